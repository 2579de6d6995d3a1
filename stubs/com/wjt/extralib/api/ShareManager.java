// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the texts the app shares.
package com.wjt.extralib.api;

import android.content.SharedPreferences;

import com.wjt.extralib.SdkConfig;

import org.json.JSONObject;

public final class ShareManager {
    private ShareManager() {
    }

    /** The share text last fetched for the type (1 the app, 2 a lottery win), "" when none yet. */
    public static String getShareText(int type) {
        return prefs().getString("text." + type, "");
    }

    /** Fetches the share text of the type ("share_text"), keeps it and hands it to the listener. */
    public static void requestShareText(final int type, String drawPosition, final ShareListener listener) {
        new ApiRequest("share_text", ApiRequest.fields("type", String.valueOf(type), "drawPosition", drawPosition)) {
            @Override
            public void onResponse(JSONObject reply) {
                if (ok(reply)) {
                    String text = reply.optString("text");
                    prefs().edit().putString("text." + type, text).apply();
                    if (listener != null) {
                        listener.onShareText(type, text);
                    }
                } else if (listener != null) {
                    listener.onShareTextFailed(message(reply));
                }
            }
        }.start();
    }

    private static SharedPreferences prefs() {
        return SdkConfig.requireContext().getSharedPreferences("com.wjt.share", 0);
    }
}
