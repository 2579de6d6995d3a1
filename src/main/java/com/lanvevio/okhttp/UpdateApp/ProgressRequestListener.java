package com.lanvevio.okhttp.UpdateApp;

/**
 * 类似一个接口，传递进度进度，传递的时候会调用实现类去完美实现，进行数据更新
 */

public  interface ProgressRequestListener {
//     byteWritten：已写入的字节数
//     contentLength：写入的总字节数
//     done：写入是否完成
    void onRequestProgress(long byteWritten, long contentLength, boolean done);
}
