/*
 * Shows a web page in an AgentWeb view under a custom title bar. initView reads the URL and title
 * from the launching Intent's extras, builds the web view inside mLinearLayout, registers a
 * JavaScript bridge, and then sets up the title bar; status bar styling is posted to run 10 ms
 * later. A back press, from either the title bar icon or the hardware key, first lets the web view
 * step back through its history and finishes the activity only when there is no earlier page. When
 * this activity is the root of its task, finishing it first starts MainActivity.
 */
package com.lanvevio.ui.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.just.agentweb.AgentWeb;

public class WebViewActivity extends BaseActivity {
    private AgentWeb mWebView;


    RelativeLayout mTitlebar;
    LinearLayout mLinearLayout;

    private String title;
    private String mLinkurl;

    /**
     * Every override here does nothing or defers to the superclass, so page progress, titles and
     * console messages get default handling.
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    };

    private final WebViewClient mWebViewClient = new WebViewClient() {

        // Cancelling refuses any page whose certificate is invalid instead of proceeding, so such
        // a URL shows no content.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时拒绝加载
            handler.cancel();
        }
    };

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, WebViewActivity.this);
                StatusBarUtil.setStatusBarColor(WebViewActivity.this, R.color.white);
            }
        }, 10);
        initWebView();
        initTitle();
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        // An empty title falls back to a default label, while a null title is passed on unchanged.
        String titleName = "".equals(title) ? "详情" : title;
        titleHolder.defineTitle(titleName);
        titleHolder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null) {
                    // back() returns true when the web view moved to its previous page, and in
                    // that case the activity stays open.
                    if (mWebView.getIEventHandler().back()) {
                        //处理了WebView回退,这里自己不需要关闭当前页面
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        titleHolder.setBackground(R.drawable.ic_chevron_left_black_24dp);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        Bundle bundle = getIntent().getExtras();
        // The Intent must carry extras: the URL under key "webView" and the title under "title"
        // are stored before the page loads.
        mLinkurl = bundle.getString("webView");
        title = bundle.getString("title");
        loadView(mLinkurl);
    }



    /**
     * Exposed to page scripts as the object named android, so a page can call
     * android.openService() to open the customer service page in another WebViewActivity.
     */
    public class AndroidInterface {
        //js  调用  android.方法名
        // 客服
        @JavascriptInterface
        public void openService(){
           Navigation.toWebView(Constants.getCustomerService(),"在线客服");
        }
    }

    private void loadView(String url) {
        // mLinearLayout must already be bound, because the web view is added to it with -1 (match
        // parent) for both width and height.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setIndicatorColor(getResources().getColor(R.color.color_00B3F1))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        mWebView.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());
    }

    @Override
    public void finish() {
        if (isTaskRoot()) {
            ActivityUtils.startActivity(this, MainActivity.class);
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Both branches fall through to return true, so the back key is always consumed here and
        // never also handled by the superclass.
        if (mWebView != null && mWebView.getIEventHandler().back()) {
            // the event handler went back one page
        } else {
            Log.i("callBack", "finish");
            finish();
        }
        return true;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }
}
