// Stand-in for the maker's call SDK (com.wjt; no registry serves it): one call of the call service
// that a RequestTask makes.
package com.wjt.lib;

import android.content.ContentValues;

import org.json.JSONObject;

/** A call of the call service made by a {@link RequestTask} (the app's RequestTaskCallback implements it). */
public interface RequestCallback {
    /** The action name (README: "The call service's protocol"). */
    String getAction();

    /** The form fields; the signed-in account, its password, the channel and the device id are added. */
    ContentValues getParams();

    /** On the UI thread, while the host is alive: the reply ({result, msg, ...}), or null when the network failed. */
    void onResponse(JSONObject reply);
}
