/*
 * Plain request bean holding a source number, a source IP address string and an integer product
 * package id, each with a getter and setter. productpkgid is declared after its accessors but
 * behaves like the other fields.
 */
package com.unicom.zworeader.model.request;

public class UnsubscribeReq extends RequestBaseBean {
    private int source;

    private String srcipaddr;

    public String getSrcipaddr() {
        return srcipaddr;
    }

    public void setSrcipaddr(String srcipaddr) {
        this.srcipaddr = srcipaddr;
    }

    public int getProductpkgid() {
        return productpkgid;
    }

    public void setProductpkgid(int productpkgid) {
        this.productpkgid = productpkgid;
    }

    private int productpkgid;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
