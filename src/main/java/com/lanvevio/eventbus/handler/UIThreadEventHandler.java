/*
 * Delivers events on the Android main thread by posting each delivery to a main-looper Handler,
 * which then hands it to a DefaultEventHandler.
 */
package com.lanvevio.eventbus.handler;

import android.os.Handler;
import android.os.Looper;

import com.lanvevio.eventbus.Subscription;

/**
 * mUIHandler：用于在主线程中执行事件接收方法；
 * 默认支持事件在Publisher相同线程中执行方法，背景线程中执行方法
 */

public class UIThreadEventHandler implements EventHandler {
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    DefaultEventHandler mEventHandler = new DefaultEventHandler();

    @Override
    public void handleEvent(final Subscription subscription, final Object event) {
        // post returns without waiting, so the publisher goes on at once and the subscriber runs
        // later on the main thread.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventHandler.handleEvent(subscription, event);
            }
        });
    }
}
