/*
 * Runs a search screen: a text field with suggestions and a stored history, and one list that
 * shows hot books by default and search results after a search. Typed text, history taps,
 * child-fragment callbacks and filter changes all go through ShowSearchContent, which builds a
 * parameter map, caches it in mLastSearchRecord under the search text and sends it through
 * ServiceCtrl. Responses come back to call(short), which keeps a response only if its request mark
 * matches the one stored in the application's mark map. It then tells full results from
 * suggestions by the request's page name. Paging reuses and updates the cached map for the current
 * condition, so mSearchCondition, mLastSearchRecord, isDoubleSearch and curType must stay
 * consistent across these methods.
 */
package com.unicom.zworeader.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.adapter.AutoTextAdapater;
import com.unicom.zworeader.framework.adapter.V3SearchTopTen_ListViewAdapter;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.HotBooksSearchReq;
import com.unicom.zworeader.model.request.SearchReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.HotBooksSearchRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3SearchMainActivity;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NetworkUtil;
import unnamed.StatisticsEntry;

/**
 * Acts as its own listener for buttons, the filter radio group and service responses, and as the
 * callback target of the hot word and expert child fragments.
 */
public class V3SearchFragment extends V3BaseFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,ServiceCtrl.UICallback,V3SearchExpertFragment.SetExpertCheckBox,V3SearchHotWordFragment.SetEditText,V3SearchHotWordFragment.ShowSearch,
V3CommonTitleBarRelativeLayout.ITitleBarClickListener
{
    /**
     * Besides logging, this string is the page name given to full searches and load-more requests;
     * call() compares a response's page name with it to tell full results from suggestion
     * responses, which use "AutoCompletion".
     */
    public static final String TAG = V3SearchMainActivity.class.getSimpleName();
    /**
     * Page size used in every search map and in the paging computation of call();
     * loadMoreSearchResult depends on both agreeing.
     */
    public static int DEFAULT_SEARCH_REQUEST_COUNT = 20;

    public static boolean isShowSearchBack = false;
    /**
     * doSearch sets this back to the same value before every typed search.
     */
    public static String catid = "611465";
    /**
     * Goes into the "type" or "twotype" request parameter. The radio group sets it to 0 through 3
     * and SetExpertCheckBox sets 2, so it takes values beyond the SearchType names.
     * StaticsSearchAction also uses it to pick an action code.
     */
    private int curType = SearchType.DEFAULT_SEARCH;
    private LinearLayout llSearchResultFilter;//搜索结果过滤区域
    LinearLayout llSearchDefault;//默认显示界面
    private Button btnBack;
    private TextView tvTitle;
    private TextView tvNoResult;//没结果时显示的textview
    private TextView tvSearchResult;//搜索结果时显示的textview
    MultiAutoCompleteTextView etSearchContent;
    private ListView mlvewHotsearch;
    private V3SearchTopTen_ListViewAdapter hotBooksSearchLvewAdapter;
    View loadMoreView;

    private Button searchBtn;
    ScrollView mScrollView;
    /**
     * The last text actually sent by ShowSearchContent. It is the key into mLastSearchRecord for
     * paging and filter changes, and the prefix the text watcher tests to detect a refining
     * search.
     */
    String mSearchCondition;//搜索的条件

    LinearLayout llSearchHistory;

    ArrayAdapter<String> mSearchHistoryAdapter;
    private String keyWords;
    private PageControlData mShowSearchResultPage;
    private RelativeLayout nullview;
    private LinearLayout progressbar_ll;
    /**
     * Backs hotBooksSearchLvewAdapter for both hot books and search results, so clearing or
     * filling it changes what the one list shows; always call notifyDataSetChanged after changing
     * it.
     */
    private List<CategorycntlistMessage> ctgrycntlstmsgHotBooksSearch = new ArrayList<CategorycntlistMessage>();
    private AutoTextAdapater autoAdapater;
    /**
     * Owned by autoAdapater; call() replaces its contents through updateItems when suggestion
     * responses arrive.
     */
    private List<String> mAutoMessages = new  ArrayList<String>();
    /**
     * Only when this is 1 does call() show the clickable correction prompt; tapping that prompt
     * searches again with 0, so the prompt does not reappear for the forced search.
     */
    private int correctFlag = 1;//是否是精确搜索标识
    /**
     * Set by the text watcher when the text is the previous condition, a space and more
     * characters; it selects the "two*" parameters and makes paging advance "twopagenum" instead
     * of "pagenum".
     */
    boolean isDoubleSearch = false;
    /**
     * curType is compared against these in StaticsSearchAction and call(), but it can also hold 2
     * and 3.
     */
    public interface SearchType {
        int DEFAULT_SEARCH = 0;
        int FILTER_SEARCH = 1;
    }
    public interface FilterScopeConstants {
        int SCOPE_ALL = 0;
        int SCOPE_BOOK =1;
        int SCOPE_MAG = 3;
        int SCOPE_LISTENING = 5;
    }
    public interface FilterTypeConstants {
        int TYPE_ALL = 0;
        int TYPE_BOOKNAME = 1;
        int TYPE_AUTHOR = 2;
        int TYPE_KEYWORDS = 3;
    }
    public interface FilterStateConstants {
        int STATE_ALL = 0;//全部
        int STATE_ENTIRE = 1;//全本
        int STATE_SERIALIZING = 2;//连载
        int STATE_SERIALIZED = 3;//完结
    }

    /**
     * 按搜索条件缓存的请求参数
     */
    private Map<String, Map<String, Object>> mLastSearchRecord = new HashMap<String, Map<String, Object>>();
    private int pageIndex = 0;
    /** 是否由外部传入了待搜索的关键字 */
    private boolean isSearch = false;
    /**
     * Must be called before onResume to take effect; onResume runs the search once and then clears
     * the flag.
     */
    public void setSearchArguments(boolean isSearch,String keyWords){
        this.isSearch = isSearch;
        this.keyWords = keyWords;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // The same code is sent as the page in StaticsSearchAction's statistics entries.
        WoConfiguration.clientPage= "002";
        mView = inflater.inflate(R.layout.wov3_search, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment with the shared ServiceCtrl so that responses are delivered to
        // call(short).
        ServiceCtrl.getOrCreateInstance().initWithCallback(getActivity(), this);
        LogUtil.d("wiki-V3SearchHotWord", "requestHotWord");
        // 热词 and 热门作者 fill the default pane; a tapped word is searched here.
        V3SearchHotWordFragment hotWordFragment = new V3SearchHotWordFragment();
        // Both child fragments write into the search field and start searches through this
        // fragment. Only the expert fragment also gets the checkbox callback, which sets curType
        // to 2. They share one layout resource but go into separate containers.
        hotWordFragment.setArguments(mApplication, (BaseFragmentActivity) getActivity(), this, R.layout.v3_search_hotword_fragment);
        hotWordFragment.setmSetEditText(this);
        hotWordFragment.setmShowSearch(this);
        V3SearchExpertFragment expertFragment = new V3SearchExpertFragment();
        expertFragment.setArguments(mApplication, (BaseFragmentActivity) getActivity(), this, R.layout.v3_search_hotword_fragment);
        expertFragment.setmSetEditText(this);
        expertFragment.setmShowSearch(this);
        expertFragment.setmSetExpertCheckBox(this);
        // Both replacements are in one transaction, so both panes appear together.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_search_hotword, hotWordFragment)
                .replace(R.id.fl_search_expert, expertFragment).commit();
    }
    /**
     * 请求热门搜索书籍
     */
    private void requestHotBooksSearch() {
        // Asks for the first page of hot books with fixed board, time and content types; network
        // errors are not shown for this request.
        HotBooksSearchReq hotBooksSearchReq = new HotBooksSearchReq("hotBooksSearchReq", "V3SearchTopTenFragment");
        hotBooksSearchReq.setUserid(Correspond.getUserId());
        hotBooksSearchReq.setSource(Correspond.sourceId+ "");
        hotBooksSearchReq.setBoardtype("1");
        hotBooksSearchReq.setTimetype("3");
        hotBooksSearchReq.setCnttype("7");
        hotBooksSearchReq.setPagenum(1);
        hotBooksSearchReq.setShowNetErr(false);
        hotBooksSearchReq.setPagecount(ServiceCtrl.defaultPageSize);
        // The hot word fragments of the default pane take the service's callback for themselves.
        hotBooksSearchReq.setCallBack(this);
        ((ZLAndroidApplication) getActivity().getApplication()).getRequestMarkMap().put(hotBooksSearchReq.getRequestMark().getKey(), hotBooksSearchReq.getRequestMark());
        // The mark is stored under its key before sending so that call() can compare the returned
        // mark with the stored one and ignore a response with no matching entry.
        ServiceCtrl.getOrCreateInstance().sendCommon(hotBooksSearchReq);
    }
    /** 执行搜索 */
    final void requestSearch(String reqName, String pageName, Map<String, Object> paras,boolean isDouble) {
        // Shared sender for suggestion, full-search and load-more requests; pageName decides how
        // call() treats the response, and isDouble marks a refining search.
        SearchReq searchReq2 = new SearchReq(reqName, pageName, paras);
        searchReq2.setCallBack(this);
        searchReq2.setDoubleSearch(isDouble);
        // Registration is repeated on every send so that the response comes back to this fragment
        // even if another component registered itself with ServiceCtrl after onActivityCreated.
        ServiceCtrl.getOrCreateInstance().initWithCallback(mActivity, this);
        String key = searchReq2.getRequestMark().getKey();
        RequestMark requestMark = searchReq2.getRequestMark();
        ((ZLAndroidApplication) getActivity().getApplication()).getRequestMarkMap().put(key, requestMark);
        // The mark is recorded before sending, so a fast response can already find its entry in
        // call().
        ServiceCtrl.getOrCreateInstance().sendCommon((CommonReq) searchReq2);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.d("wiki-v3searchfragment-onresume", Integer.toString(pageIndex));
        // The search runs even when keyWords is null or empty; only the field update is skipped.
        // The flag is cleared so that later resumes don't repeat the search.
        if(isSearch){
            if(!(keyWords == null||keyWords.equals(""))){
                etSearchContent.setText(keyWords);
            }
            ShowSearchContent(keyWords,1,false,0);
            isSearch=false;
        }
    }
    @Override
    protected void init()
    {
        // The adapter is bound to the shared list here; initWhatOthersSearchList then fills it
        // from the cache or starts a request.
        mCommonTitleBarRelativeLayout.setTitle(getResources().getString(R.string.v3_nav_catgory_search));
        tvTitle.setText(getResources().getString(R.string.v3_nav_catgory_search));
        hotBooksSearchLvewAdapter= new V3SearchTopTen_ListViewAdapter(getActivity(), ctgrycntlstmsgHotBooksSearch);
        mlvewHotsearch.setAdapter(hotBooksSearchLvewAdapter);
        initWhatOthersSearchList();
    }
    private void initWhatOthersSearchList(){
        // Uses the application-wide cache, which call() fills only with non-empty hot-book
        // responses. If the cache is missing or empty, the progress bar is shown until call()
        // hides it.
        HotBooksSearchRes res =mApplication.getHotBooksSearch();
        if(res!=null&&res.getMessage().size()>0){
            ctgrycntlstmsgHotBooksSearch.clear();
            ctgrycntlstmsgHotBooksSearch.addAll(res.getMessage());
            hotBooksSearchLvewAdapter.notifyDataSetChanged();
        }else{
            progressbar_ll.setVisibility(View.VISIBLE);
            requestHotBooksSearch();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onStartSearchClick()
    {
        // Only shows a toast; no screen is opened from here.
        showShortToast("打开搜索界面");
    }
    @Override
    public void onRightButtonClick()
    {
        openBookSelfPage();
    }
    @Override
    public void onLeftButtonClick()
    {
        showSlidingMenu();
    }
    @Override
    protected void findViewById()
    {
        mCommonTitleBarRelativeLayout = (V3CommonTitleBarRelativeLayout) findViewById(R.id.commonTitleBarLayout);
        btnBack = (Button) findViewById(R.id.v3_search_back_layout);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSearchResult = (TextView) findViewById(R.id.tv_search_result);
        // Needed so that the ClickableSpan in the correction prompt built by call() receives taps.
        tvSearchResult.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoResult = (TextView) findViewById(R.id.tv_no_result);
        llSearchResultFilter = (LinearLayout) findViewById(R.id.ll_search_result_filter);
        llSearchDefault = (LinearLayout) findViewById(R.id.ll_search_default);
        llSearchHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        mlvewHotsearch = (ListView) findViewById(R.id.lv_hotsearch);
        // Inflated without a parent; call() adds it as the list footer only when the first result
        // page has fewer items than the total.
        loadMoreView = getActivity().getLayoutInflater().inflate(R.layout.loadmore_item, null);
        progressbar_ll = (LinearLayout) findViewById(R.id.progressbar_ll);

        nullview = (RelativeLayout) findViewById(R.id.nullview);
        searchBtn = (Button) findViewById(R.id.btnSearch);
        etSearchContent = (MultiAutoCompleteTextView)findViewById(R.id.et_search_content);
        // With the comma tokenizer, a chosen suggestion replaces only the comma-separated token at
        // the cursor, not the whole field.
        etSearchContent.setTokenizer(new CommaTokenizer());
        // A single character is enough to open the suggestion drop-down.
        etSearchContent.setThreshold(1);//输入1个字符，就会触发
        etSearchContent.setDropDownWidth(NetworkUtil.getDropDownWidth(mContext));
        etSearchContent.setDropDownHeight(NetworkUtil.getDropDownHeight(mContext));
        etSearchContent.setDropDownVerticalOffset(5);
        clearBtn = findViewById(R.id.et_deleteBtn);
        mScrollView = (ScrollView) findViewById(R.id.sv_search_main);
        autoAdapater = new AutoTextAdapater(getActivity(), mAutoMessages);
        etSearchContent.setAdapter(autoAdapater);
        etSearchContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count){}

            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after){}

            @Override
            public void afterTextChanged(Editable s){
                // Every text change updates the clear button and then either shows history or asks
                // for suggestions.
                String mStr = s.toString();
                if(TextUtils.isEmpty(mStr)){
                    clearBtn.setVisibility(View.GONE);
                }else{
                    clearBtn.setVisibility(View.VISIBLE);
                }
                // An empty, focused field swaps the default pane for the history list.
                if(etSearchContent.isFocused()&&TextUtils.isEmpty(mStr)){
                    llSearchDefault.setVisibility(View.GONE);
                    llSearchHistory.setVisibility(View.VISIBLE);
                    initSearchHistory();
                }else if (mStr.length() >= 1&&etSearchContent.isEnabled()){
                    etSearchContent.dismissDropDown();
                    Map<String, Object> paras = packageSearchParams(mStr,1,1,0);
                    requestSearch("SearchReq", "AutoCompletion", paras, false);
                    // Example: with mSearchCondition "abc", the text "abc de" starts with "abc "
                    // and has 6 > 4 characters, so isDoubleSearch becomes true. Both "abc " and
                    // "abd" set it to false.
                    if(mStr.startsWith(mSearchCondition+" ")&&mStr.length()>(mSearchCondition+" ").length()){
                        isDoubleSearch = true;
                    }else{
                        isDoubleSearch = false;
                    }
                }
            }
        });
        etSearchContent.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v,boolean hasFocus){
                // The text is trimmed before a space is appended, so focusing again does not pile
                // up spaces. The added space fires the watcher and leaves the cursor ready for a
                // refining word after the previous condition.
                String mStr = etSearchContent.getText().toString().trim();
                if(hasFocus ){
                    if(TextUtils.isEmpty(mStr)){
                        llSearchDefault.setVisibility(View.GONE);
                        llSearchHistory.setVisibility(View.VISIBLE);
                        initSearchHistory();
                    }else{
                        etSearchContent.setText(mStr+" ");
                    }
                }
            }
        });
        etSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id){
                // The tokenizer leaves the chosen suggestion in the field followed by a space,
                // which doSearch trims away before searching.
                doSearch();
            }
        });
        searchBtn.setOnClickListener(this);
    }
    final void doSearch(){
        // Searches the trimmed field text with correction enabled and the refinement state last
        // set by the text watcher; whitespace-only text only shows a toast.
        String mStr =  etSearchContent.getText().toString().trim();
        Log.d("wiki-searchFragment", "mStr:"+mStr);
        if (mStr != null && !mStr.equals("")) {
            catid = "611465";
            StaticsSearchAction();
            ShowSearchContent(mStr,1,isDoubleSearch,0);
        } else {
            showShortToast("请输入搜索内容!");
        }
    }
    //历史提示词的记录，简单的采用SharedPreferences
    private void saveHistory(String filename,String text){
      // History is one comma-separated string, newest first, and each entry ends with a comma.
      // Example: stored "b,a," and text "a": ",b,a," contains ",a,", so it becomes ",b,", then
      // "b,", and finally "a,b,". A new text "c" turns "b,a," into "c,b,a,".
      SharedPreferences sp = getActivity().getSharedPreferences("search_history", 0); //获取一个SharedPreferences对象
      String longhistory = sp.getString(filename, ""); //从历史记录中取出之前的历史记录
      if(("," + longhistory).contains("," + text + ",")){
        longhistory = ("," + longhistory).replace("," + text + ",", ",").substring(1);
      }
      StringBuilder sb = new StringBuilder(longhistory);
      sb.insert(0, text + ",");
      sp.edit().putString("history", sb.toString()).commit();
    }
    /**
     * Empties the stored string, detaches the list adapter and hides the history pane.
     */
    private void clearSearchHistory(){
        SharedPreferences sp = getActivity().getSharedPreferences("search_history", 0); //获取一个SharedPreferences对象
        sp.edit().putString("history", "").commit();
        ((ListView) findViewById(R.id.lv_searchhistorylist)).setAdapter(null);
        llSearchHistory.setVisibility(View.GONE);
    }
    /**
     * String.split drops trailing empty strings, so "a,b," gives ["a","b"] and an empty store
     * gives [""]. A single empty item hides the pane. More than 10 items are cut to the 10 newest
     * and written back, so the store stays capped whenever history is shown.
     */
    final void initSearchHistory(){

        SharedPreferences sp = getActivity().getSharedPreferences("search_history", 0);
        String longhistory;
        String[] tmphistory;
        longhistory = sp.getString("history", "");
        tmphistory = longhistory.split(",");
        mSearchHistoryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.autotextview, tmphistory);
        if(tmphistory.length > 10){
            String str[] = new String[10];
            System.arraycopy(tmphistory, 0, str, 0, 10);
            StringBuilder sb1 = new StringBuilder();
            for(int i = 0;i < str.length;i++){
                sb1.append(str[i]+",");
            }
            sp.edit().putString("history", sb1.toString()).commit();
            mSearchHistoryAdapter = new ArrayAdapter<String>(getActivity(), R.layout.autotextview, str);
        }else if(tmphistory.length==1&&TextUtils.isEmpty(tmphistory[0])){
            llSearchHistory.setVisibility(View.GONE);
        }
        ((ListView) findViewById(R.id.lv_searchhistorylist)).setAdapter(mSearchHistoryAdapter);
        ((ListView) findViewById(R.id.lv_searchhistorylist)).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView,View view,int position,long id){
                // ShowSearchUI runs first and disables the field, so the setText that follows
                // fires the watcher without sending a suggestion request or opening the history
                // pane.
                String message = mSearchHistoryAdapter.getItem(position);
                ShowSearchUI(message, 0);
                etSearchContent.setText(message);
            }
        });
    }
    /**
     * curType 0, and any value with no case here such as 3, keeps the initial code.
     */
    private void StaticsSearchAction(){
        String strActionCode = "0003";
        switch (curType) {
            case SearchType.DEFAULT_SEARCH:
                strActionCode = "0003";break;
            case SearchType.FILTER_SEARCH:
                strActionCode = "0004";break;
            case 2:
                strActionCode = "0005";break;
        }
        StatisticsHelper.submit(new StatisticsEntry("002", strActionCode));
    }
    /**
     * Only logs; nothing else happens here.
     */
    public void ShowSearchBack()
    {
        LogUtil.d("wiki-v3searchfragment", "showsearchback");
    }
    /**
     * The order matters: history is saved, the panes are reset, the shared list is emptied and the
     * field is disabled and unfocused before the request goes out. mSearchCondition still holds
     * the previous condition while the parameters are built, because the refining and filter
     * branches read it, and it is only updated afterwards. searchType 1 marks a filter change; 0
     * marks a new search.
     */
    public void ShowSearchContent(String content,int correctflag,boolean isdouble,int searchType) {
        saveHistory("history", content);
        llSearchDefault.setVisibility(View.VISIBLE);
        findViewById(R.id.v3_search_result_bar).setVisibility(View.GONE);
        llSearchHistory.setVisibility(View.GONE);
        progressbar_ll.setVisibility(View.VISIBLE);
        // The footer is removed so that call() can add it back only if the new first page is
        // incomplete.
        mlvewHotsearch.removeFooterView(loadMoreView);
        ctgrycntlstmsgHotBooksSearch.clear();
        hotBooksSearchLvewAdapter.notifyDataSetChanged();
        correctFlag = correctflag;
        etSearchContent.setEnabled(false);
        etSearchContent.clearFocus();
        Map<String, Object> pageInfo = mLastSearchRecord.get(mSearchCondition);
        // A filter change reuses the cached map and edits it in place: the type and page fields
        // are updated, or the "two*" fields for a refining search. The condition is kept and
        // paging starts again from page 1.
        if(searchType == 1 && pageInfo != null){
            if(isdouble){
                pageInfo.put("twotype", curType);
                pageInfo.put("twopagenum", 1);
            }else{
                pageInfo.put("type", curType);
                pageInfo.put("pagenum", 1);
            }
        }else{
            // Refining case: a shorter text falls back to a plain search. A longer text sends the
            // part after the previous condition and its space as the second keyword; for example,
            // previous "abc" and content "abc de" give "de". Equal length keeps the previous map
            // unchanged.
            if(isdouble&&pageInfo!=null){
                if(content.length()<mSearchCondition.length()){
                    pageInfo = packageSearchParams(content,1,0,correctflag);
                }else if(content.length()>mSearchCondition.length()){
                   String double_key =  content.substring((mSearchCondition+" ").length());
                    pageInfo =packageDoubleSearchParams(double_key,1,correctflag);
                }
            }else{
                pageInfo = packageSearchParams(content, 1, 0, correctflag);
            }
        }
        // The map is cached under the new text, which becomes the current condition, so that
        // load-more and filter changes can find and edit it.
        mLastSearchRecord.put(content, pageInfo);
        mSearchCondition = content;
        requestSearch("SearchReq", TAG,pageInfo,isdouble);
        Activity activity = getActivity();
        // The keyboard is hidden only if some view in the activity holds focus.
        if (activity.getCurrentFocus() != null){
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Builds a first-level search map. The text is URL-encoded as UTF-8 (if encoding fails, the
     * raw text is used), and curType and the page size are taken from the fields. isAutoCompletion
     * is 1 for suggestion requests and 0 otherwise; correction passes the correction flag through.
     */
    final Map<String, Object> packageSearchParams(String searchContent,int pageNum,int isAutoCompletion,int correction) {
        try {
            searchContent = URLEncoder.encode(searchContent,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> pageInfo =  new HashMap<String, Object>();
        pageInfo.put("type", curType);
        pageInfo.put("condition", searchContent);
        pageInfo.put("pagenum", pageNum);
        pageInfo.put("pagecount", DEFAULT_SEARCH_REQUEST_COUNT);
        pageInfo.put("isthreearea", 0);
        pageInfo.put("searchcnttype", 1);
        pageInfo.put("publishflag", 1);
        pageInfo.put("userid", Correspond.getUserId());
        pageInfo.put("finishflag", 1);
        pageInfo.put("autoCompletion", isAutoCompletion);
        pageInfo.put("correction", correction);
        return pageInfo;

    }
    /**
     * Builds a refining-search map from the previous condition's cached map: the base fields are
     * copied, "condition" becomes the encoded previous condition, and, when isDoubleSearch is set,
     * "two*" fields carry the new keyword and page. An empty keyword with a known condition reuses
     * the cached "condition" and "twocondition". If nothing is cached, it falls back to a plain
     * search of the field text.
     */
    private Map<String, Object> packageDoubleSearchParams(String condition,int pageNum,int correctflag){
         Map<String, Object> packageParams = mLastSearchRecord.get(mSearchCondition);
         boolean isUsePrem = false;
         String double_condition = condition;
         String pre_condition  = null;
            if(!TextUtils.isEmpty(condition)){
                try {
                    double_condition =  URLEncoder.encode(condition,"UTF-8");
                    pre_condition = URLEncoder.encode(mSearchCondition,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else if(!TextUtils.isEmpty(mSearchCondition)){
                isUsePrem = true;
            }
        if(packageParams!=null){
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("type", packageParams.get("type"));
            param.put("condition", isUsePrem==false?pre_condition:packageParams.get("condition"));
            // The first-level page is copied unchanged; only "twopagenum" takes the pageNum
            // argument.
            param.put("pagenum", packageParams.get("pagenum"));
            param.put("pagecount", packageParams.get("pagecount"));
            param.put("isthreearea", packageParams.get("isthreearea"));
            param.put("searchcnttype", packageParams.get("searchcnttype"));
            param.put("publishflag", packageParams.get("publishflag"));
            param.put("userid", packageParams.get("userid"));
            param.put("finishflag", packageParams.get("finishflag"));
            param.put("correction", packageParams.get("correction"));
            if(isDoubleSearch){
                param.put("twotype", curType);
                param.put("twofinishflag", 1);
                param.put("twocondition", isUsePrem==false?double_condition:(String)packageParams.get("twocondition"));
                param.put("twopagenum", pageNum);
                param.put("twopagecount", DEFAULT_SEARCH_REQUEST_COUNT);
            }
            return param;
        }
        return  packageSearchParams(etSearchContent.getText().toString().trim(), pageNum, 0, correctflag);
    }
    @Override
    protected void setListener()
    {
        // Connects the title bar, the back, clear, clear-history and filter controls, the radio
        // group and the load-more footer to this fragment.
        mCommonTitleBarRelativeLayout.setTitleBarClickListener(this);
        btnBack.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);
        findViewById(R.id.ll_filter).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.rg_filter)).setOnCheckedChangeListener(this);
        loadMoreView.setOnClickListener(this);
        // Only the keyboard's search action is consumed and starts a search; returning false for
        // other actions leaves them to the default handling.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
                boolean isSearch = false;
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                   doSearch();
                    isSearch = true;
                }
                return isSearch;
            }
        });
//滚动到底部时加载更多
        mScrollView.setOnTouchListener(new View.OnTouchListener()
        {
            // When the finger lifts, reaching exactly the bottom loads the next page. Example:
            // child height 2000, view height 800, scrollY 1200 gives 1200+800 = 2000. A visible
            // loading indicator blocks repeat requests while one is pending. Returning false lets
            // the ScrollView keep handling the touch.
            @Override
            public boolean onTouch(View v,MotionEvent event){
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        int scrollY = v.getScrollY();
                        int height = v.getHeight();
                        int scrollViewMeasuredHeight = mScrollView.getChildAt(0).getMeasuredHeight();
                        if(!loadMoreView.findViewById(R.id.loading).isShown()){
                            if((scrollY+height)==scrollViewMeasuredHeight){
                                loadMoreSearchResult();
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }
    /**
     * The correctflag argument is ignored; a child-fragment search always allows correction, is
     * never a refining search and counts as a new search.
     */
    @Override
    public void ShowSearchUI(String content,int correctflag)
    {
        ShowSearchContent(content,1,false,0);
    }
    /**
     * Empty messages are ignored. setText fires the text watcher, which may request suggestions
     * for the new text.
     */
    @Override
    public void SetEditText(String message)
    {
        if (null != message&&message.length() >0) {
            etSearchContent.setText(message);
        }

    }
    /**
     * Sets the same curType value that the rb_pay radio button sets.
     */
    @Override
    public void SetExpertCheckBox()
    {

        curType = 2;
    }
    /**
     * Leaves the screen by finishing the host activity.
     */
    private void back()
    {
       getActivity().finish();
    }

    @Override
    public void call(short callbackType)
    {
        // Only callback type 1002 is handled; other values are ignored.
        switch(callbackType)
        {
            case 1002: {
                BaseRes res = ServiceCtrl.getOrCreateInstance().getBaseRes();
                if(res!=null){
                   // Hot-book response: the list is replaced only if the mark check passes. The
                   // application cache is updated only for a non-empty result; an empty one shows
                   // the empty view.
                   if(res instanceof HotBooksSearchRes) {
                       progressbar_ll.setVisibility(View.GONE);
                       RequestMark requestMark  = res.getRequestMark();
                       RequestMark recodeMark = ((ZLAndroidApplication) getActivity().getApplication()).getRequestMarkMap().get(requestMark.getKey());
                        if(recodeMark!=null&&requestMark.equals(recodeMark)){
                           HotBooksSearchRes cres = (HotBooksSearchRes) res;
                           ctgrycntlstmsgHotBooksSearch.clear();
                           ctgrycntlstmsgHotBooksSearch.addAll(cres.getMessage());
                            if(ctgrycntlstmsgHotBooksSearch.size()>0){
                                mApplication.setHotBooksSearch(cres);
                                hotBooksSearchLvewAdapter.notifyDataSetChanged();
                                nullview.setVisibility(View.GONE);
                            }else{
                                nullview.setVisibility(View.VISIBLE);
                            }
                        }
                   }else if(res instanceof CategorycntlistRes){
                       // The footer's loading state is reset for every search-type response,
                       // including ones later dropped by the mark check, so the scroll trigger
                       // works again.
                       loadMoreView.findViewById(R.id.loading).setVisibility(View.GONE);
                       loadMoreView.findViewById(R.id.loadmore).setVisibility(View.VISIBLE);
                       RequestMark requestMark  = res.getRequestMark();
                       RequestMark recodeMark = ((ZLAndroidApplication) getActivity().getApplication()).getRequestMarkMap().get(requestMark.getKey());
                       if(recodeMark!=null&&requestMark.equals(recodeMark)){
                          CategorycntlistRes cres = (CategorycntlistRes) res;
                          List<CategorycntlistMessage> ctgrycntlstmsgList = cres.getMessage();
                          // Results sent with TAG as the page name are full results; anything else
                          // is a suggestion response.
                          if(TAG.equals(requestMark.getRequestPageName())){
                              // Re-enables the field that ShowSearchContent disabled, so
                              // suggestions resume.
                              etSearchContent.setEnabled(true);
                              findViewById(R.id.v3_search_result_bar).setVisibility(View.VISIBLE);
                              progressbar_ll.setVisibility(View.GONE);
                              String correctwords = cres.getCorrectwords();
                              int pageNum = cres.getPagenum();
                              int totalCount = cres.getTotal();
                              // loadMoreSearchResult reads this to decide whether a next page
                              // exists.
                              mShowSearchResultPage = PageControlData.getPageControlDataFromReq(pageNum, totalCount, ctgrycntlstmsgList.size(),DEFAULT_SEARCH_REQUEST_COUNT);
                              // Page 1 starts a new result set. Example: total 45 with a page of
                              // 20 adds the footer. setAdapter is called again after addFooterView
                              // so that the list wraps the adapter together with its footer.
                              if(cres.getPagenum()==1){ctgrycntlstmsgHotBooksSearch.clear();
                                if(ctgrycntlstmsgList.size()<totalCount){
                                    ((TextView)loadMoreView.findViewById(R.id.loadmore)).setText(R.string.v3_loadmore);
                                    mlvewHotsearch.addFooterView(loadMoreView);
                                    mlvewHotsearch.setAdapter(hotBooksSearchLvewAdapter);
                                }
                              }
                              ctgrycntlstmsgHotBooksSearch.addAll(ctgrycntlstmsgList);
                              if(ctgrycntlstmsgHotBooksSearch.size()>0){
                                  // When the accumulated count reaches the total, the footer
                                  // switches to its end text. Example: 20 + 20 + 5 = 45.
                                  if(ctgrycntlstmsgHotBooksSearch.size()==cres.getTotal()){
                                      ((TextView)loadMoreView.findViewById(R.id.loadmore)).setText(R.string.search_fea);
                                  }
                                  llSearchResultFilter.setVisibility(View.VISIBLE);
                                  hotBooksSearchLvewAdapter.notifyDataSetChanged();
                                  nullview.setVisibility(View.GONE);
                                  // The prompt is shown only when there are results, the server
                                  // returned correction words and correction is allowed.
                                  if(!TextUtils.isEmpty(correctwords)&&1 == correctFlag){
                                    tvSearchResult.setVisibility(View.VISIBLE);
                                      //当有查询结果时，才进行智能纠错布局展示
                                    String searchResultMessage = String.format(getActivity().getResources().getString(R.string.search_correction),correctwords);
                                    SpannableStringBuilder style = new SpannableStringBuilder(searchResultMessage);
                                    int start = style.length();
                                    style.append(mSearchCondition);
                                    int end = style.length();
                                    style.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            ShowSearchContent(mSearchCondition,0,isDoubleSearch,0);
                                        }
                                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    int color = Color.parseColor("#f06600");
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                                    style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    tvSearchResult.setText(style);
                                }else{
                                    tvSearchResult.setVisibility(View.GONE);
                                    tvNoResult.setVisibility(View.GONE);
                                }

                                // The tip contains the condition and the total, and only the total
                                // is colored.
                                String searchResultTip = String.format(getActivity().getResources()
                                        .getString(R.string.keySearchresult), mSearchCondition,cres.getTotal());
                                String resTotalcount = String.valueOf(cres
                                        .getTotal());
                                // The total is colored where its digits last appear in the
                                // formatted tip.
                                int resCount = searchResultTip.lastIndexOf(resTotalcount);
                                int resCountEnd = resCount + resTotalcount.length();
                                SpannableString spannable = new SpannableString(
                                        searchResultTip);
                                ForegroundColorSpan keyWordSpan = new ForegroundColorSpan(
                                        Color.parseColor("#b61014"));
                                spannable.setSpan(keyWordSpan, resCount,
                                        resCountEnd, 33);
                                TextView tVSearchResultBar = (TextView) findViewById(R.id.tv_searchResultBar);
                                tVSearchResultBar.setText(spannable);
                              }else{
                                  // No results: the correction prompt stays only if it could
                                  // apply. A default-type search hides the filter bar, while a
                                  // filter search keeps it so that the user can change the filter.
                                  // The list then falls back to hot books.
                                  if(TextUtils.isEmpty(correctwords)||1 != correctFlag)  {
                                      tvSearchResult.setVisibility(View.GONE);
                                  }
                                  tvNoResult.setVisibility(View.VISIBLE);
                                  String noSearchResult = String.format(getActivity().getResources().getString(R.string.c_search_term),mSearchCondition);
                                  tvNoResult.setText(noSearchResult);
                                  if(curType==SearchType.DEFAULT_SEARCH){
                                      llSearchResultFilter.setVisibility(View.GONE);
                                  }
                                  ((TextView) findViewById(R.id.tv_searchResultBar)).setText(R.string.hotsearch);
                                  // The list was emptied, so this refills it from the cache or
                                  // starts a new hot-book request.
                                  initWhatOthersSearchList();
                              }
                            } else if (!TextUtils.isEmpty(etSearchContent.getText().toString().trim())&&etSearchContent.isEnabled()){
                              if(ctgrycntlstmsgList!=null&&ctgrycntlstmsgList.size()>0){
                                  List<String> mContents = new ArrayList<String>();
                                  for(int i=0;i<ctgrycntlstmsgList.size();i++) {
                                      String mCntName = ctgrycntlstmsgList.get(i).getCntname();
                                      mContents.add(mCntName);
                                  }
                                  // Each suggestion is a result's content name; the drop-down is
                                  // opened explicitly because the watcher closed it before sending
                                  // the request.
                                  autoAdapater.updateItems(mContents);
                                  autoAdapater.notifyDataSetInvalidated();
                                  etSearchContent.showDropDown();
                              }
                          }
                      }
                    }
                }else{
                    // A missing response still clears the progress and loading states and
                    // re-enables the field, so the screen does not stay locked.
                    progressbar_ll.setVisibility(View.GONE);
                    loadMoreView.findViewById(R.id.loading).setVisibility(View.GONE);
                    loadMoreView.findViewById(R.id.loadmore).setVisibility(View.VISIBLE);
                    etSearchContent.setEnabled(true);
                }
                break;
            }

        }
    }
    /**
     * Assigned in findViewById; the text watcher shows it only while the field has text.
     */
    View clearBtn;
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        boolean isConsumeKeyAction = false;
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                if(llSearchHistory.isShown()){
                    etSearchContent.clearFocus();
                    llSearchHistory.setVisibility(View.GONE);
                    llSearchDefault.setVisibility(View.VISIBLE);
                    isConsumeKeyAction = true;
                }
                break;
        }
        return isConsumeKeyAction;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v3_search_back_layout :
                back();
                break;
            case R.id.et_deleteBtn:
                etSearchContent.setText("");
                break;
            case R.id.btnSearch:
                doSearch();
                break;
            // Toggles the filter panel and swaps the arrow icon to match.
            case R.id.ll_filter:
                View filterView = findViewById(R.id.ll_filter_result);
                if(filterView.isShown()){
                    filterView.setVisibility(View.GONE);
                    findViewById(R.id.iv_expend).setBackgroundResource(R.drawable.read_expand);
                }else{
                    filterView.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_expend).setBackgroundResource(R.drawable.read_retract);
                }
             break;
            case R.id.tv_clear_history:
                clearSearchHistory();
                break;
            case R.id.loadMore:
                loadMoreSearchResult();
                break;
            default:
                break;
        }
    }
    /**
     * 加载更多
     */
    final void loadMoreSearchResult(){
        // Loads a page only when a next page exists (-1 means none) and it directly follows the
        // current one. The cached map for the current condition is edited in place, so a later
        // filter change or load starts from the page reached. Example: current page 1 and next
        // page 2 set "pagenum" to 2, or "twopagenum" in a refining search.
        if(mShowSearchResultPage!=null){
            int nextPage = mShowSearchResultPage.getNextPage();
            int currentPage = mShowSearchResultPage.getCurrentPage();
            if(-1!=nextPage&&nextPage==(currentPage+1)){
                loadMoreView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
                loadMoreView.findViewById(R.id.loadmore).setVisibility(View.GONE);
                Map<String, Object> params = mLastSearchRecord.get(mSearchCondition);
                if(isDoubleSearch){
                    params.put("twopagenum", nextPage);
                }else{
                    params.put("pagenum", nextPage);
                }
                requestSearch("SearchReq", TAG,params,isDoubleSearch);
            }
        }
    }
    /**
     * Checking rb_all fires onCheckedChanged when the selection changes, which sets curType to 0
     * and runs the search again.
     */
    private void resetFilterConditions(){
        ((RadioButton)findViewById(R.id.rb_all)).setChecked(true);
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_all:
                curType = 0;
                break;
            case R.id.rb_free:
                curType = 1;
                break;
            case R.id.rb_pay:
                curType = 2;
                break;
            case R.id.rb_audio:
                curType = 3;
                break;
            default:
                break;
        }
        ShowSearchContent(mSearchCondition,1,isDoubleSearch,1);
    }
    /**
     * Splits the field on commas so that suggestions apply to the token being typed.
     */
    public class CommaTokenizer implements
    MultiAutoCompleteTextView.Tokenizer{
        /**
         * Returns the index of the first comma at or after the cursor, or the text length.
         * Example: "ab,cd" with cursor 0 gives 2.
         */
        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
          int i = cursor;
          int len = text.length();
          while (i < len) {
             if (text.charAt(i) == ',') {
                 return i;
             } else {
                 i++;
             }
          }
          return len;
        }
        /**
         * Walks back to just after the previous comma, then skips leading spaces without passing
         * the cursor. Example: "ab, cd" with cursor 6 stops at 3 and skips the space, giving 4.
         */
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
           int i = cursor;
           while (i > 0 && text.charAt(i - 1) != ',') {
              i--;
           }
           while (i < cursor && text.charAt(i) == ' ') {
              i++;
           }
            System.out.println(i);
           return i;
        }
        /**
         * Text that already ends in a comma, ignoring trailing spaces, is returned as is.
         * Otherwise a single space is appended and any spans are copied onto the new text.
         * Example: "abc" becomes "abc ".
         */
        @Override
        public CharSequence terminateToken(CharSequence text) {
           int i = text.length();
           while (i > 0 && text.charAt(i - 1) == ' ') {
              i--;
           }
           if (i > 0 && text.charAt(i - 1) == ',') {
              return text;
           } else {
              if (text instanceof Spanned) {
                 SpannableString sp = new SpannableString(text + " ");
                 TextUtils.copySpansFrom((Spanned) text, 0, text
                       .length(), Object.class, sp, 0);
                 return sp;
              } else {
                 return text + " ";
              }
           }
        }
    }
}
