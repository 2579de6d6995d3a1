/*
 * Checks camera and write-storage permissions for an Activity and, on API 23 and above, starts a
 * runtime request when one is missing. Each method returns whether the permission was already
 * granted at call time. A false result means the answer arrives later through the Activity's
 * onRequestPermissionsResult, with request code 1 for camera or 3 for storage.
 */
package com.lanvevio.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 类名: XinPermissionsUtils
 * 功能用途:权限检查
 */

public class XinPermissionsUtils {

    /**
     * Returns true only if the permission was already granted; the request started here does not
     * change the returned value.
     */
    public static boolean checkCameraPermission(Activity activity) {
        boolean isHasPermission = false;
        /**
         * 检查是否有权限
         */
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager
                .PERMISSION_GRANTED) {
            isHasPermission = true;
        }
        // Below API 23 no request is made, so a missing permission simply returns false.
        if (!isHasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /**
             * Android 6.0 及以上需要动态申请权限
             */
            activity.requestPermissions(
                    /**
                            * 申请调用系统相机权限
                            */
                    PermissionsConstant.PERMISSIONS_CAMERA, 1);

        }
        return isHasPermission;
    }

    /**
     * Same pattern as the camera check, with request code 3 so the two results can be told apart.
     */
    public static boolean checkWriteStoragePermission(Activity activity) {
        boolean isHasPermission = false;
         /*
          检查是否有写入存储权限
          */
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            isHasPermission = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*
             * Android 6.0 及以上需要动态申请权限
             */
            activity.requestPermissions(
                    /*
                     * 申请写入存储的权限
                     */
                    PermissionsConstant.PERMISSIONS_EXTERNAL_WRITE, 3);

        }
        return isHasPermission;
    }

}
