/*
 * Builds the rows of a sliding side menu from parallel lists of bundles and fragment names. A name
 * of "shut" turns its row into a thin split line. The enterprise library row is left blank unless
 * setEnterpriseVisible enabled it. Every other row shows the icon, name and description from its
 * bundle. Clicking a row may first require login, then records a selection tag based on position,
 * reports statistics for some book city entries and asks the activity to show the fragment the
 * menu fragment returns for that name.
 */
package com.unicom.zworeader.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.fragment.V3SlidingMenuMenuFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsEntry;

public class V3SlidingMenuAdapter extends BaseAdapter {

    private List<Bundle> bundles = new ArrayList<>();
    /**
     * setItems resets this to false, so setEnterpriseVisible must be called after each setItems
     * for the enterprise row to show.
     */
    private boolean enterpriseVisible = false;
    private LayoutInflater inflater;
    V3SlidingMenuActivity activity;
    V3SlidingMenuMenuFragment menuFragment;

    List<String> fragmentNames = new ArrayList<>();

    public V3SlidingMenuAdapter(V3SlidingMenuActivity activity, V3SlidingMenuMenuFragment menuFragment) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.menuFragment = menuFragment;
    }

    /**
     * Copies entries by index up to the size of fragmentNames, so bundles must hold at least that
     * many items or get throws.
     */
    public void setItems(List<Bundle> bundles, List<String> fragmentNames) {
        this.bundles.clear();
        this.fragmentNames.clear();
        enterpriseVisible = false;
        int j = 0;
        for (int i = 0; i < fragmentNames.size(); i++) {
            this.bundles.add(bundles.get(i));
            this.fragmentNames.add(fragmentNames.get(i));
            j++;
        }
        this.notifyDataSetChanged();
    }

    public void setEnterpriseVisible(Boolean flag) {
        this.enterpriseVisible = flag;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.fragmentNames.size();
    }

    @Override
    public Object getItem(int position) {
        return bundles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the passed view is not reused. Clearing
        // mainLayout for split or hidden rows therefore cannot leak into another position.
        view = this.inflater.inflate(R.layout.v3_sliding_menu_item, null);
        final ChildViewHolder holder = new ChildViewHolder();
        holder.mIcon = (ImageView) view.findViewById(R.id.v3_sliding_menu_item_iamge);
        holder.mName = (TextView) view.findViewById(R.id.v3_sliding_menu_item_name);
        holder.mNameDescribe = (TextView) view.findViewById(R.id.v3_sliding_menu_item_describe);
        holder.mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
        if (this.fragmentNames.get(i).equals("shut")) {
            // separator line entry
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            holder.mainLayout.removeAllViews();
            // The split row's height is the split line drawable's minimum height, with the
            // v3_sidleft margin on both sides.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, activity.getResources().getDrawable(R.drawable.v3_sliding_splitline).getMinimumHeight());
            params.leftMargin = this.activity.getResources().getDimensionPixelOffset(R.dimen.v3_sidleft);
            params.rightMargin = this.activity.getResources().getDimensionPixelOffset(R.dimen.v3_sidleft);
            relativeLayout.setBackgroundResource(R.drawable.v3_sliding_splitline);
            relativeLayout.setLayoutParams(params);
            holder.mainLayout.addView(relativeLayout);

        } else {
            Bundle bundle;
            bundle = this.bundles.get(i);

            // the enterprise library entry stays empty unless enabled
            if (this.fragmentNames.get(i).equals("ZEnterpriseLibraryActivity") && !enterpriseVisible) {
                // A hidden enterprise row keeps its list slot and position but has no content and
                // no click listener.
                holder.mainLayout.removeAllViews();
            } else {
                holder.mIcon.setBackgroundResource(bundle.getInt("icon"));
                holder.mName.setText(bundle.getString("name"));
                holder.mNameDescribe.setText(bundle.getString("namedescribe"));
                // Normal rows get a fixed height from v3_slidingmenu_item_height.
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, activity.getResources().getDimensionPixelOffset(R.dimen.v3_slidingmenu_item_height)));
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tag comes from the list position, not the name, so reordering items
                        // in setItems changes which tag a row reports.
                        V3SlidingMenuActivity.SelectedPositionTag tag = getSelectedPositionTag(i);
                        if (fragmentNames.get(i).equals("V5PersonSpaceFragment")) {
                            // Without a login result, the person space entry starts the login
                            // activity with request code 200 but does not return. The tag,
                            // statistics and content switch below still run.
                            if (ServiceCtrl.loginRes == null) {
                                activity.startActivityForResult(ZLoginActivity.class, 200);
                            }
                        } else if (fragmentNames.get(i).equals("V3MyOrderLanMuFragment")) {
                            // The order entry stops after starting login with request code 120, so
                            // the selection tag and shown content stay unchanged.
                            if (ServiceCtrl.loginRes == null) {
                                activity.startActivityForResult(ZLoginActivity.class, 120);
                                return;
                            }
                        } else {
                            // Only entries other than these two store their position as
                            // beforePosition.
                            V3SlidingMenuActivity.beforePosition = i;
                        }
                        V3SlidingMenuActivity.selectedPositionTag = tag;
                        reportStatistics(fragmentNames.get(i));
                        activity.changeBookCityContent(menuFragment.getFragment(fragmentNames.get(i)));
                    }

                });
            }
        }

        return view;
    }

    /**
     * Each of four names submits a StatisticsEntry whose first value is 032 and whose second value
     * is its own code. Any other name submits nothing.
     */
    private void reportStatistics(String fragmentOrActivity) {
        if ("V3BookCityBookFragment".equals(fragmentOrActivity)) {
            StatisticsEntry entry = new StatisticsEntry("032", "0014");
            StatisticsHelper.submit(entry);

        } else if ("V3BookCityMagazineFragment".equals(fragmentOrActivity)) {
            StatisticsEntry entry = new StatisticsEntry("032", "0015");
            StatisticsHelper.submit(entry);

        } else if ("V3BookCityListenerFragment".equals(fragmentOrActivity)) {
            StatisticsEntry entry = new StatisticsEntry("032", "0016");
            StatisticsHelper.submit(entry);

        } else if ("V3BookCityBookFragment$Sale".equals(fragmentOrActivity)) {
            StatisticsEntry entry = new StatisticsEntry("032", "0020");
            StatisticsHelper.submit(entry);
        }
    }

    /**
     * Maps fixed list positions to selection tags, so position 4 gives bookCityBooks. Positions
     * without a case, such as 0, 3 and 8, return null, which the click handler still stores as the
     * selected tag.
     */
    private V3SlidingMenuActivity.SelectedPositionTag getSelectedPositionTag(int position) {
        V3SlidingMenuActivity.SelectedPositionTag tag = null;
        LogUtil.d("wsy", "getSelectedPosition  ---> position=" + position);
        switch (position) {
            case 1:
                tag = V3SlidingMenuActivity.SelectedPositionTag.bookShelf;
                break;
            case 4:
                tag = V3SlidingMenuActivity.SelectedPositionTag.bookCityBooks;
                break;
            case 5:
                tag = V3SlidingMenuActivity.SelectedPositionTag.bookCityMagazines;
                break;
            case 6:
                tag = V3SlidingMenuActivity.SelectedPositionTag.bookCityListeners;
                break;
            case 7:
                tag = V3SlidingMenuActivity.SelectedPositionTag.enterprise;
                break;
            case 9:
                tag = V3SlidingMenuActivity.SelectedPositionTag.woundfulapp;
                break;
            case 10:
                tag = V3SlidingMenuActivity.SelectedPositionTag.systemSettings;
                break;
            case 2:
                tag = V3SlidingMenuActivity.SelectedPositionTag.myorderLanMu;
                break;
            default:
                break;
        }
        return tag;
    }

    class ChildViewHolder {

        public RelativeLayout mainLayout;
        ImageView mIcon;
        TextView mName;
        TextView mNameDescribe;
    }
}
