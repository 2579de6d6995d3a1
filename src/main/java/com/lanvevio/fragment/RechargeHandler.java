package com.lanvevio.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** The packages page's hint that more packages lie below: shown (what 0), then hidden (what 1). */
final class RechargeHandler extends Handler {
    private final RechargeFragment fragment;
    private final View hintView;

    RechargeHandler(RechargeFragment fragment, View hintView) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.hintView = hintView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            return;
        }
        hintView.setVisibility(msg.what == 0 ? View.VISIBLE : View.GONE);
    }
}
