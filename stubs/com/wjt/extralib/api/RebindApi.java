// Stand-in for the maker's call SDK (com.wjt; no registry serves it): moving the signed-in account
// to another mobile number, in four steps of the call service.
package com.wjt.extralib.api;

import android.content.ContentValues;

import com.wjt.extralib.session.LoginSession;

import org.json.JSONObject;

/** The steps answer the listener with the RebindListener.STEP_* of the call. */
public final class RebindApi {
    private RebindApi() {
    }

    /** Sends a code to the bound phone ("rebind_old_code"). */
    public static void requestOldPhoneCode(RebindListener listener) {
        call("rebind_old_code", new ContentValues(), RebindListener.STEP_OLD_CODE, listener);
    }

    /** Checks the bound phone's code ("rebind_old_verify"); the next steps need it. */
    public static void verifyOldPhoneCode(String code, RebindListener listener) {
        call("rebind_old_verify", ApiRequest.fields("code", code), RebindListener.STEP_OLD_VERIFY, listener);
    }

    /** Sends a code to the new phone ("rebind_new_code"). */
    public static void requestNewPhoneCode(String phone, RebindListener listener) {
        call("rebind_new_code", ApiRequest.fields("phone", phone), RebindListener.STEP_NEW_CODE, listener);
    }

    /** Binds the account to the new phone with its code ("rebind_bind"); LoginSession.phone follows. */
    public static void bindNewPhone(String phone, String code, RebindListener listener) {
        call("rebind_bind", ApiRequest.fields("phone", phone, "code", code), RebindListener.STEP_BIND, listener);
    }

    private static void call(String action, ContentValues fields, final int step, final RebindListener listener) {
        new ApiRequest(action, fields) {
            @Override
            public void onResponse(JSONObject reply) {
                if (ok(reply)) {
                    if (step == RebindListener.STEP_BIND) {
                        LoginSession.getInstance().update(reply.optJSONObject("account"));
                    }
                    listener.onRebindSuccess(step, message(reply));
                } else {
                    listener.onRebindFailed(step, message(reply));
                }
            }
        }.start();
    }
}
