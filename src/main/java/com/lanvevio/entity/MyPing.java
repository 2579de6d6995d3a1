/*
 * Worker thread that fetches one URL with a GET, parses the JSON body into a Respond and releases
 * the shared semaphore when done, on success or failure. Callers should call getRespond only after
 * acquiring the semaphore this thread releases; a failed request leaves code 500.
 */
package com.lanvevio.entity;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyPing extends Thread {
    private Respond respond = new Respond();
    Semaphore semaphore;
    String url;

    public MyPing(Semaphore semaphore, String url) {
        this.semaphore = semaphore;
        this.url = url;
    }

    @Override
    public void run() {
        // Starts at code 0. A successful parse replaces the whole object, and any failure sets
        // 500.
        respond.setCode(0);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).get().build();
        try {
            Call call = okHttpClient.newCall(request);
            Response response = call.execute();
            String result = response.body().string();
            LogUtils.e(result);
            Gson gson = new Gson();
            respond = gson.fromJson(result, Respond.class);
        } catch (IOException e) {
            e.printStackTrace();
            respond.setCode(500);
        } catch (Exception e) {
            // Classes are compared exactly, so subclasses get no toast. Any other exception, such
            // as a null body, gets no toast either but still sets 500.
            if (TimeoutException.class.equals(e.getClass())) {
                ToastUtils.showCenterToast("连接超时");
            } else if (IllegalStateException.class.equals(e.getClass())) {
                ToastUtils.showCenterToast("状态异常");
            }
            e.printStackTrace();
            respond.setCode(500);
        } finally {
            // Released in finally so a waiting caller wakes on every path. The release also makes
            // the respond write visible to the thread that acquires the semaphore next.
            semaphore.release();
        }
    }


    public Respond getRespond() {
        return respond;
    }

}
