// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the answer of
// ShareManager.requestShareText.
package com.wjt.extralib.api;

/** The app's ShareCallback implements it; both methods run on the UI thread. */
public interface ShareListener {
    /** The call service's share text for the type (1 the app, 2 a lottery win); ShareManager keeps it. */
    void onShareText(int type, String text);

    /** The request failed; the message tells why. */
    void onShareTextFailed(String message);
}
