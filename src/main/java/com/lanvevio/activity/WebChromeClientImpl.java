package com.lanvevio.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanvevio.R;

/** WebViewActivity's loading line counts the page's progress; a page's title becomes the screen's. */
class WebChromeClientImpl extends WebChromeClient {
	private final WebViewActivity activity;

	WebChromeClientImpl(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.loadingView.setText(activity.getString(R.string.main_home_webview_loading) + newProgress + "%");
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		WebViewActivity.updateTitle(activity, view);
	}
}
