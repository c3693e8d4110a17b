package com.unicom.zworeader.model.response;

/**
 * The cover picture of a subscription.
 */
public class SubList_Icon_file extends Icon_file {

}
