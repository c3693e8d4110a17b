/*
 * Holds one recharge record with every field kept as a String, and turns the numeric rechargetype
 * code into a display label or an expiry-display decision. getRechargetypeStr and
 * getRechargetypeStrPro each parse rechargetype with Integer.valueOf and map the code through a
 * switch; the Pro version covers codes up to 19 and words some shared codes differently.
 * isNeedShowExpireTime parses the same field and also checks starttime and deadtime. For code 2
 * both label methods read UserPreferences.isNotMobileAccount, so their result depends on that
 * state as well as on this object.
 */
package com.unicom.zworeader.model.response;

import unnamed.UserPreferences;

public class Rechargecontent {
    private String chargeunittype;

    private String cointype;

    private String deadtime;

    private String discountindex;

    /**
     * fee and virtual_money are kept as text and are never parsed or summed in this class.
     */
    private String fee;

    private String openingtime;

    private String rechargesource;

    /**
     * rechargetype must hold a decimal integer before any of the three derived methods below is
     * called; Integer.valueOf throws NumberFormatException for null or non-numeric text.
     */
    private String rechargetype;

    private String serialno;

    private String starttime;

    private String subaccounttype;

    private String useraccount;

    private String virtual_money;


    public String getChargeunittype() {
        return chargeunittype;
    }

    public void setChargeunittype(String chargeunittype) {
        this.chargeunittype = chargeunittype;
    }

    public String getCointype() {
        return cointype;
    }

    public void setCointype(String cointype) {
        this.cointype = cointype;
    }

    public String getDeadtime() {
        return deadtime;
    }

    public void setDeadtime(String deadtime) {
        this.deadtime = deadtime;
    }

    public String getDiscountindex() {
        return discountindex;
    }

    public void setDiscountindex(String discountindex) {
        this.discountindex = discountindex;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }


    public String getOpeningtime() {
        return openingtime;
    }

    public void setOpeningtime(String openingtime) {
        this.openingtime = openingtime;
    }

    public String getRechargesource() {
        return rechargesource;
    }

    public void setRechargesource(String rechargesource) {
        this.rechargesource = rechargesource;
    }

    public String getRechargetype() {
        return rechargetype;
    }

    public void setRechargetype(String rechargetype) {
        this.rechargetype = rechargetype;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getSubaccounttype() {
        return subaccounttype;
    }

    public void setSubaccounttype(String subaccounttype) {
        this.subaccounttype = subaccounttype;
    }


    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public String getVirtual_money() {
        return virtual_money;
    }

    public void setVirtual_money(String virtual_money) {
        this.virtual_money = virtual_money;
    }

    /**
     * Maps codes 1 to 8 to labels and sends every other number, including 0 and negatives, to the
     * default label. Example: "3" and "5" give the same label, while "9" gives the default.
     */
    public String getRechargetypeStr() {
        String  rechargetypeStr="";
        switch (Integer.valueOf(rechargetype)){
            case 1:
                rechargetypeStr="支付宝充值";
                break;
            case 2:
                // Code 2 is the only case whose label depends on state outside this object:
                // UserPreferences.isNotMobileAccount picks between two labels, so the same record
                // can show different text depending on that setting.
                if(UserPreferences.isNotMobileAccount()) {
                    rechargetypeStr="沃账户充值";
                }else{
                    rechargetypeStr="沃支付充值";
                }
                break;
            case 3:
            // Codes 3 and 5 share one label because case 3 falls through into case 5.
            case 5:
                rechargetypeStr="手机话费充值";
                break;
            case 4:
                rechargetypeStr="其他虚拟货币充值";
                break;
            case 6:
                rechargetypeStr="系统赠送";
                break;
            case 7:
                rechargetypeStr="积分兑换充值";
                break;
            case 8:
                rechargetypeStr="退款";
                break;
            // Every listed case and the default assign a label, so for any numeric rechargetype
            // the empty starting value is never returned.
            default:
                rechargetypeStr="其他方式充值";
        }
        return rechargetypeStr;
    }

    /**
     * Gives the same labels as getRechargetypeStr for codes 1, 2, 4, 8 and the default, different
     * wording for codes 3 and 5, 6 and 7, and adds its own labels for codes 9 through 19. Example:
     * "12" gets a specific label here but the default label from getRechargetypeStr.
     */
    public String getRechargetypeStrPro() {
        String  rechargetypeStr="";
        switch (Integer.valueOf(rechargetype)){
            case 1:
                rechargetypeStr="支付宝充值";
                break;
            case 2:
                // As in getRechargetypeStr, code 2 reads UserPreferences.isNotMobileAccount, so
                // this label also depends on outside state.
                if(UserPreferences.isNotMobileAccount()) {
                    rechargetypeStr="沃账户充值";
                }else{
                    rechargetypeStr="沃支付充值";
                }
                break;
            case 3:
            case 5:
                rechargetypeStr="联通话费充值";
                break;
            case 4:
                rechargetypeStr="其他虚拟货币充值";
                break;
            case 6:
                rechargetypeStr="赠送";
                break;
            case 7:
                rechargetypeStr="积分兑换";
                break;
            case 8:
                rechargetypeStr="退款";
                break;
            case 9:
                rechargetypeStr="买赠";
                break;
            case 10:
                rechargetypeStr="注册赠送阅点";
                break;
            case 11:
                rechargetypeStr="客户端激活赠送阅点";
                break;
            case 12:
                rechargetypeStr="消费活动赠送";
                break;
            case 13:
                rechargetypeStr="周期活动赠送";
                break;
            case 14:
                rechargetypeStr="积分等级消费赠送";
                break;
            case 15:
                rechargetypeStr="积分等级升级赠送";
                break;
            case 16:
                rechargetypeStr="使用移动代收费";
                break;
            case 17:
                rechargetypeStr="使用电信代收费";
                break;
            case 18:
                rechargetypeStr="签到赠送阅点";
                break;
            case 19:
                rechargetypeStr="领活动赠送阅点";
                break;
            default:
                rechargetypeStr="其他方式充值";
        }
        return rechargetypeStr;
    }

    /**
     * Returns true only when rechargetype parses to 6 or 7 and both starttime and deadtime are
     * non-null. Example: "7" with both times set gives true, "7" with deadtime null gives false,
     * and "1" always gives false. The parse runs first, so a non-numeric rechargetype throws
     * before the time fields are checked.
     */
    public boolean isNeedShowExpireTime() {
        int  rechargetypeInt =Integer.valueOf(rechargetype);
        if((rechargetypeInt==6 || rechargetypeInt==7)&& starttime!=null && deadtime!=null){
            return true;
        }else{
            return false;
        }
    }



}
