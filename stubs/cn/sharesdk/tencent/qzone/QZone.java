// Stand-in for ShareSDK (cn.sharesdk; no registry here serves it): a plain stand-in that shares
// nothing. The QZone platform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
