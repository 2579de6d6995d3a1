// Stand-in for the maker's call SDK (com.wjt; no registry serves it): where a downloaded update of
// the app lies.
package com.wjt.lib.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class ApkDownloader {
    private static final ApkDownloader INSTANCE = new ApkDownloader();

    private ApkDownloader() {
    }

    public static ApkDownloader getInstance() {
        return INSTANCE;
    }

    /** The newest .apk in the app's download folder (getExternalFilesDir(DIRECTORY_DOWNLOADS)), or null. */
    public String getDownloadedApkPath(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File[] files = folder == null ? null : folder.listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".apk") && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest == null ? null : newest.getAbsolutePath();
    }
}
