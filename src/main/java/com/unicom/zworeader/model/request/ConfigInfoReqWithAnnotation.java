/*
 * Requests one system configuration value by key with GET. getServerUrl gives the getsyscfg path
 * followed by the shared source id. cfgkey, marked @RequestParam, holds the key. getResBean
 * creates one ConfigInfoRes on its first call and returns that same object after.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.ConfigInfoRes;

import unnamed.UrlBuilder;

public class ConfigInfoReqWithAnnotation extends BaseGetReqWithAnnotation {
    private ConfigInfoRes configInfoRes;
    /**
     * Starts empty and keeps that value until setCfgkey is called.
     */
    @RequestParam
    private String cfgkey = "";

    public ConfigInfoReqWithAnnotation(String request_type_flag, String listener_api_flag) {
        super(request_type_flag, listener_api_flag);
    }

    @Override
    public UrlBuilder getServerUrl() {
        return new UrlBuilder(Correspond.activeRestUrl + "read/msg/getsyscfg" + "/" + Correspond.sourceId);
    }

    @Override
    public BaseRes getResBean() {
        if (configInfoRes == null) {
            configInfoRes = new ConfigInfoRes();
        }
        return configInfoRes;
    }

    @Override
    public Class getResClass() {
        return ConfigInfoRes.class;
    }

    public String getCfgkey() {
        return cfgkey;
    }

    public void setCfgkey(String cfgkey) {
        this.cfgkey = cfgkey;
    }
}
