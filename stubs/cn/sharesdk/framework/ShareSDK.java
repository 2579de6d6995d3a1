// Stand-in for ShareSDK (cn.sharesdk; no registry here serves it): a plain stand-in that shares
// nothing. Its entry point.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public final class ShareSDK {
    /** What the user does on a platform's share page: share (true) or leave it (false, the default). */
    public static boolean userShares;

    /** What the last platform's share page was given (title, text, link), as its user reads it; null before any. */
    public static Platform.ShareParams shared;

    private static Context context;

    private ShareSDK() {
    }

    public static void initSDK(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The platform of that NAME (QQ.NAME...), or null for one ShareSDK does not know. */
    public static Platform getPlatform(String name) {
        if (context == null) {
            throw new IllegalStateException("ShareSDK.initSDK was not called");
        }
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        if (TencentWeibo.NAME.equals(name)) {
            return new TencentWeibo();
        }
        return null;
    }
}
