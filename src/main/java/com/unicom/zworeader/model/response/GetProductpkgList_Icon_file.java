package com.unicom.zworeader.model.response;

/**
 * The cover picture of a package book.
 */
public class GetProductpkgList_Icon_file extends Icon_file {

}
