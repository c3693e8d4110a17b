/*
 * Shows a list of WonderfulAppResMessage entries as rows. Each row has a 60dp icon, a name, a
 * short description, a download link and a collapsed long description. setAppList replaces the
 * list and redraws. getView binds each row and attaches two listeners on every bind: one passes
 * the row's download URL to openDownloadUrl, and the other swaps the collapsed bar for the long
 * text. dpToPx converts the icon size for the screen density.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.WonderfulAppResMessage;

import java.util.List;

public class WonderfulAppAdapter extends BaseAdapter
{
    private Activity activity;
    /**
     * Stays null until setAppList is called; getCount reports zero rows meanwhile.
     */
    private List<WonderfulAppResMessage> appList;
    private int selectedPosition;
    LayoutInflater inflater;

    public WonderfulAppAdapter(Activity activity)
    {
        appList = null;
        selectedPosition = -1;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    public void setAppList(List<WonderfulAppResMessage> markList)
    {
        appList = markList;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        return appList == null ? 0 : appList.size();
    }

    public Object getItem(int i)
    {
        return appList.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(final int position, View view, ViewGroup viewgroup)
    {
        final ViewHolder viewHolder;
        if (view == null)
        {
            view = inflater.inflate(0x7f0300f8, null);
            viewHolder = new ViewHolder(this);
            viewHolder.appImage = (ImageView) view.findViewById(0x7f08059c);
            viewHolder.appName = (TextView) view.findViewById(0x7f0805a0);
            viewHolder.appdesc = (TextView) view.findViewById(0x7f0805a1);
            viewHolder.godown = (TextView) view.findViewById(0x7f08059d);
            viewHolder.app_desc_long = (TextView) view.findViewById(0x7f0805a5);

            view.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) view.getTag();
            // Only reused rows clear the old icon, so a recycled row does not show another app's
            // picture before the new one loads.
            viewHolder.appImage.setImageBitmap(null);
        }

        // 默认隐藏详细内容
        viewHolder.app_desc_long.setVisibility(View.GONE);

        WonderfulAppResMessage message = appList.get(position);

        final String applogphoto = appList.get(position).getApplogphoto();
        final String appname = appList.get(position).getAppname();
        String appdesc = appList.get(position).getAppdesc();
        String shortdesc = appList.get(position).getShortdesc();
        final String downwapurl = appList.get(position).getDownwapurl();
        // The icon's layout size is forced to 60dp on each bind, and the same pixel size is passed
        // to the image loader.
        ViewGroup.LayoutParams layoutParams = viewHolder.appImage.getLayoutParams();
        layoutParams.height = dpToPx(activity, 60);
        layoutParams.width = dpToPx(activity, 60);
        viewHolder.appImage.setLayoutParams(layoutParams);
        MyImageUtil.displayImage(activity, viewHolder.appImage, applogphoto,
                dpToPx(activity, 60), dpToPx(activity, 60), R.drawable.book_default_bookpic_small);
        viewHolder.appName.setText(appname);
        viewHolder.appdesc.setText(shortdesc);

        // Looked up by the same id as the holder's app_desc_long, so both names refer to one view.
        final TextView appDescLong = (TextView) view.findViewById(0x7f0805a5);
        final ImageView extraImage = (ImageView) view.findViewById(0x7f0805a4);
        final TextView extraText = (TextView) view.findViewById(0x7f0805a3);
        final RelativeLayout appDescRl = (RelativeLayout) view.findViewById(0x7f0805a2);
        // Each bind restores the collapsed state. The expand listener changes visibility on the
        // row view itself, and that view is recycled for other positions.
        viewHolder.app_desc_long.setVisibility(View.GONE);
        appDescRl.setVisibility(View.VISIBLE);
        viewHolder.app_desc_long.setText(appdesc);

        // 点击下载应用
        viewHolder.godown.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openDownloadUrl(downwapurl, appname);
            }
        });

        // Expanding only goes one way: no listener collapses the text again, and only the next
        // bind resets it.
        appDescRl.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                appDescRl.setVisibility(View.GONE);
                appDescLong.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    public final class ViewHolder
    {
        public ImageView appImage;
        public TextView appName;
        public TextView appdesc;
        public TextView godown;
        public TextView app_desc_long;
        public RelativeLayout app_desc_rl;
        final WonderfulAppAdapter adapter;

        public ViewHolder(WonderfulAppAdapter wonderfulappadapter)
        {
            super();
            adapter = wonderfulappadapter;
        }
    }

    /**
     * 根据屏幕密度将 dp 换算为像素
     */
    public int dpToPx(Context context, float dp)
    {
        // Multiplies by the density and adds 0.5 before truncating, which rounds to the nearest
        // pixel: at density 3, 60dp gives 180.5 and then 180; at density 1.5, 60dp gives 90.5 and
        // then 90.
        return (int) (context.getResources().getDisplayMetrics().density * (dp) + 0.5f);
    }

    /**
     * 打开下载连接地址（仅 http:// 开头）
     */
    public void openDownloadUrl(String url, String appname)
    {
        if (url.startsWith("http://"))
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } 
    }
}
