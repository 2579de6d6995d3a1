// Stand-in for the maker's call SDK (com.wjt; no registry serves it): a call of the call service
// for a screen.
package com.wjt.lib;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Makes a {@link RequestCallback}'s call with NetworkManager.getInstance() (the signed-in account)
 * off the UI thread and hands the reply to onResponse on the UI thread, while the host is alive
 * (a null host: always). It is a BackgroundTask.
 */
public class RequestTask extends BackgroundTask {
    public RequestTask(Activity host, final RequestCallback callback) {
        super(host, new BackgroundCallback() {
            @Override
            public Object doInBackground() {
                return NetworkManager.getInstance().request(callback.getAction(), callback.getParams());
            }

            @Override
            public void onResult(Object result) {
                callback.onResponse((JSONObject) result);
            }
        });
    }
}
