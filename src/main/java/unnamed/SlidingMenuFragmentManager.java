/*
 * Supplies fragments for a sliding-menu activity by tag, either newly created or from a cache that
 * keeps fragments for only the current and previous tags. Only tags in the activity's
 * mFragmentTagList are served; any other tag returns null.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;

import java.util.HashMap;

public class SlidingMenuFragmentManager {

    private final V3SlidingMenuActivity activity;
    /**
     * Dropped entries are set to null rather than removed, so a later request for that tag creates
     * a new fragment.
     */
    public final HashMap<String, V3BaseFragment> fragmentCache;
    private String previousTag = "";
    public String currentTag = "";

    public SlidingMenuFragmentManager(V3SlidingMenuActivity activity) {
        this.activity = activity;
        fragmentCache = new HashMap<>();
    }

    public V3BaseFragment showFragment(String mFragmentTag,boolean isCache) {


        V3BaseFragment mFragment = null;
        // A null or unlisted tag is logged and gets null.
        if (mFragmentTag != null && activity.mFragmentTagList.contains(mFragmentTag)) {
            LogUtil.d("V3SlidingMenuFragmentManager","mFragmentTag is " + mFragmentTag);

            // An uncached request creates a new fragment each time and leaves both tags unchanged.
            if(!isCache){
                mFragment = activity.createFrament(mFragmentTag);
            }else{
                if(fragmentCache.get(mFragmentTag)==null){
                    V3BaseFragment fbfragment = activity.createFrament(mFragmentTag);
                    fragmentCache.put(mFragmentTag,fbfragment);
                }
                // Trace with caching: show A, then B, and the previous tag becomes A. Showing C
                // drops A, since it is not C, and leaves B previous and C current. Showing B again
                // drops nothing, because the previous tag equals B, and C becomes previous.
                if (previousTag!=null&&previousTag.trim().length()>0&&!previousTag.equals(mFragmentTag)){//不是同一个
                Fragment fragment =  fragmentCache.get(previousTag);
                    LogUtil.d("V3SlidingMenuFragmentManager","destory Fragment : " + previousTag);
                    fragmentCache.put(previousTag,null);
                }
                previousTag = currentTag;
                currentTag = mFragmentTag;
                System.gc();
                System.gc();

                mFragment= fragmentCache.get(mFragmentTag);
            }
        } else {
            LogUtil.d("V3SlidingMenuFragmentManager","mFragmentTag is illegal");
        }
        return mFragment;

    }

    /**
     * Null when the previous tag was never cached or has been dropped.
     */
    public V3BaseFragment getPreviousFragment() {
        return fragmentCache.get(previousTag);
    }
    public V3BaseFragment getCurrentFragment() {
        return fragmentCache.get(currentTag);
    }
}
