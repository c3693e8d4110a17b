package com.unicom.zworeader.model.response;

/**
 * @Description:订阅获取栏目内容信息
 */
public class OrderLanMuMessageRes extends BaseRes {

}
