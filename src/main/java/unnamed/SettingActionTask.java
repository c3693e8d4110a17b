/*
 * Counts uses of settings and system-panel features and reports them to the server in one
 * SettingActionRequest. Each increment method raises one counter. prepare() copies the counters
 * into a new request, hides network errors and stores the request as the pending one. The class
 * never resets the counters, so each report carries running totals. The server reply is ignored.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.model.request.RequestParam;
import com.unicom.zworeader.model.request.SettingActionRequest;
import com.unicom.zworeader.model.response.BaseRes;

public class SettingActionTask extends RecommendBusiness {

    /**
     * 系统功能面板-插件管理计数
     */
    @RequestParam
    private int pluginsManage;

    /**
     * 系统功能面板-下载中心计数
     */
    @RequestParam
    private int downManage;
    /**
     * 系统功能面板-一键开启计数
     */
    @RequestParam
    private int defaultOpen;
    /**
     * 系统功能面板字系统功能面板-默认设置计数
     */
    @RequestParam
    private int defaultSettings;
    /**
     * 系统功能面板-清理缓存计数
     */
    @RequestParam
    private int cleanCache;
    /**
     * 章节下载计数
     */
    @RequestParam
    private int chapterDownload;
    /**
     * 接收提醒计数
     */
    @RequestParam
    private int receiveNotice;
    /**
     * 保留设置计数
     */
    @RequestParam
    private int reservedSetting;
    /**
     * 检查新版本计数
     */
    @RequestParam
    private int checkNew;
    /**
     * 关于我们计数
     */
    @RequestParam
    private int aboutUs;
    /**
     * 帮助计数
     */
    @RequestParam
    private int help;

    /**
     * Every counter starts at zero for each new instance.
     */
    public SettingActionTask(Context context) {
        super(context);
    }

    @Override
    public void prepare() {
        // A new request is built on every call, so it reflects only the counts at that moment.
        // Later increments appear in the next report.
        SettingActionRequest req = new SettingActionRequest(
                "settingActionRequest", "SettingActionBusiness");
        req.setShowNetErr(false);
        req.setAboutUs(aboutUs);
        req.setChapterDownload(chapterDownload);
        req.setCheckNew(checkNew);
        req.setCleanCache(cleanCache);
        req.setDefaultOpen(defaultOpen);
        req.setDefaultSettings(defaultSettings);
        req.setDownManage(downManage);
        req.setHelp(help);
        req.setPluginsManage(pluginsManage);
        req.setReceiveNotice(receiveNotice);
        this.request = req;
    }

    /**
     * Replies are dropped, and sending a report leaves every counter unchanged.
     */
    @Override
    public void onResult(BaseRes msg) {
    }

    public void incrementPluginsManage() {
        this.pluginsManage++;
    }

    public void incrementDownManage() {
        this.downManage++;
    }

    public void incrementDefaultOpen() {
        this.defaultOpen++;
    }

    public void incrementDefaultSettings() {
        this.defaultSettings++;
    }

    public void incrementCleanCache() {
        this.cleanCache++;
    }

    public void incrementChapterDownload() {
        this.chapterDownload++;
    }

    public void incrementReceiveNotice() {
        this.receiveNotice++;
    }

    public void incrementReservedSetting() {
        this.reservedSetting++;
    }

    public void incrementCheckNew() {
        this.checkNew++;
    }

    public void incrementAboutUs() {
        this.aboutUs++;
    }

    public void incrementHelp() {
        this.help++;
    }
}
