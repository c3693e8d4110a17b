/*
 * Describes a listen-read action report sent to the clientdot endpoint. Ten integer fields marked
 * @RequestParam hold the reported values, each with a plain getter and setter. This class supplies
 * only the base endpoint through getServerUrl and adds none of the fields to the URL itself. The
 * response is read as plain BaseRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

public class ListenReadActionReq extends BaseGetReqWithAnnotation {

    /**
     * Every field here is an int that defaults to 0 until its setter is called, so an unset value
     * cannot be told apart from an explicit 0. Any added field needs the same annotation as the
     * others.
     */
    @RequestParam
    private int listentsjm;
    @RequestParam
    private int listenbf;
    @RequestParam
    private int listenzt;
    @RequestParam
    private int listenxyj;
    @RequestParam
    private int listensyj;
    @RequestParam
    private int listenxz;
    @RequestParam
    private int listends;
    @RequestParam
    private int listenjx;
    @RequestParam
    private int listenplqh;
    @RequestParam
    private int listenmlqh;

    public ListenReadActionReq(String userId, String token) {
        super(userId, token);
    }

    /**
     * getResBean returns this as-is, so it stays null unless setBaseRes was called.
     */
    private BaseRes baseRes;

    @Override
    public UrlBuilder getServerUrl() {
        // The path carries no source id and no trailing slash.
        return new UrlBuilder(Correspond.activeRestUrl + "read/clientdot/listenreadaction");
    }

    @Override
    public BaseRes getResBean() {
        return baseRes;
    }

    @Override
    public Class getResClass() {
        return BaseRes.class;
    }

    public int getListentsjm() {
        return listentsjm;
    }

    public void setListentsjm(int listentsjm) {
        this.listentsjm = listentsjm;
    }


    public int getListenbf() {
        return listenbf;
    }

    public void setListenbf(int listenbf) {
        this.listenbf = listenbf;
    }

    public int getListenzt() {
        return listenzt;
    }

    public void setListenzt(int listenzt) {
        this.listenzt = listenzt;
    }

    public int getListenxyj() {
        return listenxyj;
    }

    public void setListenxyj(int listenxyj) {
        this.listenxyj = listenxyj;
    }

    public int getListensyj() {
        return listensyj;
    }

    public void setListensyj(int listensyj) {
        this.listensyj = listensyj;
    }

    public int getListenxz() {
        return listenxz;
    }

    public void setListenxz(int listenxz) {
        this.listenxz = listenxz;
    }

    public int getListends() {
        return listends;
    }

    public void setListends(int listends) {
        this.listends = listends;
    }

    public int getListenjx() {
        return listenjx;
    }

    public void setListenjx(int listenjx) {
        this.listenjx = listenjx;
    }

    public int getListenplqh() {
        return listenplqh;
    }

    public void setListenplqh(int listenplqh) {
        this.listenplqh = listenplqh;
    }

    public int getListenmlqh() {
        return listenmlqh;
    }

    public void setListenmlqh(int listenmlqh) {
        this.listenmlqh = listenmlqh;
    }

    public BaseRes getBaseRes() {
        return baseRes;
    }

    public void setBaseRes(BaseRes baseRes) {
        this.baseRes = baseRes;
    }
}
