package com.lanvevio.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download link in WebViewActivity's page goes to the browser, which downloads it. */
class DownloadListenerImpl implements DownloadListener {
	private final WebViewActivity activity;

	DownloadListenerImpl(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
