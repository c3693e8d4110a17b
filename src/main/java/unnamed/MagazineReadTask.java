/*
 * Counts magazine reading actions, such as chapter reads, font size and brightness changes, page
 * turns and catalog opens, and reports them to the server in one request. Callers raise counters
 * through the increment methods. prepare() then copies the current values into a fresh
 * MagazineReadActionReq and stores it as the pending request. The class never resets the counters,
 * so a later prepare() sends running totals, not the change since the last report.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.model.request.MagazineReadActionReq;
import com.unicom.zworeader.model.response.BaseRes;

public class MagazineReadTask extends RecommendBusiness {

    /**
     * 阅读章节计数
     */
    private int chapterReadCount;

    /**
     * 字号调整计数
     */
    private int sizeCount;
    /**
     * 我行我速计数
     */
    private int wordCount;
    /**
     * 亮度调整计数
     */
    private int ldCount;
    /**
     * 跑边功能计数
     */
    private int pbCount;
    /**
     * 换方向命令计数
     */
    private int hfmrCount;
    /**
     * 章节目录计数
     */
    private int zjmlCount;
    /**
     * 评论及数
     */
    private int plCount;
    /**
     * 整页翻计数
     */
    private int zyfCount;
    /**
     * 随心翻计数
     */
    private int sxfCount;
    /**
     * 文章阅读点数
     */
    private int wzjdCount;
    /**
     * 文章精选计数
     */
    private int wzjxCount;
    /**
     * 消息提醒计数
     */
    private int xxtxCount;

    public MagazineReadTask(Context context) {
        super(context);
    }

    @Override
    public void prepare() {
        // Builds a new request on every call from the counter values at that moment. Counts added
        // afterwards only show up in a later prepare().
        MagazineReadActionReq req = new MagazineReadActionReq("magazineReadActionReq",
                "BookReadActionBusiness");
        // Network errors for this report are not shown to the user.
        req.setShowNetErr(false);
        req.setMagazinehfmr(hfmrCount);
        req.setMagazineld(ldCount);
        req.setMagazinepb(pbCount);
        req.setMagazinepl(plCount);
        req.setMagazinesxf(sxfCount);
        req.setMagazinesz(sizeCount);
        req.setMagazinewz(wordCount);
        req.setMagazinezjml(zjmlCount);
        req.setMagazinezjyd(chapterReadCount);
        req.setMagazinezyf(zyfCount);
        req.setMagazinewzjd(wzjdCount);
        req.setMagazinewzjx(wzjxCount);
        req.setMagazinexxtx(xxtxCount);
        this.request = req;
    }

    /**
     * Responses are ignored, and sending a report changes no counter.
     */
    @Override
    public void onResult(BaseRes msg) {
    }

    /**
     * 阅读章节
     */
    public void incrementChapterReadCount() {
        this.chapterReadCount++;
    }

    /**
     * 字号调整计数
     */
    public void incrementSizeCount() {
        this.sizeCount++;
    }

    /**
     * 我行我速计数
     */
    public void incrementWordCount() {
        this.wordCount++;
    }

    /**
     * 亮度调整计数
     */
    public void incrementLdCount() {
        this.ldCount++;
    }

    /**
     * 跑边功能计数
     */
    public void incrementPbCount() {
        this.pbCount++;
    }

    /**
     * 换方向命令计数
     */
    public void incrementHfmrCount() {
        this.hfmrCount++;
    }

    /**
     * 章节目录计数
     */
    public void incrementZjmlCount() {
        this.zjmlCount++;
    }

    /**
     * 评论及数
     */
    public void incrementPlCount() {
        this.plCount++;
    }

    /**
     * 整页翻计数
     */
    public void incrementZyfCount() {
        this.zyfCount++;
    }

    /**
     * 随心翻计数
     */
    public void incrementSxfCount() {
        this.sxfCount++;
    }

    /**
     * 文章阅读点数
     */
    public void incrementWzjdCount() {
        this.wzjdCount++;
    }

    /**
     * 文章精选计数
     */
    public void incrementWzjxCount() {
        this.wzjxCount++;
    }

    /**
     * 消息提醒计数
     */
    public void setXxtxCount(int xxtxCount) {
        this.xxtxCount = xxtxCount;
    }
}
