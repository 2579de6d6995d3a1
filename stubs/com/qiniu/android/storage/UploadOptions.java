// Stand-in for the Qiniu upload SDK (com.qiniu:qiniu-android-sdk 7.3.x): a small working replacement with only the members this app calls.
package com.qiniu.android.storage;

/** Per-upload options; the app passes none. */
public final class UploadOptions {
}
