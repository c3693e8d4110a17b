/*
 * Pairs a BaseRes with one CustomClientUpdateMessage held as a plain field; the fixed
 * serialVersionUID keeps the serialized form stable across edits.
 */
package com.unicom.zworeader.model.response;

public class CustomClientUpdateRes extends BaseRes {
    private static final long serialVersionUID = -4692655473407846782L;
    private CustomClientUpdateMessage message;

    public CustomClientUpdateMessage getMessage() {
        return this.message;
    }

    public void setMessage(CustomClientUpdateMessage message) {
        this.message = message;
    }
}
