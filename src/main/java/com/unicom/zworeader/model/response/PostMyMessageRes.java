/*
 * Adds nothing to BaseRes; its result lies in what BaseRes holds.
 */
package com.unicom.zworeader.model.response;

public class PostMyMessageRes extends BaseRes {
}
