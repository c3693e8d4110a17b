/*
 * Adds nothing to BaseRes; every field and method comes from there.
 */
package com.unicom.zworeader.model.response;

public class ActivityGetWobanlanceRes extends BaseRes {
}
