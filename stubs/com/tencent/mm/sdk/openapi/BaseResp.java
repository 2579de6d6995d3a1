// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi; served only as the newer
// com.tencent.mm.opensdk, whose packages differ): a plain stand-in; WeChat is not on this device. WeChat's answer to a request of the app.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    /** The answer codes. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    /** One of ErrCode. */
    public int errCode;
    public String errStr;
}
