/*
 * Builds and shows a fresh ProgresDialog for the given context on every call, keeping no
 * reference.
 */
package com.lanvevio.utils;

import android.content.Context;

import com.lanvevio.ui.dialog.ProgresDialog;

class DialogUtils {
    public void showLoadingDialog(Context context){
        //创建加载框
        ProgresDialog mDialog = new ProgresDialog(context);
        mDialog.show();
    }
}
