package com.unicom.zworeader.ui.adapter;

import android.content.Context;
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
import com.unicom.zworeader.model.response.BannerMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one single-line text view per banner name. getCount reads the list directly, so
 * setBanners must run before the adapter is attached.
 */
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
        // A new TextView is built on every call and convertView is ignored.
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setTextColor(context.getResources().getColor(R.color.color_n04));
        textView.setSingleLine(true);
        textView.setEllipsize(TruncateAt.END);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        BannerMessage message = banners.get(position);
        textView.setText(message.getCname());
        textView.setOnClickListener(new BookShelfBannerAdapter$MyBannderOnClickListener(this, message));
        return textView;
    }

    public List<BannerMessage> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerMessage> banners) {
        // A null or empty list is swapped for one placeholder banner showing the "no recommends"
        // text, so there is always one entry.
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
}
