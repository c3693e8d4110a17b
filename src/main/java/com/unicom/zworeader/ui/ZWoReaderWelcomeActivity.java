package com.unicom.zworeader.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3BaseActivity;
import com.unicom.zworeader.ui.business.V3StartAppBusiness;
import com.unicom.zworeader.ui.welcome.IPageChanged;
import com.unicom.zworeader.ui.welcome.IWelcomePager;
import com.unicom.zworeader.ui.welcome.WelcomePager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SQLiteBooksDatabase;

/**The user-guider UI of the softapp.
 * 
 */
public class ZWoReaderWelcomeActivity extends V3BaseActivity implements IPageChanged
{
    //to include the welcomePager which is customized used to show the guider view
    private IWelcomePager welcome;
    
    private static final String TAG = "ZWoReaderWelcomeActivity";
    
    private static String CURR_VERSION_KEY = "currVersionKey";
    private static String IS_LOADING_KEY = "isLoadingKey";
    
    /**if the value is 0, the Key Back tells the application instead of finishing this activity*/
    private int where = -1;
    private String currVersion;
    private LinearLayout mllayoutWelcomePageView;
    private ArrayList<String> mGuidePageOnShowList;
    private ZLAndroidApplication mZLAndroidApplication;
    private Map<String, Integer> mGuideViewPageImageResMap;
    private Map<String, String> mGuideViewPageInfoMap;
    private boolean mbIsLastPage = false;
    private boolean mbIsFlingRight = false;
    
    
    /**create the activity*/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcome_pager);
        this.mZLAndroidApplication = ZLAndroidApplication.getInstance();
        Bundle bundleExtras = this.getIntent().getExtras();
        if(bundleExtras != null){
            // Bundle.getInt returns 0 for a missing key. Extras without "where" therefore select
            // the 0 path, not the -1 default.
            this.where = bundleExtras.getInt("where");
            this.currVersion = bundleExtras.getString("currVersion");
            // Stays null when there are no extras, so no pages are added and only a warning is
            // logged.
            this.mGuidePageOnShowList = bundleExtras.getStringArrayList("guidepageonshow");
        }
        
        welcome = (WelcomePager) findViewById(R.id.welcome);
        welcome.setIPageChanged(this);
        welcome.setCursorImage(null);
        welcome.setStubImage(null);
        
        // Must follow the welcome lookup, because the page views are handed to that pager.
        addPageViewsForWelcomePager(mGuidePageOnShowList);
        //initialise the book database
        ((SQLiteBooksDatabase) SQLiteBooksDatabase.getInstance()).openDatabase();
    }

    /**Find the views; nothing to do here*/
    @Override
    protected void findViewById() {}
    
    /**Set the listeners of the views; nothing to do here*/
    @Override
    protected void setListener() {}
    
    /**Initial the values of the views; nothing to do here*/
    @Override
    protected void init() {}

    /**
     * These view pages will be displayed on the welcome pager after
     * the welcome pager has been created.
     * In Addition, the views are created by inflating the resource item.
     * @param guidePageOnShowList   The page which is gonna show
     */
    private void addPageViewsForWelcomePager(ArrayList<String> guidePageOnShowList)
    {
        int guidePageOnShowListSize;
        // The size is read only after the null check. An empty list is treated the same as null.
        if(guidePageOnShowList != null && (guidePageOnShowListSize = guidePageOnShowList.size()) >= 1)
        {
            this.mGuideViewPageImageResMap = this.mZLAndroidApplication.getWelcomeImageMap();
            //Contains the page views which will be displayed on the welcome pager
            final List<View> pageViews = new ArrayList<View>();
            LayoutInflater mInflater = getLayoutInflater();
            View view = null;
            Button bt = null;
            RelativeLayout relativeLayout = null;
            //设置引导界面背景图
            MyOnClickListener myOnClickListener = new MyOnClickListener(ZWoReaderWelcomeActivity.this);
            for (int i = 0; i < guidePageOnShowListSize; i++)
            {
                // The last page uses its own layout with the start button. Its whole background
                // also triggers the click action.
                if (i == guidePageOnShowListSize - 1)
                {
                    view = mInflater.inflate(R.layout.item_welcomepager_lastpagemode, null);
                    bt = (Button) view.findViewById(R.id.btn_guide_startWoReader);
                    relativeLayout = (RelativeLayout) view.findViewById(R.id.rlayout_main);
                    relativeLayout.setOnClickListener(myOnClickListener);
                }
                else
                {
                    view = mInflater.inflate(R.layout.item_welcomepager, null);
                    bt = (Button) view.findViewById(R.id.btn_guide_jump);
                    relativeLayout = (RelativeLayout) view.findViewById(R.id.rlayout_main);
                }
                
                // Every name in the list must have an entry in the image resource map. A missing
                // entry unboxes null and throws.
                relativeLayout.setBackgroundResource(this.mGuideViewPageImageResMap.get(guidePageOnShowList.get(i)));
                bt.setOnClickListener(myOnClickListener);
                pageViews.add(view);
            }
            
            // Pages are added in list order, so list index i is pager position i.
            welcome.addPageViews(pageViews);
        }
        else
        {
            LogUtil.w(TAG, "addPageViewsForWelcomePager: guidePageOnShowList is " + guidePageOnShowList);
        }
    }
    

    @Override
    protected void onResume()
    {
        super.onResume();
        WoConfiguration wc = WoConfiguration.getInstance();
        // Configuration is initialised again on every resume, not only once at creation.
        wc.init(this);

  }

    
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		// With where 0, Back hands control to the application instead of finishing this
    		// activity.
    		if(where==0){
     ((ZLAndroidApplication)getApplication()).exitApplication(0);
    		}else{
    			finish();
    		}
    		return true;
    	}

     // Only Back is consumed here; other keys reach the default handling.
     return super.onKeyDown(keyCode, event);
    
    }

    /**
     * Stores the loading flag and current version, then enters the first page
     * of the application when where is 0; otherwise finishes this activity.*/
    public void excuteOnClickEvent()
    {
        // Any exception is printed and not rethrown.
        try
        {
            if (where == 0)
            {
                // Preferences are skipped when woReaderHelp is null, but the app is still entered.
                if(ZWelcomeActivity.woReaderHelp != null)
                {
                    SharedPreferences.Editor editor = ZWelcomeActivity.woReaderHelp.edit();
                    editor.putBoolean(IS_LOADING_KEY, true);
                    editor.putString(CURR_VERSION_KEY, currVersion);
                    // commit writes synchronously, so the flag and version are stored before the
                    // first page starts.
                    editor.commit();
                }
                V3StartAppBusiness.getInstance(this).enterAppFirstPage(true);
            }
            else
            {
                finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Update the guide view page information in SharedPreferences
     * @param   guidePageOnShowList The page which is gonna show
     * */ 
    public void updateGuideViewPageInfoInSP(ArrayList<String> guidePageOnShowList)
    {
        if(guidePageOnShowList != null && guidePageOnShowList.size() >= 1)
        {
            SharedPreferences sp = ZWelcomeActivity.woReaderHelp;
            SharedPreferences.Editor editor = sp.edit();
            this.mGuideViewPageInfoMap = this.mZLAndroidApplication.getWelcomeVersionMap();
            for(String str: guidePageOnShowList)
            {
                // Each page name becomes its own preference key, holding the info string from the
                // application's map.
                editor.putString(str, this.mGuideViewPageInfoMap.get(str));
            }
            editor.commit();
        }
        else
        {
            LogUtil.w(TAG, "updateGuideViewPageInfoInSP: guidePageOnShowList is " + guidePageOnShowList);
        }
    }

    /**
     * This method will be invoked when the welcome pager is being scrolled
     * 
     * */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Position counts from 0, so with 3 pages the last page is position 2.
        if(position == this.mGuidePageOnShowList.size() - 1)
        {
            this.mbIsLastPage = true;
        }
        else
        {
            this.mbIsLastPage = false;
        }
    }

    /**
     * This method will be invoked when scroll state has been changed
     * 
     * */
    @Override
    public void onPageScrollStateChanged(int state)
    {
        // Swiping past the last page runs the same action as the buttons. This needs state 1
        // together with the flingRight flag.
        if(this.mbIsLastPage && 1 == state && this.mbIsFlingRight)
        {
            excuteOnClickEvent();
        }
    }

    /**
     * When fling right 
     * */
    @Override
    public void flingRight(boolean mbIsFlingRight)
    {
        this.mbIsFlingRight = mbIsFlingRight;
    }
    
    
}
