/*
 * OkHttp interceptor that copies each outgoing request, adds headers carrying the saved token, the
 * device and app identifiers, the platform and the app version code, and passes the copy down the
 * chain.
 */
package com.lanvevio.okhttp;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.application.MyApplication;
import com.lanvevio.utils.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Context context = MyApplication.getContext();
        Request builder = chain.request();
        int versionCode = AppUtils.getInstance(context).getVersionCode();
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is kept beside the new value.
        Request build = builder.newBuilder()
                .addHeader("token",SPUtils.getInstance().getString("token"))
                .addHeader("deviceId", AppUtils.getInstance().getDeviceId())
                .addHeader("fromApp","Android")
                .addHeader("versionCode", String.valueOf(versionCode))
                .addHeader("uuid", AppUtils.getInstance().getUuid()) // 唯一标识
                .addHeader("tokenKey", AppUtils.getInstance().getTokenKey())
                .build();
        return chain.proceed(build);
    }
}
