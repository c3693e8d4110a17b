/*
 * Counts listening-related user actions in ten separate counters. When prepare runs, it packs all
 * the counts into one ListenReadActionReq and stores it in the inherited request field. Callers
 * bump the counters through the increment methods before prepare, and the reply is ignored.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.model.request.ListenReadActionReq;
import com.unicom.zworeader.model.response.BaseRes;

/**
 * 听阅用户行为上报
 */
public class ListenReadActionStats extends RecommendBusiness {
    /**
     * Counters start at 0 and are only ever incremented here. Nothing resets them, so each prepare
     * reports the totals since construction.
     */
    private int tsjmCount;
    private int bfCount;
    private int ztCount;
    private int xyjCount;
    private int syjCount;
    private int xzCount;
    private int listensCount;
    private int jxCount;
    private int plqhCount;
    private int mlqhCount;



    public ListenReadActionStats(Context context) {
        super(context);
    }

    @Override
    public void onResult(BaseRes res) {
    }

    @Override
    public void prepare() {
        // Each setter is given the counter with the matching suffix, except setListends, which
        // gets listensCount.
        ListenReadActionReq req = new ListenReadActionReq("ListenReadActionReq", "ListenReadActionBusiness");
        req.setShowNetErr(false);
        req.setListenbf(bfCount);
        req.setListends(listensCount);
        req.setListenjx(jxCount);
        req.setListenmlqh(mlqhCount);
        req.setListensyj(syjCount);
        req.setListenplqh(plqhCount);
        req.setListentsjm(tsjmCount);
        req.setListenxyj(xyjCount);
        req.setListenxz(xzCount);
        req.setListenzt(ztCount);
        request = req;
    }

    public void incrementTsjm() {
        this.tsjmCount++;
    }
    public void incrementBf() {
        this.bfCount++;
    }
    public void incrementZt() {
        this.ztCount++;
    }
    public void incrementXyj() {
        this.xyjCount++;
    }

    public void incrementSyj() {
        this.syjCount++;
    }
    public void incrementXz() {
        this.xzCount++;
    }
    public void incrementListens() {
        this.listensCount++;
    }
    public void incrementJx() {
        this.jxCount++;
    }

    public void incrementPlqh() {
        this.plqhCount++;
    }
    public void incrementMlqh() {
        this.mlqhCount++;
    }
}
