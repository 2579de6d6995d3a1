package com.lanvevio.okhttp.UpdateApp;

/**
 * 类似一个接口，传递进度进度，传递的时候会调用实现类去完美实现，进行数据更新
 */

public  interface ProgressResponseListener {
//     byteRead：已读取的字节数
//     contentLength：需要读取的总字节数
//     done：读取是否完成
    void onResponseProgress(long byteRead, long contentLength, boolean done);
}
