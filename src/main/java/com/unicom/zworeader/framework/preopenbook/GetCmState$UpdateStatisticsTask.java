/*
 * Runs GetCmState.updateStatistics on a background thread, using the first execute argument as the
 * update type; it produces no result.
 */
package com.unicom.zworeader.framework.preopenbook;

import android.os.AsyncTask;

/**
 * 更新统计接口
 * 
 */
public class GetCmState$UpdateStatisticsTask extends AsyncTask<String, Void, Void> {
    final GetCmState cmState;

    public GetCmState$UpdateStatisticsTask(GetCmState cmState) {
        super();
        this.cmState = cmState;
    }

    @Override
    protected Void doInBackground(String... arrstring) {
        // Only the first argument is read, so execute() with no arguments fails here.
        cmState.updateStatistics(arrstring[0]);
        return null;
    }
}
