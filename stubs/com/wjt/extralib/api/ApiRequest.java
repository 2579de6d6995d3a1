// Stand-in for the maker's call SDK (com.wjt; no registry serves it): a call of the call service
// made by the SDK's own API classes (RebindApi, BalanceManager, ShareManager).
package com.wjt.extralib.api;

import android.content.ContentValues;

import com.wjt.lib.RequestCallback;
import com.wjt.lib.RequestTask;

import org.json.JSONObject;

abstract class ApiRequest implements RequestCallback {
    private final String action;
    private final ContentValues params;

    ApiRequest(String action, ContentValues params) {
        this.action = action;
        this.params = params;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public ContentValues getParams() {
        return params;
    }

    final void start() {
        new RequestTask(null, this).start();
    }

    /** The reply's "msg", or the network failure text when there is no reply. */
    static String message(JSONObject reply) {
        return reply == null ? "网络请求失败, 请重试" : reply.optString("msg");
    }

    static boolean ok(JSONObject reply) {
        return reply != null && reply.optInt("result", -1) == 0;
    }

    static ContentValues fields(String... namesAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return values;
    }
}
