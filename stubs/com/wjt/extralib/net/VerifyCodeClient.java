// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the registration code by SMS.
package com.wjt.extralib.net;

import android.content.ContentValues;

import com.wjt.lib.RequestCallback;
import com.wjt.lib.RequestTask;

import org.json.JSONObject;

public final class VerifyCodeClient {
    private VerifyCodeClient() {
    }

    /**
     * Asks the call service to send a registration code to the phone ("get_code" with phone and
     * timestamp); the callback hears on the UI thread whether it went.
     */
    public static void requestCode(String phone, long timestamp, final VerifyCodeCallback callback) {
        final ContentValues fields = new ContentValues();
        fields.put("phone", phone);
        fields.put("timestamp", String.valueOf(timestamp));
        new RequestTask(null, new RequestCallback() {
            @Override
            public String getAction() {
                return "get_code";
            }

            @Override
            public ContentValues getParams() {
                return fields;
            }

            @Override
            public void onResponse(JSONObject reply) {
                if (reply != null && reply.optInt("result", -1) == 0) {
                    callback.onCodeSent(reply.optString("msg"));
                } else {
                    callback.onCodeFailed(reply == null ? "网络请求失败, 请重试" : reply.optString("msg"));
                }
            }
        }).start();
    }
}
