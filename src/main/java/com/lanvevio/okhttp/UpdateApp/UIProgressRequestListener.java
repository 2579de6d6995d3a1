package com.lanvevio.okhttp.UpdateApp;

import android.os.Handler;
import android.os.Looper;

/**
 * 上传进度回调到主线程。OkHttp reports the bytes written on its own thread; each report is posted
 * to the main looper and handed to onUIRequestProgress there, so the callback may touch views.
 */
public abstract class UIProgressRequestListener implements ProgressRequestListener {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onRequestProgress(final long bytesWrite, final long contentLength, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIRequestProgress(bytesWrite, contentLength, done);
            }
        });
    }

    /**
     * @param bytesWrite    已写入的字节数
     * @param contentLength 写入的总字节数，未知时为 -1
     * @param done          写入是否完成
     */
    public abstract void onUIRequestProgress(long bytesWrite, long contentLength, boolean done);
}
