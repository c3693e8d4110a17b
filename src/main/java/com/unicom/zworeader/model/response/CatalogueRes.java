/*
 * Adds no fields or methods to BaseRes; its whole content is inherited.
 */
package com.unicom.zworeader.model.response;

public class CatalogueRes extends BaseRes {
}
