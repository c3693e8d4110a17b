/*
 * Picks a recommendation list adapter for a numeric layout style and adds each adapter it creates
 * to the shared MyImageUtil.adapters collection before returning it. Callers always get the base
 * adapter type back, so behaviour that differs by style comes only from the subclass chosen here.
 */
package unnamed;

import android.app.Activity;

import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter2;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter3;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapterForLayoutStyle2;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter_for_brandzone;
import com.unicom.zworeader.framework.adapter.ZBookCity_Recommend_ListViewAdapter_for_magazine;
import com.unicom.zworeader.framework.util.MyImageUtil;

public class AdapterFactory {
    public static ZBookCity_Recommend_ListViewAdapter createRecommendAdapter(int style, Activity activity, int channelType) {
        ZBookCity_Recommend_ListViewAdapter tmp;
        // Styles 1 to 6 each map to one adapter class. Any other value, such as 0 or 7, falls back
        // to the same base adapter as style 1.
        switch (style) {
            case 1:
                tmp = new ZBookCity_Recommend_ListViewAdapter(activity, channelType);
                break;
            case 2:
                tmp = new ZBookCity_Recommend_ListViewAdapter2(activity, channelType);
                break;
            case 3:
                tmp = new ZBookCity_Recommend_ListViewAdapter3(activity, channelType);
                break;
            case 4:
                tmp = new ZBookCity_Recommend_ListViewAdapter_for_magazine(activity, channelType);
                break;
            case 5:
                tmp = new ZBookCity_Recommend_ListViewAdapter_for_brandzone(activity, channelType);
                break;
            case 6:
                tmp = new ZBookCity_Recommend_ListViewAdapterForLayoutStyle2(activity, channelType);
                break;
            default:
                tmp = new ZBookCity_Recommend_ListViewAdapter(activity, channelType);
                break;
        }
        // Registration happens after the switch, whichever branch built the adapter, so each call
        // adds its new adapter here.
        MyImageUtil.adapters.add(tmp);
        return tmp;
    }

}
