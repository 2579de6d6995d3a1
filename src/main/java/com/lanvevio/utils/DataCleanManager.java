/*
 * Adds up the byte size of the app's internal cache directory and, when external storage is
 * mounted, its external cache directory, then formats the total for display. clearAllCache empties
 * the same two directories but keeps the directories themselves. The size and delete walks both
 * recurse through subdirectories, and both skip a null or missing directory.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理：统计并清空应用内部缓存和外部缓存目录
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * 缓存总大小，如 "0KB"、"12.50KB"、"3.20MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while the storage state is MEDIA_MOUNTED;
        // clearAllCache applies the same check, so the reported size and the cleared set match.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录里的全部内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        // A null or non-directory argument does nothing, so a missing external cache directory is
        // simply skipped.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents are emptied first because File.delete fails on a directory
            // that still has children.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Returns the length of a plain file, or the summed length of every file below a directory; a
     * null or missing path counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Below 1024 bytes the result is "0KB". Otherwise the KB value is divided by 1024 until it is
     * under 1024 or the unit reaches TB, then rounded half-up to two decimals; for example
     * 5,000,000 bytes is 4882.81 KB, then 4.768 MB, giving "4.77MB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        while (kiloByte >= 1024 && unit < units.length - 1) {
            kiloByte /= 1024;
            unit++;
        }
        return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
