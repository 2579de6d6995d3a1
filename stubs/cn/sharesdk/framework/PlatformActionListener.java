// Stand-in for ShareSDK (cn.sharesdk; no registry here serves it): a plain stand-in that shares
// nothing. It answers a share the way its callback does.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The answer of Platform.share, on the UI thread. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
