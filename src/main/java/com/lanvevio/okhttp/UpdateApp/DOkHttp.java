/*
 * Singleton holding one OkHttpClient and a main-thread Handler. Its get and post helpers enqueue
 * calls asynchronously and post each result back to the main thread through MyCallBack. The upload
 * and download variants report byte progress through UIchangeListener, the upload by wrapping the
 * body and the download by adding an interceptor. The upload also adds the saved token as a
 * header.
 */
package com.lanvevio.okhttp.UpdateApp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DOkHttp {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static String sessionId = "";

    private static final String CHARSET_NAME = "UTF-8";

    private final Handler mainHanlder;
    /**
     * The first client built in the constructor is only a template and is replaced by the one with
     * timeouts.
     */
    public OkHttpClient mOkHttpClient;

    private DOkHttp() {
        // newBuilder keeps the first client's pool and dispatcher. build yields a client with 10 s
        // connect, 20 s write and 30 s read timeouts.
        mOkHttpClient = new OkHttpClient();
        OkHttpClient.Builder builder = mOkHttpClient.newBuilder();
        //设置超时
        builder.connectTimeout(10, TimeUnit.SECONDS);  //连接时间
        builder.writeTimeout(20, TimeUnit.SECONDS);  //写入时间
        builder.readTimeout(30, TimeUnit.SECONDS);  //读取时间
        mOkHttpClient = builder.build();
        // Bound to the main looper, so Runnables posted here run on the UI thread whichever thread
        // created the singleton.
        mainHanlder = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例引用
     */
    public static DOkHttp getInstance() {
        // Holder idiom: the instance is created when OkHttpUtilHolder is first initialized, on
        // first call, and JVM class initialization makes that happen once.
        return OkHttpUtilHolder.mInstance;
    }

    /**
     * 基于单例的客户端新建一个带指定拦截器的客户端，超时时间统一为25秒
     *
     * @param httpHeaderInterceptor 要添加的拦截器
     */
    public static OkHttpClient addInterceptor(Interceptor httpHeaderInterceptor) {
        // The derived client shares the singleton's pool and dispatcher but sets all three
        // timeouts to 25 s. The singleton's own client is left unchanged.
        OkHttpClient.Builder okHttpClient = DOkHttp.getInstance().mOkHttpClient.newBuilder();
        okHttpClient.connectTimeout(25, TimeUnit.SECONDS);  //连接
        okHttpClient.readTimeout(25, TimeUnit.SECONDS);  //读
        okHttpClient.writeTimeout(25, TimeUnit.SECONDS);  //写

        // The interceptor is added to this new client only, and each call builds another client.
        okHttpClient.addInterceptor(httpHeaderInterceptor);
        return okHttpClient.build();
    }

    /**
     * Static, so the last callback passed to addGetResult replaces any earlier one for the whole
     * class.
     */
    public static MyCallBack myCallBack;

    public void addGetResult(MyCallBack callback) {
        myCallBack = callback;
    }

    //设置cookie策略为全部接受
    public static void setCookie(java.net.CookieManager cookieJar1) {
        // Only sets the policy on the given manager; nothing here attaches it to a client.
        cookieJar1.setCookiePolicy(java.net.CookiePolicy.ACCEPT_ALL);
    }

    /**
     * get请求-->用于请求服务器返回给我们的数据
     *
     * @param mCallback 服务器返回给我们的json
     */
    public void getData4Server(Request request, final MyCallBack mCallback) {
        // enqueue runs the call on OkHttp's dispatcher thread, and both outcomes are reposted to
        // the main thread before reaching mCallback.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                final Request failedRequest = call.request();
                mainHanlder.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFailure(failedRequest, e);
                    }
                });
            }

            @Override  //onResponse方法运行在background线程中（非UI线程），一旦有了response的响应，就会进入onResponse()方法
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it. Reading here keeps that
                // IO off the main thread, which receives only the finished text.
                final String string = response.body().string();  //此时的response是个json字符串
                mainHanlder.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onResponse(string);
                    }
                });
            }
        });
    }

    /**
     * post请求，结果在主线程回调
     */
    public void postData2Server(final Request request, final MyCallBack mCallback) {
        // The constructor is private and only the holder calls it, so getInstance() is this same
        // object.
        try {
            getInstance().mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, final IOException e) {
                    mainHanlder.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onFailure(request, e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A read that fails partway is caught and reported through onFailure on the
                    // main thread, so the callback gets either onResponse or onFailure.
                    try {
                        final String string = response.body().string();
                        mainHanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onResponse(string);
                            }
                        });
                    } catch (final IOException e) {
                        e.printStackTrace();
                        mainHanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onFailure(request, e);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * post请求 上传图片 披着上传图文的外衣，内部还是POST请求，post的参数类型是RequestBody，那么给RequestBody添加进度监听就行了
     */
    public void uploadPost2ServerProgress(Context context, String mUrl, RequestBody requestBody,
                                          final MyCallBack mCallback,
                                          final UIchangeListener uIchangeListener) {

        // The wrapped body reports bytes as OkHttp writes it, and each update is forwarded
        // unchanged to uIchangeListener.
        RequestBody requestBodyNew = ProgressHelper.addProgressRequestListener(requestBody, new UIProgressRequestListener() {
            @Override
            public void onUIRequestProgress(long bytesWrite, long contentLength, boolean done) {
                uIchangeListener.progressUpdate(bytesWrite, contentLength, done);
            }
        });
        // headers() replaces the whole header set with the single token header. tag(context) marks
        // the call with that context.
        Request request = new Request.Builder()
                .headers(getCommonHeaders())
                .tag(context)
                .post(requestBodyNew)
                .url(mUrl)
                .build();
        // Completion arrives on the main thread through postData2Server, while progress comes from
        // the wrapped body as it is written.
        postData2Server(request, mCallback);
    }

    /**
     * Callback for the get and post helpers; the body arrives already read into a String.
     */
    public interface MyCallBack {
        void onFailure(Request request, IOException e);

        void onResponse(String result);
    }

    /**
     * Download callback that receives the raw Response, so the caller can stream the body, for
     * example into FileUtils.saveFile2Local.
     */
    public interface MyCallBack_Progress {
        void onFailure(Request request, IOException e);

        void onResponse(Response response);
    }

    /**
     * 下载文件（传回响应流 进度监听）-->进度的监听，和拦截器有联系，在里面进行监听，在返回监听的内容
     */
    public void download4ServerListener(Request request, final MyCallBack_Progress mCallback, final UIchangeListener uIchangeListener) {
        // Each download gets a fresh client with 25 s timeouts and a progress interceptor, which
        // wraps the response body so reading it reports progress.
        OkHttpClient client = addInterceptor(ProgressHelper.addProgressResponseListener(new UIProgressResponseListener() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                uIchangeListener.progressUpdate(bytesRead, contentLength, done);
            }
        }));

        //异步请求
        client.newCall(request).enqueue(new Callback() {
            // Unlike the get and post helpers, these callbacks are not posted to mainHanlder, so
            // they run on OkHttp's background thread.
            @Override
            public void onFailure(Call call, IOException e) {
                mCallback.onFailure(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Nothing is read here; progress fires only as the callback reads the body.
                mCallback.onResponse(response);
            }
        });
    }

    //上传下载时的进度监听
    public interface UIchangeListener {
        /**
         * Receives the bytes moved so far, the total length and whether the transfer has finished.
         */
        void progressUpdate(long byteWrite, long contentLength, boolean done);

    }

    private static class OkHttpUtilHolder {
        public static DOkHttp mInstance = new DOkHttp();
    }

    private static Headers getCommonHeaders() {
        //添加token
        Map<String, String> map = new HashMap<>();
        // The token is read again on every call, so a token saved later is used by the next
        // upload.
        String string = SPUtils.getInstance().getString("token");
        map.put("token", string);
        return Headers.of(map);
    }

}
