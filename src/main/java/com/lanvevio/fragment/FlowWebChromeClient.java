/*
 * Closes the fragment's loading dialog once the web view reports full progress.
 */
package com.lanvevio.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The mobile-data page's progress: fully loaded, the loading dialog closes. */
final class FlowWebChromeClient extends WebChromeClient {
    private final FlowRechargeFragment_New fragment;

    FlowWebChromeClient(FlowRechargeFragment_New fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs from 0 to 100 and only 100 counts as loaded, so an earlier report such as
        // 40 leaves the dialog showing.
        if (newProgress == 100) {
            fragment.dismissLoading();
        }
    }
}
