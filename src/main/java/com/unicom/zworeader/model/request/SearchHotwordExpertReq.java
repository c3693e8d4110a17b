package com.unicom.zworeader.model.request;

/**
 * Asks for the most searched authors.
 */
public class SearchHotwordExpertReq extends BaseReq {

}
