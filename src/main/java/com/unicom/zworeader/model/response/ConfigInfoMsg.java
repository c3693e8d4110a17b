/*
 * Holds a single configuration value string, read and written through getCfgValue and setCfgValue.
 */
package com.unicom.zworeader.model.response;

public class ConfigInfoMsg {
    private String cfgvalue;

    public String getCfgValue() {
        return this.cfgvalue;
    }

    public void setCfgValue(String cfgvalue) {
        this.cfgvalue = cfgvalue;
    }
}
