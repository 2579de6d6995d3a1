// Stand-in for ShareSDK (cn.sharesdk; no registry here serves it): a plain stand-in that shares
// nothing. The TencentWeibo platform.
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {
    public static final String NAME = "TencentWeibo";

    public TencentWeibo() {
        super(NAME);
    }
}
