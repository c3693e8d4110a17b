/*
 * Shows a book's chapters as a horizontally scrolling Gallery overlay and opens the reader at the
 * tapped chapter. init() reads the book and the start position from the intent. onCreate builds
 * the chapter adapter, stores it in the application under key 1005 and asks the shared ServiceCtrl
 * for chapters 1 to 1000. The result comes back through call(), which fills the adapter, spaces
 * the Gallery from the screen size and selects the starting chapter. onItemClick then closes this
 * screen, and the reader menu if one is open, and starts OpenBook at the chosen chapter; touching
 * above or below the catalogue panel, or pressing back, also closes the activity.
 */
package com.unicom.zworeader.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.preopenbook.OpenBook;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.ChalistReq;
import com.unicom.zworeader.model.response.ChalistMessage;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.ui.HtmlReaderActivity;
import com.unicom.zworeader.readercore.ui.V3HtmlReaderMenuActivity;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.adapter.V3MagazineCatalogueAdapter;

import java.util.HashMap;
import java.util.List;

import unnamed.MagazineReadTask;
import unnamed.StoragePaths;

public class V3BookCatalogueActivity extends V3BaseActivity implements AdapterView.OnItemClickListener, ServiceCtrl.UICallback {
    private List<ChalistMessage> CntdetailBeans;
    private ZLAndroidApplication application;
    // 书籍信息
    public String bookName;
    /**
     * Snapshot of the ServiceCtrl chapter list, taken when the chapter response arrives. It stays
     * null until then, and onItemClick ignores taps while it is null.
     */
    private List<Charptercontent> charptercontentsList = null;
    public CntdetailMessage cm;
    public ProgressDialog dialog;
    private Gallery mGallery;
    // 滚动变量
    private ImageView mImageviewleft;
    private ImageView mImageviewright;
    private RelativeLayout mLayout;
    private ServiceCtrl mServiceCtrl;
    private String cntname;
    public String cntindex;
    private int cntsource;
    private String catid;
    public int book_source = 0;

    /** intent传入数据 */
    private int beginchapter;// 从第几章开始
    // 章节适配器
    public V3MagazineCatalogueAdapter chapterlistAdapter;
    private int sortType=0;// 排序方式

    public String chapterseno;// 章节数
    public String chaptersetitle;// 章节题目
    public String chapternum;//章节位置
    public String chapterallindex;// 章节索引
    /**
     * One-based chapter number to pre-select, taken from the intent's "chapterseno" and defaulting
     * to "1".
     */
    public String chaptersenointent = "1";//进入目录初始化
    public String productpkgindex;
    public String productid;
    public LinearLayout llout;
    public boolean readcataflag = true;
    public String paytype = "";
    public String statistictype = "";
    public boolean ishtml=false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zjayout_v3chapter_item);
        // The layout is set before super.onCreate, and the fields used below (application,
        // cntindex, llout and the others) are filled by init() and findViewById(), so this order
        // assumes those hooks run inside super.onCreate.
        super.onCreate(savedInstanceState);
        mServiceCtrl = ServiceCtrl.getOrCreateInstance();
        mServiceCtrl.initWithCallback(this, this);

        chapterlistAdapter = new V3MagazineCatalogueAdapter(this, cntindex, productid, beginchapter, productpkgindex,llout, cm, catid, cntsource, book_source);

        // onResume stores the adapter under key 1005 again and onPause replaces it with null, so
        // the entry is set only between resume and pause.
        application.putExtra(1005,chapterlistAdapter);
        // 请求章节列表
        resetChapters();
    }


    @Override
    protected void onResume() {
        // Registers this activity as the ServiceCtrl callback on every resume, not only in
        // onCreate, so responses that arrive after returning to this screen are delivered to
        // call().
        mServiceCtrl = ServiceCtrl.getOrCreateInstance();
        mServiceCtrl.initWithCallback(this, this);
        mServiceCtrl.setFlagX(false);

        application.putExtra(1005,chapterlistAdapter);


        if(dialog != null){
        	dialog.cancel();
        }
        if (CntdetailBeans != null && chapterlistAdapter != null) {
            // 设置章节目录
            chapterlistAdapter.setChapters(mServiceCtrl.getChapters());
        }
        super.onResume();
    }

    /**
     * 所有控件Id绑定
     */
    @Override
    protected void findViewById() {
    	mGallery = (Gallery) this.findViewById(R.id.chapter_item_Gallery);
    	mLayout = (RelativeLayout) this.findViewById(R.id.v3chapter_Relative);
        mImageviewleft = (ImageView) this.findViewById(R.id.chapter_arrow_left);
        mImageviewright = (ImageView) this.findViewById(R.id.chapter_arrow_right);
        llout = (LinearLayout) this.findViewById(R.id.chapter_loading_content);
        // The loading view starts visible and is hidden only when the tag 134 response arrives or
        // back is pressed.
        llout.setVisibility(View.VISIBLE);
    }


    /** 控件和实现监听 */
    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        application = (ZLAndroidApplication) getApplication();
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        // 获取intent传入的数据
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            cntname = bundle.getString("cntname");
            bookName = cntname;

            cntindex = bundle.getString("cntindex");
            // Missing string extras fall back to "0" (cntindex, productpkgindex, catid) or "1"
            // (chapterseno); if there are no extras at all, none of these fields are set here.
            cntindex = cntindex ==null ? "0" :cntindex;

            productpkgindex = bundle.getString("productpkgindex");
            productpkgindex = productpkgindex == null ? "0" : productpkgindex;

            chaptersenointent = bundle.getString("chapterseno");
            chaptersenointent = chaptersenointent == null ? "1" : chaptersenointent;
            LogUtil.d("devuser", "ZBookCatalogueActivity intent chaptersenointent " + chaptersenointent);

            productid = bundle.getString("productid");
            cntsource = bundle.getInt("cntsource");

            book_source = bundle.getInt("book_source");
            catid = bundle.getString("catid");
            catid = catid == null ? "0" : catid;
            cm=(CntdetailMessage) bundle.getSerializable("cm");
            // The index from the intent is overwritten by the one in cm, so cm must be present,
            // because it is used without a null check, and its begin chapter must parse as an
            // integer.
            cntindex=cm.getCntindex();
            application.setCntdetailMessage(cm);
            beginchapter=Integer.parseInt(cm.getBeginchapter());
            ishtml=bundle.getBoolean("ishtml");


        }
    }

    /* 触摸目录区域外退出 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the vertical position is tested. Any touch event whose y lies above the panel's top
        // or below its bottom finishes the activity, and the event is still passed on to normal
        // dispatch; for example, a panel at y 600 with height 400 closes on y 550 or y 1010 but
        // not on y 800.
        int y = (int) event.getY();
        int[] location = new int[2];
        mLayout.getLocationInWindow(location);
        int height = mLayout.getHeight();
        if (y < location[1] || y > location[1] + height) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPause() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        //清除章节目录适配器
        application.putExtra(1005,null);
        super.onPause();
    }


    @Override
    protected void onStop() {

        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        readcataflag=true;
        mServiceCtrl.setBookMethod(null);

        // 调用父类的方法
        super.onStop();
    }

    @Override
    protected void onRestart() {
        LogUtil.d("zbookcatalogue","onRestart()");
        mServiceCtrl.setFlagX(false);
        if(dialog != null){
        	dialog.dismiss();
        }
        super.onRestart();
    }

    /** 目录 */
    public void requestCatalogue_Chalist(String cntindex) {
        // Asks for chapters 1 to 1000 of the given book in the current sort order (sortType, 0
        // unless changed). ServiceCtrl answers by calling call() on the callback passed in the
        // last argument.
        ChalistReq chalistReq = new ChalistReq();
        chalistReq.setCntsource(cntsource);
        chalistReq.setSource(Correspond.sourceId);
        chalistReq.setCntindex(cntindex);// 图书索引
        chalistReq.setSorttype(sortType);
        chalistReq.setCnttype(3);
        chalistReq.setCatid(catid);
        mServiceCtrl.loadChapterRange(chalistReq,1,1000, this);
    }


    /** 查询章节列表并显示加载框 */
    private void resetChapters() {
        // The adapter and the shared ServiceCtrl chapter list are both emptied first, so a list
        // left from an earlier request is not shown or read before the new response arrives.
        this.chapterlistAdapter.setChapters(null);
        ServiceCtrl.getOrCreateInstance().setChapters(null);
        llout.setVisibility(View.VISIBLE);
        mGallery.setAdapter(chapterlistAdapter);
        requestCatalogue_Chalist(cntindex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            llout.setVisibility(View.GONE);
            finish();
        }
        // Returns false for every key without calling super; only back has an effect here.
        return false;
    }



    @Override
    public void call(short methodtag) {
        // Only tag 134 is handled. When the chapter list read from ServiceCtrl is null or empty,
        // the loading view is hidden and the Gallery is left without chapters or a click listener.
        if (methodtag == 134) {
            llout.setVisibility(View.GONE);
            charptercontentsList = mServiceCtrl.getChapters();
            if (null != charptercontentsList && !charptercontentsList.isEmpty() ) {
                chapterlistAdapter.setChapters(mServiceCtrl.getChapters());
                mGallery.setOnItemClickListener(this);
                // 按屏幕较短边计算Gallery间距
                int small_spacing = StoragePaths.screenWidth<StoragePaths.screenHeight?StoragePaths.screenWidth:StoragePaths.screenHeight;
                // Integer division rounds the gap down to an even pixel count. With a shorter
                // screen side of 723 and an item width of 200: 723/3 = 241, 241 - 200 = 41, and
                // 41/2*2 = 40.
                int spacing =((small_spacing/3)-V3BookCatalogueActivity.this.getResources().getDimensionPixelOffset(R.dimen.bookreader_media_chapter_commonwidth))/2*2;
                mGallery.setSpacing(spacing);
                // A chapter number n other than "1" selects Gallery position n - 1, so "5" selects
                // position 4. With the default "1", the second item is selected when there are at
                // least two; otherwise the selection is left as it is.
                if (!"1".equals(chaptersenointent)) {
                    mGallery.setSelection(Integer.parseInt(chaptersenointent) - 1);
                }else {
                    if (chapterlistAdapter.getCount()>1){
                        mGallery.setSelection(1);
                    }
                }
                // The scroll arrows are made visible only when there are more than three chapters;
                // otherwise they keep the visibility set by the layout.
                if (chapterlistAdapter.getCount()>3){
                	mImageviewleft.setVisibility(View.VISIBLE);
                	mImageviewright.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        if (adapterview.getId() == R.id.chapter_item_Gallery && charptercontentsList!=null) {

            // The modulo maps the Gallery position back into the list, so with 10 chapters
            // position 12 opens the chapter at index 2. Chapters that lack a sequence number or a
            // full index are ignored.
            Charptercontent charptercontent = charptercontentsList.get(position%charptercontentsList.size());
            if (charptercontent.getChapterseno() != null && charptercontent.getChapterallindex() != null) {
                // 找到点击的章节，打开阅读
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("cm",cm);
                hashMap.put("chapterseno",charptercontent.getChapterseno());
                hashMap.put("chapterallindex",charptercontent.getChapterallindex());
                hashMap.put("catid",catid);
                hashMap.put("productpkgindex",productpkgindex);
                hashMap.put("statistictype", "");
                hashMap.put("paytype", "");
                hashMap.put("chaptertitle", charptercontent.getChaptertitle());
                hashMap.put("cntindex", cntindex);
                hashMap.put("book_source", book_source);
                hashMap.put("cntsource", cntsource);

                // This activity is finished first. If the static reader menu activity exists, a
                // MagazineReadTask is run on it after its count is incremented, and the menu is
                // finished too.
                finish();
                if(V3HtmlReaderMenuActivity.v3HtmlReaderMenuActivity!=null){
                    MagazineReadTask task=new MagazineReadTask(V3HtmlReaderMenuActivity.v3HtmlReaderMenuActivity);
                    task.incrementZjmlCount();
                    task.execute();
                    V3HtmlReaderMenuActivity.v3HtmlReaderMenuActivity.finish();
                }
                // OpenBook is started with the collected values and the static HtmlReaderActivity
                // instance.
                new OpenBook(HtmlReaderActivity.instance,  hashMap).start();
            }
        }
    }


}
