package com.talletia.woreader.net.response;

/**
 * The message part of a registration reply of the open-read API; the SDK hands the
 * reply to its delegate as a whole and reads none of its fields.
 */
public class RegisterMessage {
}
