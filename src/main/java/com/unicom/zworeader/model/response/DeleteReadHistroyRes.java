/*
 * Adds no fields or methods to BaseRes; its content is all inherited.
 */
package com.unicom.zworeader.model.response;

public class DeleteReadHistroyRes extends BaseRes {
}
