/*
 * Pager adapter over an in-memory list of fragments that attaches and detaches them through a
 * FragmentManager. instantiateItem and destroyItem share one lazily begun transaction, which
 * finishUpdate commits and runs at once, so the pager sees the new views in the same pass.
 * Fragments are tagged by container id and position, so a fragment the manager still holds is
 * attached again instead of added anew. setPrimaryItem gives only the current page its options
 * menu.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends PagerAdapter {
    private static final String TAG = "FragmentPagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction = null;
    private List<Fragment> fragments ;
    private Fragment curFragment = null;
    private int containerId;

    public FragmentListPagerAdapter(FragmentManager fm, int id) {
        fragmentManager = fm;
        containerId = id;
        fragments = new ArrayList<>();
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // One transaction gathers every add, attach and detach of a pager update until
        // finishUpdate.
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // Do we already have this fragment?
        String name = makeFragmentTag(container.getId(), position);
        // Container id 5 and position 2 give the tag "android:switcher:5:2". Position is the only
        // page identity, so a fragment found under a tag is attached even if the list has changed
        // at that index.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = getFragment(position);
            curTransaction.add(container.getId(), fragment,
                    makeFragmentTag(container.getId(), position));
        }
        // Pages that are not current start with their menu hidden; setPrimaryItem turns it on for
        // the visible page.
        if (fragment != curFragment) {
            fragment.setMenuVisibility(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Detaching tears down the view but keeps the fragment in the manager, which is why
        // instantiateItem can find it again by tag.
        curTransaction.detach((Fragment) object);

    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != curFragment) {
            if (curFragment != null) {
                curFragment.setMenuVisibility(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
            }
            curFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(View container) {
        if (curTransaction != null) {

            // Commits even after the activity's state was saved, at the risk that this change is
            // not restored. executePendingTransactions then runs it at once.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only once the transaction has run and the fragment has created its view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so restoreState has nothing to read.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    private static String makeFragmentTag(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }



    public void addAllFragments(List<Fragment> fm ){
        for (Fragment fragment: fm ){
            fragments.add(fragment);
        }
        // Notifying after the adds makes the pager read the new getCount.
        notifyDataSetChanged();
    }
    public void addFragment(Fragment fragment ){

        fragments.add(fragment);
        notifyDataSetChanged();
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Fragment getFragment(int pos ){
        return fragments.get(pos);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
}
