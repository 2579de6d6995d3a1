package com.lanvevio.okhttp.UpdateApp;

import android.os.Handler;
import android.os.Looper;

/**
 * 下载进度回调到主线程。The bytes read are reported on the reading thread; each report is posted
 * to the main looper and handed to onUIResponseProgress there, so the callback may touch views.
 */
public abstract class UIProgressResponseListener implements ProgressResponseListener {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIResponseProgress(bytesRead, contentLength, done);
            }
        });
    }

    /**
     * @param bytesRead     已读取的字节数
     * @param contentLength 需要读取的总字节数，未知时为 -1
     * @param done          读取是否完成
     */
    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
