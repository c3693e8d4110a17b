/*
 * Describes a magazine read-action report sent to the clientdot endpoint, with thirteen integer
 * fields marked @RequestParam, each with a getter and setter. The class supplies only the base
 * endpoint through getServerUrl and adds no field to the URL itself. The constructor turns off
 * network error display for this request. The response is read as plain BaseRes, returned from
 * whatever setBaseRes stored.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.request.base.BaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

public class MagazineReadActionReq extends BaseGetReqWithAnnotation {

    /**
     * All fields are ints defaulting to 0, so an unset field cannot be told apart from one
     * explicitly set to 0.
     */
    @RequestParam
    private int magazinezjyd;
    @RequestParam
    private int magazinesz;
    @RequestParam
    private int magazinewz;
    @RequestParam
    private int magazineld;
    @RequestParam
    private int magazinepb;
    @RequestParam
    private int magazinehfmr;
    @RequestParam
    private int magazinezjml;
    @RequestParam
    private int magazinepl;
    @RequestParam
    private int magazinezyf;
    @RequestParam
    private int magazinesxf;

    public MagazineReadActionReq(String userId, String token) {
        super(userId, token);
        // This is set during construction, before any caller code runs, so every instance starts
        // with network error display off.
        setShowNetErr(false);
    }
    @RequestParam
    private int magazinewzjd;
    @RequestParam
    private int magazinewzjx;
    @RequestParam
    private int magazinexxtx;


    /**
     * getResBean returns this as-is, so it stays null unless setBaseRes was called.
     */
    private BaseRes baseRes;

    @Override
    public UrlBuilder getServerUrl() {
        // The path carries no source id and no trailing slash.
        return new UrlBuilder(Correspond.activeRestUrl + "read/clientdot/magazinereadaction");
    }

    @Override
    public BaseRes getResBean() {
        return baseRes;
    }

    @Override
    public Class getResClass() {
        return BaseRes.class;
    }

    public int getMagazinezjyd() {
        return magazinezjyd;
    }

    public void setMagazinezjyd(int magazinezjyd) {
        this.magazinezjyd = magazinezjyd;
    }

    public int getMagazinesz() {
        return magazinesz;
    }

    public void setMagazinesz(int magazinesz) {
        this.magazinesz = magazinesz;
    }

    public int getMagazinewz() {
        return magazinewz;
    }

    public void setMagazinewz(int magazinewz) {
        this.magazinewz = magazinewz;
    }

    public int getMagazineld() {
        return magazineld;
    }

    public void setMagazineld(int magazineld) {
        this.magazineld = magazineld;
    }

    public int getMagazinepb() {
        return magazinepb;
    }

    public void setMagazinepb(int magazinepb) {
        this.magazinepb = magazinepb;
    }

    public int getMagazinehfmr() {
        return magazinehfmr;
    }

    public void setMagazinehfmr(int magazinehfmr) {
        this.magazinehfmr = magazinehfmr;
    }

    public int getMagazinezjml() {
        return magazinezjml;
    }

    public void setMagazinezjml(int magazinezjml) {
        this.magazinezjml = magazinezjml;
    }

    public int getMagazinepl() {
        return magazinepl;
    }

    public void setMagazinepl(int magazinepl) {
        this.magazinepl = magazinepl;
    }

    public int getMagazinezyf() {
        return magazinezyf;
    }

    public void setMagazinezyf(int magazinezyf) {
        this.magazinezyf = magazinezyf;
    }

    public int getMagazinesxf() {
        return magazinesxf;
    }

    public void setMagazinesxf(int magazinesxf) {
        this.magazinesxf = magazinesxf;
    }

    public BaseRes getBaseRes() {
        return baseRes;
    }

    public void setBaseRes(BaseRes baseRes) {
        this.baseRes = baseRes;
    }

    public int getMagazinewzjd() {
        return magazinewzjd;
    }

    public void setMagazinewzjd(int magazinewzjd) {
        this.magazinewzjd = magazinewzjd;
    }

    public int getMagazinewzjx() {
        return magazinewzjx;
    }

    public void setMagazinewzjx(int magazinewzjx) {
        this.magazinewzjx = magazinewzjx;
    }
     public int getMagazinexxtx() {
        return magazinexxtx;
    }

    public void setMagazinexxtx(int magazinexxtx) {
        this.magazinexxtx = magazinexxtx;
    }
}
