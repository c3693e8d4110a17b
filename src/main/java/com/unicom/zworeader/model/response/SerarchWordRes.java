/*
 * Response holding a list of SearchWordMessage entries alongside its own code and innercode
 * fields.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class SerarchWordRes extends BaseRes {
    private String code;
    private String innercode;
    /**
     * Null until setMessage is called; the setter stores the given list by reference.
     */
    private List<SearchWordMessage> message;

    /**
     * These overrides read and write the fields declared here, so a caller holding a BaseRes
     * reference still gets this class's values through dynamic dispatch.
     */
    @Override
    public String getCode() {
        return code;
    }
    
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getInnercode() {
        return innercode;
    }

    @Override
    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public List<SearchWordMessage> getMessage() {
        return message;
    }

    public void setMessage(List<SearchWordMessage> message) {
        this.message = message;
    }
}
