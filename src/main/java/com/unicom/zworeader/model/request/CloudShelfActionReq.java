/*
 * Carries integer counters for a GET request to a fixed cloud-shelf action endpoint, along with
 * the response object that goes with it. Each counter is marked with @RequestParam, has a plain
 * getter and setter, and starts at 0. getServerUrl supplies only the endpoint under
 * Correspond.activeRestUrl. The sibling requests create their response lazily, but here getResBean
 * returns whatever was passed to setBaseRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

public class CloudShelfActionReq extends BaseGetReqWithAnnotation {
    private BaseRes baseRes;
    /**
     * Like every counter below, this one stays 0 until its setter is called.
     */
    @RequestParam
    private int entercs;

    public int getRdopenbookcs() {
        return rdopenbookcs;
    }

    public void setRdopenbookcs(int rdopenbookcs) {
        this.rdopenbookcs = rdopenbookcs;
    }

    public int getRddownloadcs() {
        return rddownloadcs;
    }

    public void setRddownloadcs(int rddownloadcs) {
        this.rddownloadcs = rddownloadcs;
    }

    public int getOdopenbookcs() {
        return odopenbookcs;
    }

    public void setOdopenbookcs(int odopenbookcs) {
        this.odopenbookcs = odopenbookcs;
    }

    public int getOddownloadcs() {
        return oddownloadcs;
    }

    public void setOddownloadcs(int oddownloadcs) {
        this.oddownloadcs = oddownloadcs;
    }

    public int getFavopenbookcs() {
        return favopenbookcs;
    }

    public void setFavopenbookcs(int favopenbookcs) {
        this.favopenbookcs = favopenbookcs;
    }

    public int getFavdownloadcs() {
        return favdownloadcs;
    }

    public void setFavdownloadcs(int favdownloadcs) {
        this.favdownloadcs = favdownloadcs;
    }

    public int getRdsyncnumcs() {
        return rdsyncnumcs;
    }

    public void setRdsyncnumcs(int rdsyncnumcs) {
        this.rdsyncnumcs = rdsyncnumcs;
    }

    public int getOdsyncnumcs() {
        return odsyncnumcs;
    }

    public void setOdsyncnumcs(int odsyncnumcs) {
        this.odsyncnumcs = odsyncnumcs;
    }

    public int getFavsyncnumcs() {
        return favsyncnumcs;
    }

    public void setFavsyncnumcs(int favsyncnumcs) {
        this.favsyncnumcs = favsyncnumcs;
    }

    @RequestParam
    private int rdopenbookcs;
    @RequestParam
    private int rddownloadcs;
    @RequestParam
    private int odopenbookcs;
    @RequestParam
    private int oddownloadcs;
    @RequestParam
    private int favopenbookcs;
    @RequestParam
    private int favdownloadcs;
    @RequestParam
    private int rdsyncnumcs;
    @RequestParam
    private int odsyncnumcs;
    @RequestParam
    private int favsyncnumcs;


    public CloudShelfActionReq(String mark_id, String request_type_flag) {
        super(mark_id, request_type_flag);
    }

    @Override
    public UrlBuilder getServerUrl() {
        // The path is fixed and holds no source id, user id or token, unlike the login-based
        // addresses built by the other shelf requests.
        return new UrlBuilder(Correspond.activeRestUrl+"read/clientdot/usability/cloudshelfaction");
    }

    @Override
    public BaseRes getResBean() {
        // Returns the instance stored by setBaseRes, or null if none was stored; getBaseRes reads
        // the same field.
        return baseRes;
    }

    @Override
    public Class getResClass() {
        return BaseRes.class;
    }

    public BaseRes getBaseRes() {
        return baseRes;
    }

    public int getEntercs() {
        return entercs;
    }

    public void setEntercs(int entercs) {
        this.entercs = entercs;
    }

    public void setBaseRes(BaseRes baseRes) {
        this.baseRes = baseRes;
    }
}
