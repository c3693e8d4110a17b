package com.unicom.zworeader.model.response;

/**
 * The cover picture of a book's detail.
 */
public class Cntdetail_Icon_file extends Icon_file {

}
