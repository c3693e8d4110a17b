package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * Wraps a list of DownloadMessage entries; the list may be null or empty.
 */
public class DownloadRes extends BaseRes {
    private List<DownloadMessage> message;

    public DownloadRes() {
    }

    public List<DownloadMessage> getMessage() {
        return this.message;
    }

    public void setMessage(List<DownloadMessage> message) {
        this.message = message;
    }
}
