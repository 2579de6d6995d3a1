/*
 * Keeps one Retrofit setup for the whole process. It is built on a single OkHttpClient with fixed
 * timeouts and two interceptors. When setBaseUrl rebuilds the Retrofit object, the client is
 * reused, so its timeouts and interceptors carry over to the new address. create makes API proxies
 * from whichever Retrofit object is current, and both methods lock the same instance.
 */
package com.lanvevio.okhttp;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：基础地址为本地保存的 "domain"，保存新域名后调用 setBaseUrl 重建
 */
public class RetrofitService {

    private static RetrofitService instance;

    private final OkHttpClient client;
    private Retrofit retrofit;

    private RetrofitService() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new HttpHeaderInterceptor())
                .addInterceptor(new HttpStatusInterceptorNormal())
                .build();
        // Runs last in the constructor, because the Retrofit builder needs the finished client.
        setBaseUrl();
    }

    public static synchronized RetrofitService getInstance() {
        if (instance == null) {
            instance = new RetrofitService();
        }
        return instance;
    }

    /**
     * 按当前保存的域名重建 Retrofit；未保存时用正式地址
     */
    public synchronized void setBaseUrl() {
        String domain = SPUtils.getInstance().getString("domain");
        if (StringUtils.isTrimEmpty(domain)) {
            domain = "https://" + BuildConfig.BASE_URL;
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(domain)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public synchronized <T> T create(Class<T> service) {
        // A proxy stays bound to the Retrofit it came from, so proxies made before a setBaseUrl
        // call keep using the old address.
        return retrofit.create(service);
    }
}
