/*
 * Maps string route keys to activity classes so callers can look up a screen by name. The one
 * shared table is static and is filled by the constructor, which getInstance calls on first use.
 * Lookups go through getActivityClass or containsActivity, and an unknown key yields null or
 * false.
 */
package unnamed;

import com.unicom.zworeader.readercore.view.ZWoBooknotesActivity;
import com.unicom.zworeader.ui.ZBookCatalogueActivity;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.ZBookSelfTextCatalogueActivity;
import com.unicom.zworeader.ui.ZPersonSpaceActivity;
import com.unicom.zworeader.ui.ZShareOtherActivity;
import com.unicom.zworeader.ui.ZmybookmarkActivity;
import com.unicom.zworeader.ui.ZmycollectActivity;
import com.unicom.zworeader.ui.ZmyreadhistoryActivity;
import com.unicom.zworeader.ui.activity.BookOrderActivity;

import java.util.HashMap;

/**
 * Activity路由表
 */

public class ActivityRouter {
    /**
     * Static, so every ActivityRouter instance reads one table. Keys need not match the class
     * name: "ZBookBuy_singlechaActivity" resolves to BookOrderActivity.
     */
    private static final HashMap<String, Class> activityMap = new HashMap<>();
    private static ActivityRouter instance;

    /**
     * Each construction puts the same eleven entries again, so the table holds the same content
     * however many instances are made.
     */
    public ActivityRouter() {
        activityMap.put("ZPersonSpaceActivity", ZPersonSpaceActivity.class);
        activityMap.put("ZBookCity_topic_jutiActivity", ZBookCity_topic_ContentActivity.class);
        activityMap.put("ZBookDetailActivity", ZBookDetailActivity.class);
        activityMap.put("ZShareOtherActivity", ZShareOtherActivity.class);
        activityMap.put("ZmycollectActivity", ZmycollectActivity.class);
        activityMap.put("ZmyreadhistoryActivity", ZmyreadhistoryActivity.class);
        activityMap.put("ZmybookmarkActivity", ZmybookmarkActivity.class);
        activityMap.put("ZBookCatalogueActivity", ZBookCatalogueActivity.class);
        activityMap.put("ZWoBooknotesActivity", ZWoBooknotesActivity.class);
        activityMap.put("ZBookSelfTextCatalogueActivity", ZBookSelfTextCatalogueActivity.class);
        activityMap.put("ZBookBuy_singlechaActivity", BookOrderActivity.class);
    }
    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ActivityRouter getInstance(){
        if (instance != null){
            return instance;
        }else {
            instance = new ActivityRouter();
            return instance;
        }
    }

    /**
     * Returns null for a key that was never put.
     */
    public Class getActivityClass(String pathName){
        return activityMap.get(pathName);
    }
    public boolean containsActivity(String pathName){
        return activityMap.containsKey(pathName);
    }
}
