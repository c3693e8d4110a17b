/*
 * Remembers the user's place in the book city and maps the visible book-city screen to a page code
 * string. The setters keep channel, column and H5 URL only in static fields. saveResumeState
 * copies them into the "book_city_resume" preferences, and the getters read only from those
 * preferences, so a value that was set but not yet saved is not returned by a getter.
 * clearResumeState empties the stored state. getPageCode inspects V3SlidingMenuActivity's current
 * fragment and its selected navigation position.
 */
package com.unicom.zworeader.framework.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;
import com.unicom.zworeader.ui.fragment.V3BookCityBookFragment;
import com.unicom.zworeader.ui.fragment.V3BookCityListenerFragment;
import com.unicom.zworeader.ui.fragment.V3BookCityMagazineFragment;

/**
 * 书城恢复工具类
 */
public class BookCityResumeUtil {
    
    private static final String TAG = "BookCityResumeUtil";
    private static final String PREF_NAME = "book_city_resume";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_COLUMN = "column";
    private static final String KEY_URL = "url";
    
    /**
     * In-memory state, null until a setter runs; logResumeState prints these fields, while
     * logSavedState prints the stored values.
     */
    private static Channel channel = null;
    private static Column column = null;
    private static String h5Url = null;
    
    /**
     * 保存书城状态
     */
    public static void saveResumeState() {
        SharedPreferences.Editor editor = ZLAndroidApplication.getInstance()
            .getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
            .edit();
        
        // 只保存有效状态
        if (channel != null) {
            // Enums are stored by ordinal, so reordering the Channel or Column constants changes
            // which constant a saved number maps back to.
            editor.putInt(KEY_CHANNEL, channel.ordinal());
        }
        if (column != null) {
            editor.putInt(KEY_COLUMN, column.ordinal());
        }
        if (h5Url != null) {
            editor.putString(KEY_URL, h5Url);
        }
        
        // A null field is skipped rather than removed, so any earlier saved value for that key
        // stays in place. commit writes synchronously.
        editor.commit();
    }
    
    /**
     * 清除书城状态
     */
    public static void clearResumeState() {
        SharedPreferences.Editor editor = ZLAndroidApplication.getInstance()
            .getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
            .edit();
        // Removes all three keys, after which each getter returns null.
        editor.clear();
        editor.commit();
    }
    
    /**
     * 设置频道
     */
    public static void setChannel(Channel channel) {
        LogUtil.d(TAG, "set channel=" + channel);
        BookCityResumeUtil.channel = channel;
    }
    
    /**
     * 设置栏目
     */
    public static void setColumn(Column column) {
        LogUtil.d(TAG, "set Column=" + column);
        BookCityResumeUtil.column = column;
    }
    
    /**
     * 设置H5页面URL
     */
    public static void setH5Url(String h5Url) {
        LogUtil.d(TAG, "set h5Url=" + h5Url);
        BookCityResumeUtil.h5Url = h5Url;
    }
    
    /**
     * 获取频道
     */
    public static Channel getChannel() {
        int channelOrd = ZLAndroidApplication.getInstance()
                .getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .getInt(KEY_CHANNEL, -1);
        // -1 is the default for a missing key and maps to null; a stored 1, for example, returns
        // MAGAZINE.
        return channelOrd >= 0 ? Channel.values()[channelOrd] : null;
    }
    
    /**
     * 获取栏目
     */
    public static Column getColumn() {
        int columnOrd = ZLAndroidApplication.getInstance()
                .getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .getInt(KEY_COLUMN, -1);
        // Same scheme as getChannel: a stored 2 returns RANKLIST, and a missing key returns null.
        return columnOrd >= 0 ? Column.values()[columnOrd] : null;
    }
    
    /**
     * 获取H5页面URL
     */
    public static String getH5Url() {
        // Unlike the other two getters, there is no ordinal here; the stored string, or null when
        // absent, is returned as is.
        return ZLAndroidApplication.getInstance()
                .getSharedPreferences(PREF_NAME, Activity.MODE_PRIVATE)
                .getString(KEY_URL, null);
    }
    
    /**
     * 记录当前状态
     */
    public static void logResumeState() {
        LogUtil.d(TAG, "Channel=" + channel + ", Column=" + column
                + ", H5Url=" + h5Url);
    }
    
    /**
     * 记录已保存的状态
     */
    public static void logSavedState() {
        LogUtil.d(TAG, "Channel=" + getChannel() + ", Column=" + getColumn()
                + ", H5Url=" + getH5Url());
    }
    
    /**
     * Returns null when the current fragment is none of the three book-city fragments, or when its
     * selected position or sub-tab has no matching case.
     */
    public static String getPageCode(V3SlidingMenuActivity mainActivity) {
        String pageCode = null;
        V3BaseFragment curFragment = V3SlidingMenuActivity.getCurFragment();
        // Fragments are matched by comparing getFragmentTag with each fragment class's simple
        // name.
        if (curFragment.getFragmentTag().equals(
                V3BookCityBookFragment.class.getSimpleName())) {
            V3BookCityBookFragment book = (V3BookCityBookFragment) curFragment;
            switch (book.mBookCityNavigationLinearLayout.getiSelectedPosition()) {
                case RECOMMEND:
                    // Recommend positions 0 to 3 give "003" to "006"; for example, position 2
                    // gives "005". Any other position leaves the result null.
                    int postion = book.mBookcityBookRecommend.currentPostion;
                    if (postion == 0) {
                        pageCode = "003";
                    } else if (postion == 1) {
                        pageCode = "004";
                    } else if (postion == 2) {
                        pageCode = "005";
                    } else if (postion == 3) {
                        pageCode = "006";
                    }
                    break;
                case SORT:
                    // Tab 0 gives "007" and tab 1 gives "008"; other tabs leave null.
                    int tabIndex = book.mBookcityBookSort.getSelectedTabIndex();
                    if (tabIndex == 0) {
                        pageCode = "007";
                    } else if (tabIndex == 1) {
                        pageCode = "008";
                    }
                    break;
                case RANKLIST:
                    pageCode = "009";
                    break;
                case DISCOUNT_MASTER_SUBJECT:
                    // The order is reversed relative to tab index: tab 0 gives "012" and tab 1
                    // gives "010".
                    int currentTab = book.mBookcityBookTopic.getSelectedTabIndex();
                    if (currentTab==0) {
                        pageCode = "012";
                    } else if (currentTab==1) {
                        pageCode = "010";
                    }
                    break;
                case COMBO:
                    pageCode = "034";
                    break;
                default:
                    break;
            }
        } else if (curFragment.getFragmentTag().equals(
                V3BookCityMagazineFragment.class.getSimpleName())) {
            // For magazines, each navigation position maps to one fixed code, with no sub-tab
            // check; for example, SORT gives "014".
            V3BookCityMagazineFragment magazine = (V3BookCityMagazineFragment) curFragment;
            switch (magazine.mBookCityNavigationLinearLayout.getiSelectedPosition()) {
                case RECOMMEND:
                    pageCode = "013";
                    break;
                case SORT:
                    pageCode = "014";
                    break;
                case RANKLIST:
                    pageCode = "015";
                    break;
                case DISCOUNT_MASTER_SUBJECT:
                    pageCode = "016";
                    break;
                case COMBO:
                    pageCode = "035";
                    break;
                default:
                    break;
            }
        } else if (curFragment.getFragmentTag().equals(
                V3BookCityListenerFragment.class.getSimpleName())) {
            V3BookCityListenerFragment magazine = (V3BookCityListenerFragment) curFragment;
            // The audio fragment follows the same fixed mapping with its own codes; for example,
            // DISCOUNT_MASTER_SUBJECT gives "026".
            switch (magazine.mBookCityNavigationLinearLayout.getiSelectedPosition()) {
                case RECOMMEND:
                    pageCode = "017";
                    break;
                case SORT:
                    pageCode = "018";
                    break;
                case RANKLIST:
                    pageCode = "019";
                    break;
                case DISCOUNT_MASTER_SUBJECT:
                    pageCode = "026";
                    break;
                case COMBO:
                    pageCode = "036";
                    break;
                default:
                    break;
            }
        }
        return pageCode;
    }

    /**
     * 频道
     * 
     */
    public enum Channel {
        /**
         * Saved by ordinal, so BOOK is stored as 0 and APP as 4.
         */
        BOOK, // 图书
        MAGAZINE, // 杂志
        AUDIO, // 有声书
        SUBCRIPTION, // 订阅
        APP, // 应用
    }

    /**
     * 栏目
     * 
     */
    public enum Column {
        /**
         * Saved by ordinal, from RECOMMEND at 0 to COMBO at 4; the same names serve as case labels
         * in getPageCode.
         */
        RECOMMEND, // 推荐
        SORT, // 分类
        RANKLIST, // 榜单
        DISCOUNT_MASTER_SUBJECT, // 特价/大咖/专题
        COMBO, // 超值套餐包
    }
}
