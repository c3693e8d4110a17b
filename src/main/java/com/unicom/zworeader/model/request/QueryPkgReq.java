/*
 * Adds nothing to BaseReq and exists only as its own request type.
 */
package com.unicom.zworeader.model.request;

public class QueryPkgReq extends BaseReq{
}
