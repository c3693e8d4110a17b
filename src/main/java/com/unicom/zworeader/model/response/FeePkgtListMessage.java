/*
 * Holds one package entry: its product index and name, a chargeindex, two fee strings and a
 * servicekey, each kept exactly as set.
 */
package com.unicom.zworeader.model.response;

public class FeePkgtListMessage {
    private String pkgproductindex;
    private String pkgproductname;
    private String chargeindex;
    /**
     * fee_2g and fee_3g are text, not numbers, so any comparison or sum needs a parse by the
     * caller; compared as strings, "10" sorts before "9".
     */
    private String fee_2g;
    private String fee_3g;
    private String servicekey;

    public String getPkgproductindex() {
        return this.pkgproductindex;
    }

    public void setPkgproductindex(String pkgproductindex) {
        this.pkgproductindex = pkgproductindex;
    }

    public String getPkgproductname() {
        return this.pkgproductname;
    }

    public void setPkgproductname(String pkgproductname) {
        this.pkgproductname = pkgproductname;
    }

    public String getChargeindex() {
        return this.chargeindex;
    }

    public void setChargeindex(String chargeindex) {
        this.chargeindex = chargeindex;
    }

    public String getFee_2g() {
        return this.fee_2g;
    }

    public void setFee_2g(String fee_2g) {
        this.fee_2g = fee_2g;
    }

    public String getFee_3g() {
        return this.fee_3g;
    }

    public void setFee_3g(String fee_3g) {
        this.fee_3g = fee_3g;
    }

    public String getServicekey() {
        return this.servicekey;
    }

    public void setServicekey(String servicekey) {
        this.servicekey = servicekey;
    }
}
