/*
 * Uploads images and portraits as multipart POSTs to a fixed server endpoint and reports the
 * returned URL through a CallBack. Uploads videos through the Qiniu UploadManager as an Observable
 * that fetches and caches an upload token. The image path builds a fresh OkHttpClient per call and
 * runs its callbacks on the OkHttp thread; the video path runs on the IO scheduler and delivers on
 * the main thread. The cached token is static and shared by all video uploads, and a status -5
 * failure clears it and retries, which fetches a new one.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public class UploadHelper {
    /**
     * Endpoint and bucket are read from SPUtils once at class load, so values saved later are not
     * picked up.
     */
    private static final String ENDPOINT = SPUtils.getInstance().getString("oss_url");
    private static final String BUCKET_NAME = SPUtils.getInstance().getString("oss_bucket_name");
    /**
     * A single UploadManager shared by every video upload.
     */
    private static final UploadManager uploadManager = new UploadManager();
    /**
     * Cached upload token; when null or empty, the next video upload fetches one first.
     */
    private static String qianniuToken;
    String loadImagePath = "";

    /**
     * Builds an OSS client for ENDPOINT from a plain-text key pair read from SPUtils.
     */
    private static OSS getOSSClient(Context context) {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(SPUtils.getInstance().getString("oss_id"), SPUtils.getInstance().getString("oss_serect"));
        OSS oss = new OSSClient(context, ENDPOINT, credentialProvider);
        return oss;
    }

    /**
     * Posts the file as form field "file" to Constants.upLoadImage with 60-second connect and read
     * timeouts; the CallBack methods run on OkHttp's callback thread, not the main thread.
     */
    private static void upload(Context context, String objectKey, String uploadFilePath, CallBack callBack) {
        // A one-element array so the anonymous callback can write the result.
        String[] loadImagePath = {""};

        File file = new File(uploadFilePath);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS).build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
        builder.addFormDataPart("file", file.getName(), fileBody);
        // 创建请求并异步上传
        String url = Constants.upLoadImage;
        Request request = new Request.Builder().url(url).post(builder.build()).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onError is called for every failure; a toast is added only for timeouts and
                // refused connections.
                callBack.onError(e);
                LogUtils.e("文件上传onFailure: " + e);

                if (e instanceof SocketTimeoutException) {
                    ToastUtils.showCenterToast("图片上传失败");
                }
                if (e instanceof ConnectException) {
                    ToastUtils.showCenterToast("网络连接异常");
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject;
                // An unparsable body and a null parse result both go to onError; a missing "url"
                // field is passed to getResult as null.
                try {
                    jsonObject = JSONObject.parseObject(response.body().string());
                } catch (Exception e) {
                    callBack.onError(e);
                    return;
                }
                if (jsonObject == null) {
                    callBack.onError(new IOException("Empty upload response"));
                    return;
                }
                loadImagePath[0] = jsonObject.getString("url");
                callBack.getResult(loadImagePath[0]);
                LogUtils.v("上传图片", loadImagePath[0]);
            }
        });
    }


    /**
     * 上传图片
     *
     * @param callBack        带callback函数用于添加额外的操作
     */
    public static void uploadImage(Context context, String uploadFilePath, CallBack callBack) {
        // The key has the form image/yyyyMM/<md5>.jpg.
        String objectKey = getObjectImageKey(uploadFilePath);
        upload(context, objectKey, uploadFilePath, callBack);
    }

    /**
     * Emits the server key of the uploaded file. The first concatMap supplies the cached token or
     * fetches and caches a new one; the second wraps the callback-based put in an Observable.
     */
    public static Observable<String> uploadVideo(String uploadFilePath) {
        return Observable
            .just("")
            .concatMap(x -> {
                if (StringUtils.isEmpty(qianniuToken)) {
                    return RetrofitService.getInstance().create(HttpService.class)
                        .fileGetUploadToken()
                        .map(tokenbean -> qianniuToken = tokenbean.getData());
                } else {
                    return Observable.just(qianniuToken);
                }
            })
            .concatMap(token -> Observable.<String>create(subscriber -> {
                // No key is passed, so the emitted name comes from the "key" field of the
                // response; an unreadable field emits an empty string.
                uploadManager.put(uploadFilePath, null, token, (key, info, response) -> {
                    if(info.isOK()) {
                        Log.i("qiniu", "Upload Success");
                        String serverFileName = "";
                        try {
                            serverFileName = response.getString("key");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        subscriber.onNext(serverFileName);
                        subscriber.onComplete();
                    } else {
                        Log.i("qiniu", "Upload Fail");
                        subscriber.onError(new QianniuException(info));
                    }
                }, null);
            }))
            .retry(2, x -> {
                if (x instanceof QianniuException) {
                    QianniuException ex = (QianniuException) x;
                    if (-5 == ex.getInfo().statusCode) {
                        qianniuToken = null;
                        return true;
                    }
                }

                return false;
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传头像
     * @param callBack 带callback函数用于添加额外的操作
     */
    public static void uploadPortrait(Context context, String caller, CallBack callBack) {
        // caller is the local file path, used both to build the key and as the upload source.
        upload(context, getObjectPortraitKey(caller), caller, callBack);
    }

    private static String getDateString() {
        // The yyyyMM pattern gives a six-digit year-and-month string for the key's middle segment.
        CharSequence date = DateFormat.format("yyyyMM", new Date());
        return date.toString();
    }

    private static String getObjectImageKey(String caller) {
        File file = new File(caller);
        // The same file contents in the same month always give the same key.
        String md5 = HashUtil.getMD5String(file);
        return String.format("image/%s/%s.jpg", getDateString(), md5);
    }

    private static String getObjectPortraitKey(String caller) {
        File file = new File(caller);
        String md5 = HashUtil.getMD5String(file);
        return String.format("portrait/%s/%s.jpg", getDateString(), md5);
    }

    public interface CallBack {
        public void getResult(String result);
        public void onError(Exception e);
    }

    /**
     * Carries the ResponseInfo so the retry predicate can read its status code.
     */
    static class QianniuException extends RuntimeException {
        private final ResponseInfo info;

        public QianniuException(ResponseInfo info) {
            this.info = info;
        }

        public ResponseInfo getInfo() {
            return this.info;
        }
    }
}
