package com.unicom.zworeader.business;

public interface ReadHistoryBusiness$IReadHistoryCallBack {

    /**
     * result is false on failure. size is the number of entries received, or 0 on failure.
     */
    public void requestReadHistoryFinished(boolean result, int size);
}
