/*
 * Wraps a list of DownloadconfigMessage as the BaseRes message; the list is kept as given and is
 * null until set.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class DownloadConfigRes extends BaseRes {
    private List<DownloadconfigMessage> message;

    public DownloadConfigRes() {
    }

    public List<DownloadconfigMessage> getMessage() {
        return this.message;
    }

    public void setMessage(List<DownloadconfigMessage> message) {
        this.message = message;
    }
}
