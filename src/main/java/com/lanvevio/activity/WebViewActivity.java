/*
 * Shows a web page in a WebView, taking both the page URL and the header title from the starting
 * intent's extras. onCreate does all the setup. It sets the title, enables JavaScript and attaches
 * client and download helpers that each hold this activity. The helpers can call updateTitle to
 * swap the header for the page's own title, except for three fixed title values. Back presses walk
 * the WebView history first and finish the activity only when there is no history left.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvevio.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    /**
     * Holds the intent's "title" extra once onCreate has run, and updateTitle compares against
     * this value.
     */
    String title = "";
    TextView loadingView;

    /**
     * Built with this activity during field initialisation, before onCreate runs, and attached to
     * the WebView in onCreate.
     */
    WebViewClient webViewClient = new WebViewClientImpl(this);

    WebChromeClient chromeClient = new WebChromeClientImpl(this);

    // Pages of these 58 sections keep the title passed in the intent
    static void updateTitle(WebViewActivity activity, WebView view) {
        if (!"58招聘".equals(activity.title) && !"58租房".equals(activity.title)
                && !"58家政".equals(activity.title)) {
            activity.setTitleText(view.getTitle());
        }
    }

    @Override
    public void onBackPressed() {
        // Stepping back through history keeps back presses inside the web content until the first
        // loaded page is reached.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        // The starting intent must carry extras holding "title" and "url", because both are read
        // straight from getExtras().
        title = getIntent().getExtras().getString("title");
        setTitleText(title);
        loadingView = (TextView) findViewById(R.id.tvLoad);
        // The left title button gets the back icon and empty text, and taps on it reach onClick,
        // which finishes the activity.
        setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null, this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        String url = getIntent().getExtras().getString("url");
        webView.loadUrl(url);
        String message = "url:" + url;
        // Downloads started by the page are handed to a listener that holds this activity.
        webView.setDownloadListener(new DownloadListenerImpl(this));

    }
}
