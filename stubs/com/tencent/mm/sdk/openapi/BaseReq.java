// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi; served only as the newer
// com.tencent.mm.opensdk, whose packages differ): a plain stand-in; WeChat is not on this device. A request from WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    /** The kind of request. */
    public abstract int getType();
}
