/*
 * Wraps one ConfigInfoMsg as the message of a BaseRes; the message stays null until setMessage is
 * called.
 */
package com.unicom.zworeader.model.response;

public class ConfigInfoRes extends BaseRes {
    private static final long serialVersionUID = -5118817495458606327L;
    private ConfigInfoMsg message;

    public ConfigInfoMsg getMessage() {
        return this.message;
    }

    public void setMessage(ConfigInfoMsg message) {
        this.message = message;
    }
}
