/*
 * Builds one row per brand zone: the partner's name and logo, an entry button that opens the brand
 * zone detail screen, and, when the zone has at least six books, three cover tiles with titles
 * plus extra title rows drawn by V3BrandzoneWithoutCoverAdapter. setBrandZones replaces the list
 * and redraws, and getCount treats a null list as empty. Every call to getView inflates a new row,
 * so no row view is shared between positions. Cover taps go through MyClickListener, which opens
 * the book detail screen for the book it was built with.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.V3BrandzoneWithoutCoverAdapter;
import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.BrandZoneMessage;
import com.unicom.zworeader.model.response.V3BrandZoneContent;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.fragment.V3BrandzoneDetailFragmentActivity;

import java.util.List;

import unnamed.StoragePaths;

/**
 * 品牌专栏内容
 */
public class V3BrandZoneAdapter extends ZBaseAdapter {

    protected LayoutInflater inflater;
    protected Activity activity;
    /**
     * Null until setBrandZones is called; getCount then reports 0, but getItem and getView need
     * the list to be set.
     */
    protected List<BrandZoneMessage> brandZones;

    public V3BrandZoneAdapter(Activity context) {
        this.activity = context;
        inflater = LayoutInflater.from(activity);
    }

    public void setBrandZones(List<BrandZoneMessage> brandZones) {
        this.brandZones = brandZones;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brandZones != null ? brandZones.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return brandZones.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 总是重新创建行视图，不复用 convertView
        convertView = null;
        if (convertView == null) {
            // Because the row is new on every call, views added to without_fengmian_ll on an
            // earlier bind never pile up in it.
            convertView = inflater.inflate(
                    R.layout.v3_brandzone_recommendation_row, null);
            holder = new ViewHolder();
            holder.clientsmallogo = (ImageView) convertView
                    .findViewById(R.id.clientsmallogo);
            holder.v3brandzone_fengmian1 = (ImageView) convertView
                    .findViewById(R.id.v3brandzone_fengmian1);
            holder.v3brandzone_fengmian2 = (ImageView) convertView
                    .findViewById(R.id.v3brandzone_fengmian2);
            holder.v3brandzone_fengmian3 = (ImageView) convertView
                    .findViewById(R.id.v3brandzone_fengmian3);
            holder.partnername = (TextView) convertView
                    .findViewById(R.id.partnername);
            holder.enter = (TextView) convertView.findViewById(R.id.enter);
            holder.bookname1 = (TextView) convertView
                    .findViewById(R.id.bookname1);
            holder.bookname2 = (TextView) convertView
                    .findViewById(R.id.bookname2);
            holder.bookname3 = (TextView) convertView
                    .findViewById(R.id.bookname3);
            holder.without_fengmian_ll = (LinearLayout) convertView
                    .findViewById(R.id.without_fengmian_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            convertView = null;
        }
        final BrandZoneMessage message = brandZones.get(position);

        // 品牌专栏以及logo
        holder.partnername.setText(message.getPartnername());
        // The logo is loaded with 480 and the v3_people_info_width dimension as its size, scaled
        // by Scale_Fixed_Y, with brand_logo as the placeholder.
        int enterWidth = activity.getResources().getDimensionPixelOffset(
                R.dimen.v3_people_info_width);
        MyImageUtil.displayImage(activity, holder.clientsmallogo,
                message.getClientsmallogo(), 480, enterWidth,
                R.drawable.brand_logo,
                MyImageUtil.ScaleAndClipType.Scale_Fixed_Y);

        // The listener captures this row's message, so the detail screen opens for this brand.
        holder.enter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        V3BrandzoneDetailFragmentActivity.class);
                Bundle bundle = new Bundle();
                // Each page index is added only when present, so the detail screen may receive
                // either key missing; the partner name is always passed.
                if (message.getCatapageindex() != null) {
                    bundle.putString("catapageindex",
                            message.getCatapageindex());
                }
                if (message.getRecopageindex() != null) {
                    bundle.putString("recopageindex",
                            message.getRecopageindex());
                }
                bundle.putString("partnername", message.getPartnername());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // 有封面的图书的展示
        if (message.getContentlist() != null
                && message.getContentlist().size() >= 6) {
            // 三图展示
            int pic_width = 0;
            // Only zones with six or more books reach this block; other rows keep just the header.
            // Tile size comes from the shorter screen side so portrait and landscape match.
            if (StoragePaths.screenWidth < StoragePaths.screenHeight) {
                pic_width = StoragePaths.screenWidth;
            } else {
                pic_width = StoragePaths.screenHeight;
            }
            // The three tiles share the shorter side less the v3_people_info_padding offset: with
            // 1080 px and a 60 px offset each tile is (1080 - 60) / 3 = 340 px wide and 4 * 340 /
            // 3 = 453 px tall, a 3:4 cover.
            int real_pic_width = (pic_width - activity.getResources()
                    .getDimensionPixelOffset(R.dimen.v3_people_info_padding)) / 3;

            // 图书的封面layout
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    real_pic_width, 4 * real_pic_width / 3);
            // One params object is shared by all three covers, so they take the same size.
            holder.v3brandzone_fengmian1.setLayoutParams(imageParams);
            holder.v3brandzone_fengmian2.setLayoutParams(imageParams);
            holder.v3brandzone_fengmian3.setLayoutParams(imageParams);
            // 图书名的布局
            LinearLayout.LayoutParams nameparams = new LinearLayout.LayoutParams(
                    real_pic_width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first title gets the tile width here; the other two keep the params from
            // their layout.
            holder.bookname1.setLayoutParams(nameparams);
            // Each cover URL is requested for the tile width, and the image is loaded at the
            // tile's width and height.
            MyImageUtil.displayImage(
                    activity,
                    holder.v3brandzone_fengmian1,
                    message.getContentlist().get(0)
                            .getDownloadurl(real_pic_width), real_pic_width,
                    4 * real_pic_width / 3);
            MyImageUtil.displayImage(
                    activity,
                    holder.v3brandzone_fengmian2,
                    message.getContentlist().get(1)
                            .getDownloadurl(real_pic_width), real_pic_width,
                    4 * real_pic_width / 3);
            MyImageUtil.displayImage(
                    activity,
                    holder.v3brandzone_fengmian3,
                    message.getContentlist().get(2)
                            .getDownloadurl(real_pic_width), real_pic_width,
                    4 * real_pic_width / 3);

            // Covers one to three map to books 0 to 2 of the list, and each listener holds its own
            // book.
            holder.v3brandzone_fengmian1
                    .setOnClickListener(new MyClickListener(
                            message.getContentlist().get(
                                    0)));
            holder.v3brandzone_fengmian2
                    .setOnClickListener(new MyClickListener(
                            message.getContentlist().get(
                                    1)));
            holder.v3brandzone_fengmian3
                    .setOnClickListener(new MyClickListener(
                            message.getContentlist().get(
                                    2)));

            holder.bookname1.setText(message
                    .getContentlist().get(0).getCNTNAME());
            holder.bookname2.setText(message
                    .getContentlist().get(1).getCNTNAME());
            holder.bookname3.setText(message
                    .getContentlist().get(2).getCNTNAME());

            // 无封面的图书的展示
            if (message.getContentlist().size() > 3) {
                // With at least six books this always runs. The helper adapter is bound to the
                // whole message, and each of its rows is built with no recycled view and no
                // parent, then added to the container in order.
                V3BrandzoneWithoutCoverAdapter adapter = new V3BrandzoneWithoutCoverAdapter(
                        activity);
                adapter.setBrandZone(message);
                for (int i = 0; i < adapter.getCount(); i++) {
                    View view = adapter.getView(i, null, null);
                    holder.without_fengmian_ll.addView(view);
                }
            }
        }
        return convertView;
    }

    public final class ViewHolder {
        public ImageView clientsmallogo;
        public ImageView v3brandzone_fengmian1;
        public ImageView v3brandzone_fengmian2;
        public ImageView v3brandzone_fengmian3;
        public TextView partnername;
        public TextView enter;
        public TextView bookname1;
        public TextView bookname2;
        public TextView bookname3;
        public LinearLayout without_fengmian_ll;
    }

    // 书点击进入阅读详情
    public class MyClickListener implements OnClickListener {
        V3BrandZoneContent bzm = null;

        public MyClickListener(V3BrandZoneContent bzm) {
            this.bzm = bzm;
        }

        @Override
        public void onClick(View v) {
            // Opens the book detail screen with the book's CNTINDEX under "cntindex" and its CNTID
            // under "catid".
            Intent intent = new Intent(activity, ZBookDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cntindex", bzm.getCNTINDEX());
            bundle.putString("catid", bzm.getCNTID());
            intent.putExtras(bundle);
            activity.startActivity(intent);

        }
    }

}
