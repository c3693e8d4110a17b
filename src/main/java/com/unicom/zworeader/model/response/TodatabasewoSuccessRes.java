/*
 * Adds no fields to BaseRes; whatever it reports lies in what BaseRes holds.
 */
package com.unicom.zworeader.model.response;

public class TodatabasewoSuccessRes extends BaseRes {
}
