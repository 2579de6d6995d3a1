/*
 * Permission arrays handed to the runtime permission request for the camera and for external
 * storage writes.
 */
package com.lanvevio.utils;

import android.Manifest;

/**
 * 动态申请的权限组
 */
public class PermissionsConstant {

    public static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};

    public static final String[] PERMISSIONS_EXTERNAL_WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
