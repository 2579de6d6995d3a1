package com.lanvevio.entity.community;

/**
 * Upload token (file/getUploadToken); data is the token string.
 */
public class QainniuTokenbean {

    private String data;

    public String getData() {
        return data;
    }
}
