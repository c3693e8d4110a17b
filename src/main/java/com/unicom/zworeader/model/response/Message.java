/*
 * Declares an empty message type with no fields or behaviour of its own.
 */
package com.unicom.zworeader.model.response;

public class Message {
}
