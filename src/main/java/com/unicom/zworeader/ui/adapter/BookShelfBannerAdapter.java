/*
 * Supplies bookshelf banner titles as single-line TextViews, one per BannerMessage, and routes a
 * tap according to the banner's bind type. setBanners stores the list, or for null or empty input
 * a one-item list whose entry is named with the no-recommends string, then notifies observers.
 * getCount reads the list directly, so setBanners must run before the adapter is used. Bind type 1
 * opens ZBookDetailActivity for the banner's index, type 2 opens ZBookCity_topic_ContentActivity,
 * and type 4 opens H5CommonWebActivity with either the banner's own URL or a detail URL built from
 * the H5 server base. A tap on any other type does nothing.
 */
package com.unicom.zworeader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.model.response.BannerMessage;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsEntry;

public class BookShelfBannerAdapter extends BaseAdapter {
    private static final String         TAG = "BookShelfActivitiesAdapter";
    Context                             context;
    private FragmentManager             fragmentManager;
    private List<BannerMessage>         banners;

    public BookShelfBannerAdapter(Context context, FragmentManager fragmentManager) {
        super();
        this.context = context;
        this.fragmentManager = fragmentManager;
    }
    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new TextView without reusing convertView, so every shown banner
        // carries its own listener bound to its own message.
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setTextColor(context.getResources().getColor(R.color.color_n04));
        textView.setSingleLine(true);
        textView.setEllipsize(TruncateAt.END);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        BannerMessage message = banners.get(position);
        textView.setText(message.getCname());
        textView.setOnClickListener(new MyBannderOnClickListener(this, message));
        return textView;
    }

    public List<BannerMessage> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerMessage> banners) {
        // Input with fewer than one item is replaced, so getCount never returns 0 after
        // setBanners, e.g. setBanners(null) leaves one placeholder row.
        if(banners != null && banners.size() >=1){
            this.banners = banners;
        }else{
            this.banners = new ArrayList<BannerMessage>();
            BannerMessage empty = new BannerMessage();
            empty.setCname(context.getString(R.string.no_recommends));
            this.banners.add(empty);
        }
        this.notifyDataSetChanged();
    }

    static class MyBannderOnClickListener implements View.OnClickListener {
        final BookShelfBannerAdapter adapter;
        private BannerMessage mMessage;

        public MyBannderOnClickListener(BookShelfBannerAdapter adapter, BannerMessage message) {
            this.adapter = adapter;
            this.mMessage = message;
        }

        @Override
        public void onClick(View view) {
            // The bind type alone picks the target screen. A value other than 1, 2 or 4 matches no
            // branch, so the tap starts nothing.
            int bindType = mMessage.getBindType();
            if(1 == bindType) {
                Intent intent = new Intent(adapter.context, ZBookDetailActivity.class);
                Bundle bundle = new Bundle();
                // The banner's cindex is passed as a string. The product package index and
                // booksource are fixed at 0, and catid is a constant.
                bundle.putString("cntindex", String.valueOf(mMessage.getCindex()));
                bundle.putString("productpkgindex", "0");
                bundle.putInt("booksource", 0);
                bundle.putString("catid","5111421");
                intent.putExtras(bundle);
                adapter.context.startActivity(intent);
            } else if(2 == bindType){
                Intent intent = new Intent(adapter.context, ZBookCity_topic_ContentActivity.class);
                Bundle bundle  = new Bundle();
                // For a topic, the same cindex is passed under catindex instead of cntindex.
                bundle.putString("catindex",String.valueOf(mMessage.getCindex()));
                intent.putExtras(bundle);
                adapter.context.startActivity(intent); 
            } else if(4 == bindType){
                // A display flag of 0 opens the banner's own activeurl. Any other value first
                // submits a statistics entry, then builds the URL from Correspond.h5ServerUrl with
                // cindex as prikeyid and clientpage=001, e.g. cindex 42 gives
                // .../h5/activity_getActivityDetail.action?prikeyid=42&clientpage=001.
                if(mMessage.getDisplayflag() == 0){
                    Intent intent = new Intent(adapter.context, H5CommonWebActivity.class);
                    intent.putExtra("url",mMessage.getActiveurl());
                    intent.putExtra("title", "活动详情");
                    adapter.context.startActivity(intent); 
                }else{
                    StatisticsHelper.submit(new StatisticsEntry("001", "0001"));
                    Intent intent = new Intent(adapter.context, H5CommonWebActivity.class);
                    intent.putExtra("url",Correspond.h5ServerUrl+"/h5/activity_getActivityDetail.action?prikeyid="+mMessage.getCindex()+"&clientpage=001");
                    intent.putExtra("title", "活动详情");
                    adapter.context.startActivity(intent); 
                }
            }
        }
    }
}
