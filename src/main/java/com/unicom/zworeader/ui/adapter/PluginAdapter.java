/*
 * Lists downloadable plugins and lets each row start, pause, resume or acknowledge an install of
 * its plugin's package; the list starts with a single built-in entry. getView binds a row and
 * works out its button state from the installed package, the global DownloadUtil state and any
 * partial file. It then wires a MyClickListener to each of the four buttons. The adapter registers
 * itself as the DownloadUtil callback, so progress arrives in callBack and is drawn on
 * downloadingHolder. Clicks and getView both reassign that holder and downloadingPlugin, which
 * keeps progress on the row showing the plugin being fetched.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.PluginResMessage;
import com.unicom.zworeader.readercore.util.DownloadUtil;
import com.unicom.zworeader.readercore.util.DownloadUtil.DownloadCallback;
import com.unicom.zworeader.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApkUtil;
import unnamed.HostSetting;
import unnamed.LocalFileEntry;

public class PluginAdapter extends BaseAdapter implements DownloadCallback {
    private List<PluginResMessage> plugins = null;
    /**
     * Holder bound by the most recent getView call; it is shared across calls, so it only ever
     * means the last row drawn.
     */
    private ViewHolder viewHolder;
    /**
     * Row that callBack writes progress into; while it is null, progress events are dropped.
     */
    private ViewHolder downloadingHolder;
    /**
     * Plugin whose download was last started or resumed from a row click; while it is null,
     * getView hands progress to whichever row it draws last.
     */
    PluginResMessage downloadingPlugin;
    LayoutInflater inflater;
    Activity activity;
    /**
     * Overwritten by every getView call and every click, so it refers to the last row drawn or
     * clicked rather than a lasting user choice.
     */
    PluginResMessage selectedPlugin;

    public PluginAdapter(Activity ctx) {
        activity = ctx;
        inflater = ctx.getLayoutInflater();
        // Registers for progress before any row exists; callBack ignores events until some row has
        // been assigned to downloadingHolder.
        DownloadUtil.setCallback(this);

        loadDefaultPlugins();
    }

    // 加载插件
    private void loadDefaultPlugins() {
        plugins = new ArrayList<PluginResMessage>();
        plugins.clear();

        PluginResMessage plugin = new PluginResMessage();
        plugin.setIndex("1");
        plugin.setName("Office格式支持");
        plugin.setSize("大小：21.2M");
        plugin.setDetail("安装金山office阅读插件，安装后可以打开阅读PDF、Word、Excel、PowerPoint文档。");
        plugin.setTip("温馨提示：下载第三方插件不免流量，请在wifi环境进行下载。");
        plugin.setDownUrl(HostSetting.apply("http://mo.wps.cn/dl/?v=cn00564"));
        // getView checks this package name with ApkUtil.isPackageInstalled to decide whether the
        // row shows the installed state.
        plugin.setPackageName("cn.wps.moffice_eng");

        plugins.add(plugin);
    }

    /**
     * Replaces the list reference and redraws, discarding the built-in entry; null is accepted,
     * and getCount then reports 0.
     */
    public void setPlugins(List<PluginResMessage> ps) {
        plugins = ps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return plugins != null ? plugins.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return plugins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.plugin_item, null);
            // Each new row view gets its own holder, stored as the view's tag so recycled views
            // can skip the findViewById lookups.
            viewHolder = new ViewHolder(this);
            viewHolder.ivIco = (ImageView) view.findViewById(R.id.iv_plugin_ico_chang);
            viewHolder.tvName = (TextView) view
                    .findViewById(R.id.tv_plugin_name);
            viewHolder.tvSize = (TextView) view
                    .findViewById(R.id.tv_plugin_size);
            viewHolder.tvDetail = (TextView) view
                    .findViewById(R.id.tv_plugin_detail);
            viewHolder.tvTip = (TextView) view.findViewById(R.id.tv_plugin_tip);
            viewHolder.tvInstallBtn = (TextView) view
                    .findViewById(R.id.tv_install);
            viewHolder.tvResumeBtn = (TextView) view
                    .findViewById(R.id.tv_resume);
            viewHolder.tvPauseBtn = (TextView) view.findViewById(R.id.tv_pause);
            viewHolder.tvInstalledBtn = (TextView) view
                    .findViewById(R.id.tv_installed);
            viewHolder.tvPercent = (TextView) view.findViewById(R.id.tv_percent);
            viewHolder.llInfo = (LinearLayout) view.findViewById(R.id.ll_plugin_info);
            viewHolder.llDesc = (LinearLayout) view.findViewById(R.id.ll_desc);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
            // Clears the recycled row's previous icon so it does not show while the new one loads.
            viewHolder.ivIco.setImageBitmap(null);
        }
        //默认隐藏详情
        viewHolder.llDesc.setVisibility(View.GONE);
        viewHolder.tvName.setText(plugins.get(pos).getName());
        viewHolder.tvSize.setText(plugins.get(pos).getSize());
        viewHolder.tvDetail.setText(plugins.get(pos).getDetail());
        viewHolder.tvTip.setText(plugins.get(pos).getTip());

        String url = plugins.get(pos).getIcoUrl();
        // Forces the icon view to 100 by 100, the same size requested from
        // MyImageUtil.displayImage below.
        ViewGroup.LayoutParams layoutParams = viewHolder.ivIco.getLayoutParams();
        layoutParams.height = 100;
        layoutParams.width = 100;

        MyImageUtil.displayImage(activity, viewHolder.ivIco,
                url, 100, 100, R.drawable.plugin_office);

        TextView tvDetail = viewHolder.tvDetail;
        LinearLayout llDesc = viewHolder.llDesc;
        // A fresh listener on every bind captures this row's own detail text and description
        // layout, so a recycled view never acts on its previous row's widgets.
        viewHolder.llInfo.setOnClickListener(new PluginDetailClickListener(this, tvDetail, llDesc));

        // 当前选中插件
        selectedPlugin = plugins.get(pos);
        // Storing the plugin on the holder lets MyClickListener recover the tapped row's plugin,
        // because selectedPlugin is overwritten by later binds.
        viewHolder.plugin = selectedPlugin;
        // A download started before this adapter was made (a new one is made on each resume)
        // has no plugin here; its progress goes to the last drawn row.
        if (selectedPlugin == downloadingPlugin || downloadingPlugin == null) {
            downloadingHolder = viewHolder;
        } else if (downloadingHolder == viewHolder) {
            downloadingHolder = null;
        }

        // 事件监听
        viewHolder.tvInstallBtn.setOnClickListener(new MyClickListener(this,
                viewHolder, DownloadStatus.DL_ST_DOWNLOADED));
        // As with the install listener above, onClick picks its action from the clicked view's id.
        viewHolder.tvResumeBtn.setOnClickListener(new MyClickListener(this,
                viewHolder, DownloadStatus.DL_ST_PAUSE));
        viewHolder.tvPauseBtn.setOnClickListener(new MyClickListener(this,
                viewHolder, DownloadStatus.DL_ST_DOWNLOADING));
        viewHolder.tvInstalledBtn.setOnClickListener(new MyClickListener(this,
                viewHolder, DownloadStatus.DL_ST_DOWNLOADED));

        // States are checked in priority order: an installed package wins, then an active download
        // reported by DownloadUtil, then a partial file under the plugin's name, else idle. For
        // example, a plugin that is not installed, with no running download but a non-zero file
        // size, shows Resume.
        if (ApkUtil.isPackageInstalled(selectedPlugin.getPackageName(), activity)) {
            updateButtonState(viewHolder, DownloadStatus.DL_ST_DOWNLOADED);
        } else if (DownloadUtil.getState() == 1) {
            // 下载状态
            updateButtonState(viewHolder, DownloadStatus.DL_ST_DOWNLOADING);
        } else if (DownloadUtil.getFileSize(LocalFileEntry.resolveRootPath(selectedPlugin.getName())) > 0) {
            // 暂停状态
            updateButtonState(viewHolder, DownloadStatus.DL_ST_PAUSE);
        } else {
            // 空闲状态
            updateButtonState(viewHolder, DownloadStatus.DL_ST_IDLE);
        }

        return view;
    }

    /**
     * 根据下载状态，更新下载按钮的显示
     */
    final void updateButtonState(ViewHolder holder, DownloadStatus status) {

        // Each status leaves exactly one of the four buttons visible, and the percentage label
        // shows only while downloading, so a row always offers a single action.
        switch (status) {
            case DL_ST_IDLE:
                holder.tvPercent.setVisibility(View.GONE);                 //进度为0时不显示百分比
                holder.tvInstallBtn.setVisibility(View.VISIBLE);
                holder.tvInstalledBtn.setVisibility(View.GONE);
                holder.tvPauseBtn.setVisibility(View.GONE);
                holder.tvResumeBtn.setVisibility(View.GONE);
                break;

            case DL_ST_DOWNLOADING:
                //正在下载时开始刷新百分比
                holder.tvPercent.setVisibility(View.VISIBLE);
                holder.tvInstallBtn.setVisibility(View.GONE);
                holder.tvInstalledBtn.setVisibility(View.GONE);
                holder.tvPauseBtn.setVisibility(View.VISIBLE);
                holder.tvResumeBtn.setVisibility(View.GONE);
                break;

            case DL_ST_DOWNLOADED:
                holder.tvPercent.setVisibility(View.GONE);
                holder.tvInstallBtn.setVisibility(View.GONE);
                holder.tvInstalledBtn.setVisibility(View.VISIBLE);
                holder.tvPauseBtn.setVisibility(View.GONE);
                holder.tvResumeBtn.setVisibility(View.GONE);
                break;

            case DL_ST_PAUSE:
                holder.tvPercent.setVisibility(View.GONE);
                holder.tvInstallBtn.setVisibility(View.GONE);
                holder.tvInstalledBtn.setVisibility(View.GONE);
                holder.tvPauseBtn.setVisibility(View.GONE);
                holder.tvResumeBtn.setVisibility(View.VISIBLE);
                break;

            default:
                //default do nothing
        }
    }

    /**
     * 下载进度更新
     *
     * @param whichNow  当前回调状态
     * @param scale        当前下载百分比
     */
    @Override
    public void callBack(int whichNow, int scale) {

        // Progress that arrives before any row is bound as the download target, or for a holder
        // without a percent label, is ignored.
        if (downloadingHolder == null || downloadingHolder.tvPercent == null) {
            return;
        }

        // The text is set only when it changes: a scale of 42 becomes "42%", and a repeated 42
        // leaves the view untouched.
        if (!(scale + "%").equals(downloadingHolder.tvPercent.getText())) {
            downloadingHolder.tvPercent.setText(scale + "%");
        }
        // Code 4 switches the row to the installed button and code 3 to the resume button; any
        // other code only updates the percentage.
        if (whichNow == 4) {
            updateButtonState(downloadingHolder, DownloadStatus.DL_ST_DOWNLOADED);
        } else if (whichNow == 3) {
            updateButtonState(downloadingHolder, DownloadStatus.DL_ST_PAUSE);
        }
    }

    /**
     * 下载状态
     */
    enum DownloadStatus {

        /* 待下载 */
        DL_ST_IDLE,

        /* 已下载 */
        DL_ST_DOWNLOADED,

        /* 正在下载 */
        DL_ST_DOWNLOADING,

        /* 已暂停 */
        DL_ST_PAUSE
    }

    /**
     * 插件点击事件：安装、继续下载、暂停下载、已安装
     */
    static class MyClickListener implements View.OnClickListener {

        final PluginAdapter adapter;
        // 当前item Holder
        private ViewHolder mViewHolder;
        // 最终状态
        private DownloadStatus mStatus;

        public MyClickListener(PluginAdapter pluginAdapter,
                               ViewHolder holder, DownloadStatus downStatus) {
            adapter = pluginAdapter;
            mViewHolder = holder;
            mStatus = downStatus;
        }

        @Override
        public void onClick(View view) {
            // The holder's plugin identifies the tapped row, because at this point selectedPlugin
            // holds whatever row getView drew last.
            adapter.selectedPlugin = mViewHolder.plugin;
            switch (view.getId()) {
                case R.id.tv_install:
                    if (adapter.selectedPlugin.getDownUrl().startsWith("http://")) {
                        DownloadUtil.startDownload(adapter.activity,
                                adapter.selectedPlugin.getDownUrl(), adapter.selectedPlugin.getName());
                    }
                    adapter.downloadingPlugin = adapter.selectedPlugin;
                    adapter.downloadingHolder = mViewHolder;
                    adapter.updateButtonState(mViewHolder, DownloadStatus.DL_ST_DOWNLOADING);
                    break;

                case R.id.tv_resume:
                    if (adapter.selectedPlugin.getDownUrl().startsWith("http://")) {
                        // Resuming follows the install steps but calls resumeDownload with the
                        // plugin name, the same name getView resolves with LocalFileEntry when it
                        // looks for a partial file.
                        DownloadUtil.resumeDownload(adapter.activity,
                                adapter.selectedPlugin.getDownUrl(), adapter.selectedPlugin.getName());
                    }
                    adapter.downloadingPlugin = adapter.selectedPlugin;
                    adapter.downloadingHolder = mViewHolder;
                    adapter.updateButtonState(mViewHolder, DownloadStatus.DL_ST_DOWNLOADING);
                    break;

                case R.id.tv_pause:
                    // Pausing leaves downloadingPlugin and downloadingHolder set, so a later
                    // resume or a late progress event still lands on this row.
                    DownloadUtil.stopDownload();
                    adapter.updateButtonState(mViewHolder, DownloadStatus.DL_ST_PAUSE);
                    break;

                case R.id.tv_installed:
                    // The installed button only shows a centered toast; nothing is downloaded.
                    CustomToast.showToastCenter(adapter.activity, "已安装，如需卸载请使用系统工具卸载", 0);
                    break;
            }

        }

    }

    /**
     * 维护控件children信息的存储
     */
    public static final class ViewHolder {
        public ImageView ivIco;
        public TextView tvName;
        public TextView tvSize;
        public TextView tvDetail;
        public TextView tvTip;
        public TextView tvInstallBtn;
        public TextView tvResumeBtn;
        public TextView tvPauseBtn;
        public TextView tvInstalledBtn;
        public TextView tvPercent;
        public LinearLayout llInfo;
        public LinearLayout llDesc;
        /**
         * Set on each bind and read by MyClickListener to learn which plugin the tapped row shows.
         */
        public PluginResMessage plugin;

        final PluginAdapter adapter;

        public ViewHolder(PluginAdapter pluginAdapter) {
            adapter = pluginAdapter;
        }
    }

}
