package com.unicom.zworeader.model.response;

/**
 * The message of the client-IP reply: the address the server sees for this client.
 */
public class GetClientIpMessage {
    private String ip;

    public String getIp() {
        return ip;
    }
}
