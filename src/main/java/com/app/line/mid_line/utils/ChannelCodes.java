package com.app.line.mid_line.utils;

/**
 * A channel's stream code from the server, decrypted into the stream's URL.
 */
public class ChannelCodes {

    private final String value;

    private ChannelCodes(String value) {
        this.value = value;
    }

    public static ChannelCodes lookup(String key, String code) {
        // decrypt takes the code first and the key second. A failure leaves an empty value, never
        // null.
        return new ChannelCodes(StringHelper.decrypt(code, key));
    }

    public String getValue() {
        return value;
    }
}
