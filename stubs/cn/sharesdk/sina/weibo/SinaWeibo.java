// Stand-in for ShareSDK (cn.sharesdk; no registry here serves it): a plain stand-in that shares
// nothing. The SinaWeibo platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
