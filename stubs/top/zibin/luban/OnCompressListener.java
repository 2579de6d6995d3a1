// Stand-in for Luban 1.1.x (top.zibin.luban): a small working replacement with only the members this app calls.
package top.zibin.luban;

import java.io.File;

/** Called on the main thread: onStart once, then onSuccess or onError for each source. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
