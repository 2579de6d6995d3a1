package com.lanvevio.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the mobile-data pages in the tab's web view; the loading dialog closes when a page is there. */
final class FlowWebViewClient extends WebViewClient {
    private final FlowRechargeFragment_New fragment;

    FlowWebViewClient(FlowRechargeFragment_New fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.dismissLoading();
    }
}
