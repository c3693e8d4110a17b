package com.unicom.zworeader.model.response;

/**
 * The message of the sign-in status reply: issign "1" when the user has signed in today, and the
 * score total.
 */
public class CheckSignStatusMessage {
    private String issign;
    private String totalscore;
}
