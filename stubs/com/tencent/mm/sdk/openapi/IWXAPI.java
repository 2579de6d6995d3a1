// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi; served only as the newer
// com.tencent.mm.opensdk, whose packages differ): a plain stand-in; WeChat is not on this device. The app's link to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Registers the app id with WeChat; false when WeChat is not installed. */
    boolean registerApp(String appId);

    /**
     * Hands WeChat's answer in an intent to the handler: an intent with the extra
     * "_wxapi_baseresp_errcode" reaches onResp; false when the intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
