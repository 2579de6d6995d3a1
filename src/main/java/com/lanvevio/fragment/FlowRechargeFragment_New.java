/*
 * Data-plan recharge page that shows remote web content in a WebView instead of native views.
 * Nothing is loaded in onCreateView. Each time the fragment becomes visible, setUserVisibleHint
 * configures the WebView, attaches client helpers that hold this fragment, opens a loading dialog
 * and loads the page. dismissLoading closes that dialog. The WebView is kept in a static field so
 * that handleBack can be called without a fragment instance.
 */
package com.lanvevio.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvevio.R;

public class FlowRechargeFragment_New extends BaseFragment {
    /**
     * Static so that handleBack can reach it. It stays null until the fragment first becomes
     * visible and afterwards holds the view found during the latest visible call.
     */
    public static WebView webView;
    private View rootView;
    private ProgressDialog loadingDialog;

    /**
     * Returns true when the key counts as handled. Back with history goes back one page and
     * returns true, while back with no history returns false so the caller can handle it. Any
     * other key code, for example volume up, also returns true.
     */
    public static boolean handleBack(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_flow_recharge_new, null);
        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Every time the fragment becomes visible again, the clients are replaced, a new dialog is
        // opened and the page reloads from its start.
        if (isVisibleToUser) {
            webView = (WebView) rootView.findViewById(R.id.wvContent);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.requestFocus();
            webView.setWebViewClient(new FlowWebViewClient(this));
            webView.setWebChromeClient(new FlowWebChromeClient(this));
            // The final true lets the back key cancel the dialog, while the next line stops
            // touches outside it from cancelling it.
            loadingDialog = ProgressDialog.show(getActivity(), null, getString(R.string.main_home_webview_loading), true, true);
            loadingDialog.setCanceledOnTouchOutside(false);
            webView.loadUrl("http://web.flowpartner.example/mobile/b2bflow-MiddleFlow-index.do?companyCode=COMPANY_CODE");
        }

    }
}
