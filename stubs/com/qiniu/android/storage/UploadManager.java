// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk 7.3.x): a small working replacement with only the members this app calls.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form upload of a file to Qiniu's upload host: a multipart POST of token, key (when given) and
 * file, answered with {"hash", "key"}. Runs on its own thread; the handler is called on the main
 * thread. The host is plain HTTP, so the JVM's proxy setting decides which server takes it.
 */
public final class UploadManager {
    static final String UPLOAD_HOST = "http://upload.qiniup.com/";

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        if (token == null || token.isEmpty()) {
            main.post(() -> handler.complete(key, new ResponseInfo(ResponseInfo.INVALID_TOKEN, "invalid token", null), null));
            return;
        }
        new Thread(() -> {
            ResponseInfo info;
            String storedKey = key;
            try {
                File file = new File(filePath);
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", token);
                if (key != null) {
                    body.addFormDataPart("key", key);
                }
                body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                try (Response response = client.newCall(new Request.Builder().url(UPLOAD_HOST).post(body.build()).build()).execute()) {
                    String text = response.body() == null ? "" : response.body().string();
                    JSONObject json = text.isEmpty() ? null : new JSONObject(text);
                    info = new ResponseInfo(response.code(), response.isSuccessful() ? null : json == null ? "" : json.optString("error"), json);
                    if (json != null && json.has("key")) {
                        storedKey = json.optString("key");
                    }
                }
            } catch (IOException | JSONException e) {
                info = new ResponseInfo(ResponseInfo.NETWORK_ERROR, String.valueOf(e.getMessage()), null);
            }
            ResponseInfo result = info;
            String resultKey = storedKey;
            main.post(() -> handler.complete(resultKey, result, result.response));
        }, "qiniu-upload").start();
    }
}
