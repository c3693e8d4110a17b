/*
 * Serializable type with no fields or methods of its own.
 */
package com.unicom.zworeader.model.entity;

import java.io.Serializable;

public class IndexRecommendBookInfo implements Serializable {
}
