// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the balance query.
package com.wjt.extralib.api;

import android.content.ContentValues;

import com.wjt.extralib.session.LoginSession;

import org.json.JSONObject;

public final class BalanceManager {
    private BalanceManager() {
    }

    /**
     * Asks the call service for the signed-in account's summary ("balance"), puts it into
     * LoginSession and then tells the callback (on the UI thread; a null callback is allowed).
     */
    public static void refreshBalance(final BalanceCallback callback) {
        new ApiRequest("balance", new ContentValues()) {
            @Override
            public void onResponse(JSONObject reply) {
                if (ok(reply)) {
                    LoginSession.getInstance().update(reply.optJSONObject("account"));
                    if (callback != null) {
                        callback.onBalanceUpdated();
                    }
                } else if (callback != null) {
                    callback.onBalanceFailed(message(reply));
                }
            }
        }.start();
    }
}
