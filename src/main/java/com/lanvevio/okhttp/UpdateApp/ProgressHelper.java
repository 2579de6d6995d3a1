/*
 * Reports transfer progress by placing counting Okio wrappers between OkHttp and the real body.
 * For uploads, a request body is wrapped, and each write into its sink adds to a running total
 * passed to the listener. For downloads, an interceptor swaps each response body for one whose
 * source counts bytes as the caller reads them. Progress is reported only while OkHttp writes or
 * the caller reads; nothing is pushed on its own.
 */
package com.lanvevio.okhttp.UpdateApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * 进度监听工具：给请求体包一层以统计已写入的字节，给响应体包一层以统计已读取的字节。
 */
public class ProgressHelper {

    /**
     * 包装请求体，上传时回调写入进度
     *
     * @param requestBody 原请求体
     * @param listener    进度监听
     * @return 带进度的请求体
     */
    public static RequestBody addProgressRequestListener(RequestBody requestBody, ProgressRequestListener listener) {
        // Progress is reported only if this wrapper, not the original body, is the one actually
        // sent.
        return new ProgressRequestBody(requestBody, listener);
    }

    /**
     * 拦截器：把响应体换成带读取进度的响应体
     *
     * @param listener 进度监听
     * @return 添加到 OkHttpClient 的拦截器
     */
    public static Interceptor addProgressResponseListener(final ProgressResponseListener listener) {
        // Wraps every response of the client it is added to, so one listener hears all downloads
        // made through that client.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The request goes on unchanged; only the response body is replaced, so status and
                // headers stay as received.
                Response original = chain.proceed(chain.request());
                return original.newBuilder()
                        .body(new ProgressResponseBody(original.body(), listener))
                        .build();
            }
        };
    }

    /**
     * Counts the bytes that pass into the sink while the wrapped body writes itself.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody requestBody;
        private final ProgressRequestListener listener;

        ProgressRequestBody(RequestBody requestBody, ProgressRequestListener listener) {
            this.requestBody = requestBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A fresh counting sink per write, so a retried request counts from zero again.
            BufferedSink bufferedSink = Okio.buffer(counting(sink));
            requestBody.writeTo(bufferedSink);
            // The buffer must be flushed, or the last bytes would never reach the real sink.
            bufferedSink.flush();
        }

        private Sink counting(Sink sink) {
            return new ForwardingSink(sink) {
                long bytesWritten = 0L;
                long contentLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The length is read on the first write, not at construction, and a stored 0
                    // counts as not yet fetched.
                    if (contentLength == 0) {
                        contentLength = contentLength();
                    }
                    bytesWritten += byteCount;
                    // done is true once the running count equals the declared length; for example,
                    // a 10,000-byte body written as 8,192 and then 1,808 bytes reports (8192,
                    // 10000, false) and then (10000, 10000, true).
                    listener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            };
        }
    }

    /**
     * Counts the bytes read from the wrapped body; done is reported when the source is exhausted.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressResponseListener listener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressResponseListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one buffer and one running
            // count.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(counting(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read returns -1 at the end of the body.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // done becomes true only at end of stream, so there is one extra report after
                    // the last bytes; for example, a 5,000-byte body read as 4,096 and 904 bytes
                    // reports (4096, 5000, false), then (5000, 5000, false), then (5000, 5000,
                    // true).
                    listener.onResponseProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
