// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi; served only as the newer
// com.tencent.mm.opensdk, whose packages differ): a plain stand-in; WeChat is not on this device. What receives WeChat's requests and answers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
