package com.unicom.zworeader.model.response;

import java.util.List;

/**
 * Fields are package-private, so code in this package can read and write them directly without the
 * accessors.
 */
public class BandcntlistMessage
{
    String cntindex;
    String cntid;
    String cntname;
    String status;
    String authorid;
    String authorname;
    String catalogname;
    String chargetype;
    /**
     * Both fees are kept as text. Callers must parse them before doing any arithmetic, and an
     * empty string does not parse as a number.
     */
    String fee_2g;
    String fee_3g;
    /**
     * icon_file is the only field the constructor leaves unset, so it stays null until
     * setIcon_file is called.
     */
    List<Icon_file> icon_file;
    String finishflag;
    String cnttype;
    String division;
    String bcomment;
    String scomment;
    String divisiontype;
    String servicekey;
    String productpkgindex;
    
    String seqno;
    /**
     * Every String field starts as "" rather than null. Getters return empty text until a setter
     * is passed null, so string checks need no null guard in the default state.
     */
    public BandcntlistMessage()
    {
        cntindex = "";
        cntid = "";
        cntname = "";
        status = "";
        authorid = "";
        authorname = "";
        catalogname = "";
        chargetype = "";
        fee_2g = "";
        fee_3g = "";
        finishflag = "";
        cnttype = "";
        division = "";
        bcomment = "";
        scomment = "";
        divisiontype = "";
        servicekey = "";
        productpkgindex = "";
        seqno = "";
    }
    
    public String getCatalogname()
    {
        return catalogname;
    }
    
    public void setCatalogname(String catalogname)
    {
        this.catalogname = catalogname;
    }
    
    public String getChargetype()
    {
        return chargetype;
    }
    
    public void setChargetype(String chargetype)
    {
        this.chargetype = chargetype;
    }
    
    public String getFee_2g()
    {
        return fee_2g;
    }
    
    public void setFee_2g(String fee_2g)
    {
        this.fee_2g = fee_2g;
    }
    
    public String getFee_3g()
    {
        return fee_3g;
    }
    
    public void setFee_3g(String fee_3g)
    {
        this.fee_3g = fee_3g;
    }
    
    /**
     * May return null, because the constructor never initialises icon_file. Check before
     * iterating.
     */
    public List<Icon_file> getIcon_file()
    {
        return icon_file;
    }
    
    public void setIcon_file(List<Icon_file> icon_file)
    {
        this.icon_file = icon_file;
    }
    
    /**
     * Starts as "", like the other string indices here, and empty means no value was set.
     */
    public String getProductpkgindex()
    {
        return productpkgindex;
    }
    
    public void setProductpkgindex(String productpkgindex)
    {
        this.productpkgindex = productpkgindex;
    }
    
    /**
     * @return Returns the cntindex.
     */
    public String getCntindex()
    {
        // cntindex is text here but an int in BannerContentMessage, so matching the two needs a
        // conversion.
        return cntindex;
    }
    /**
     * @param cntindex The cntindex to set.
     */
    public void setCntindex(String cntindex)
    {
        this.cntindex = cntindex;
    }
    /**
     * @return Returns the cntid.
     */
    public String getCntid()
    {
        return cntid;
    }
    /**
     * @param cntid The cntid to set.
     */
    public void setCntid(String cntid)
    {
        this.cntid = cntid;
    }
    /**
     * @return Returns the cntname.
     */
    public String getCntname()
    {
        return cntname;
    }
    /**
     * @param cntname The cntname to set.
     */
    public void setCntname(String cntname)
    {
        this.cntname = cntname;
    }
    /**
     * @return Returns the status.
     */
    public String getStatus()
    {
        return status;
    }
    /**
     * @param status The status to set.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }
    /**
     * @return Returns the authorid.
     */
    public String getAuthorid()
    {
        return authorid;
    }
    /**
     * @param authorid The authorid to set.
     */
    public void setAuthorid(String authorid)
    {
        this.authorid = authorid;
    }
    /**
     * @return Returns the authorname.
     */
    public String getAuthorname()
    {
        return authorname;
    }
    /**
     * @param authorname The authorname to set.
     */
    public void setAuthorname(String authorname)
    {
        this.authorname = authorname;
    }
    /**
     * @return Returns the finishflag.
     */
    public String getFinishflag()
    {
        return finishflag;
    }
    /**
     * @param finishflag The finishflag to set.
     */
    public void setFinishflag(String finishflag)
    {
        this.finishflag = finishflag;
    }
    /**
     * @return Returns the cnttype.
     */
    public String getCnttype()
    {
        return cnttype;
    }
    /**
     * @param cnttype The cnttype to set.
     */
    public void setCnttype(String cnttype)
    {
        this.cnttype = cnttype;
    }
    /**
     * @return Returns the division.
     */
    public String getDivision()
    {
        return division;
    }
    /**
     * @param division The division to set.
     */
    public void setDivision(String division)
    {
        this.division = division;
    }
    /**
     * @return Returns the bcomment.
     */
    public String getBcomment()
    {
        return bcomment;
    }
    /**
     * @param bcomment The bcomment to set.
     */
    public void setBcomment(String bcomment)
    {
        this.bcomment = bcomment;
    }
    /**
     * @return Returns the scomment.
     */
    public String getScomment()
    {
        return scomment;
    }
    /**
     * @param scomment The scomment to set.
     */
    public void setScomment(String scomment)
    {
        this.scomment = scomment;
    }
    /**
     * @return Returns the divisiontype.
     */
    public String getDivisiontype()
    {
        return divisiontype;
    }
    /**
     * @param divisiontype The divisiontype to set.
     */
    public void setDivisiontype(String divisiontype)
    {
        this.divisiontype = divisiontype;
    }
    /**
     * @return Returns the servicekey.
     */
    public String getServicekey()
    {
        return servicekey;
    }
    /**
     * @param servicekey The servicekey to set.
     */
    public void setServicekey(String servicekey)
    {
        this.servicekey = servicekey;
    }
    
    /**
     * seqno starts as "" too, although it is declared apart from the other fields.
     */
    public String getSeqno()
    {
        return seqno;
    }

    public void setSeqno(String seqno)
    {
        this.seqno = seqno;
    }
}
