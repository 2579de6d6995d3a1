// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk 7.3.x): a small working replacement with only the members this app calls.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Called on the main thread when an upload ends, with the stored key and the service's answer. */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
