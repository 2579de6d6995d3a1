// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the work a BackgroundTask runs.
package com.wjt.lib;

/**
 * The work of a {@link BackgroundTask} (the app's LoginCallback, CallCallback, RegisterRequest...
 * implement it).
 */
public interface BackgroundCallback {
    /**
     * Runs off the UI thread (network, disk) and answers the result for onResult, e.g. the
     * JSONObject reply of NetworkManager.request. An exception answers null.
     */
    Object doInBackground() throws Exception;

    /** Runs on the UI thread with the result of doInBackground, only while the task's host is alive. */
    void onResult(Object result);
}
