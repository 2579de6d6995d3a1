// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the answer of
// VerifyCodeClient.requestCode.
package com.wjt.extralib.net;

/** The app's VerifyCodeHandler implements it; both methods run on the UI thread. */
public interface VerifyCodeCallback {
    /** The call service sent the registration code by SMS; the message is its text for the user. */
    void onCodeSent(String message);

    /** No code was sent; the message tells why. */
    void onCodeFailed(String message);
}
