/*
 * Hosts an H5 page inside the fragment. newInstance stores a type key, a base URL and a community
 * id in the arguments. initView builds the final URL from them, and initWebView loads it with
 * AgentWeb into the root LinearLayout. Page script can call back into the app through a JavaScript
 * object named "android" to open a link intent or the customer-service page.
 */
package com.lanvevio.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.Navigation;
import com.just.agentweb.AgentWeb;

/**
 * desc:  打开h5 的fragment
 */
public class MyWebViewFragment extends BaseFragment {

    /**
     * Parent container for the AgentWeb view; initView sets it before any call to initWebView.
     */
    private LinearLayout mLinearLayout;


    /**
     * @param type 类型
     */
    public static MyWebViewFragment newInstance(String type, String h5jumpUrl,long communityId) {
        MyWebViewFragment myWebViewFragment = new MyWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("h5jumpUrl", h5jumpUrl);
        bundle.putLong("communityId", communityId);
        myWebViewFragment.setArguments(bundle);
        return myWebViewFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_webview;
    }
    @Override
    protected void initView(View view) {
        mLinearLayout = view.findViewById(R.id.ll_root_view);
        String type = getArguments().getString("type");
        String h5jumpUrl = getArguments().getString("h5jumpUrl");
        // getLong returns 0 when the key is absent.
        long communityId = getArguments().getLong("communityId");

        // A type other than "one" to "four" matches no case, so no web view is created.
        switch (type) {
            case "one":
                // For example, a base of "p?x=1" becomes "p?x=1&type=1".
                initWebView(h5jumpUrl + "&type=1");
                break;

            case "two":
                // Cases two and three build the same URL: type=2, the community id and the invite
                // code stored under "invite_code". For example, id 7 and code abc append
                // "&type=2&communityId=7&inviteCode=abc".
                initWebView(h5jumpUrl + "&type=2&communityId=" + communityId + "&inviteCode=" + SPUtils.getInstance().getString("invite_code"));
                break;

            case "three":
                initWebView(h5jumpUrl + "&type=2&communityId=" + communityId + "&inviteCode=" + SPUtils.getInstance().getString("invite_code"));
                break;

            case "four":
                initWebView(h5jumpUrl + "&type=4");
                break;
        }

    }

    /**
     * 请求打开h5界面
     *
     * @param h5jumpUrl 要加载的地址
     */
    private void initWebView(String h5jumpUrl) {
        // The WebView fills mLinearLayout (-1 is MATCH_PARENT) and shows AgentWeb's default
        // progress indicator; the "android" object is registered on the same chain after go starts
        // the load.
        AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(h5jumpUrl)
                .getJsInterfaceHolder().addJavaObject("android", new AndroidInterface());
    }


    /**
     * Returning null leaves this page without a presenter.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }


    /**
     * Page script calls these as android.openApp(...) and android.openService(); WebView invokes
     * them on a background thread, not the main thread.
     */
    public class AndroidInterface {

        // 打开app
        @JavascriptInterface //必须添加
        public void openApp(String router) {
            // The router string is opened as a VIEW intent; if no app handles it, the exception is
            // printed and nothing else happens.
            Uri uri = Uri.parse(router);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // 客服
        @JavascriptInterface //必须添加
        public void openService() {
            // Opens the customer-service address from Constants in the app's web page.
            Navigation.toWebView(Constants.getCustomerService(),"在线客服");
        }
    }

    /**
     * Keeps the default behaviour except onProgressChanged, which ignores progress updates.
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    };


}
