// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk 7.3.x): a small working replacement with only the members this app calls.
package com.qiniu.android.http;

import org.json.JSONObject;

/**
 * The outcome of one upload: the HTTP status of the upload service, -1 when it could not be
 * reached, -5 for a missing token (as the SDK reports an invalid one).
 */
public final class ResponseInfo {
    public static final int NETWORK_ERROR = -1;
    public static final int INVALID_TOKEN = -5;

    public final int statusCode;
    public final String error;
    public final JSONObject response;

    public ResponseInfo(int statusCode, String error, JSONObject response) {
        this.statusCode = statusCode;
        this.error = error;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null && response != null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
