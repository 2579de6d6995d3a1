/*
 * Manages one progress dialog shared through a lazily created singleton. createProgress builds the
 * dialog, show displays it, isShow reports whether it is visible, and disMissProgress closes it
 * and drops the reference so the next createProgress builds a new one. Calls must run in the order
 * create then show; before create, show does nothing and isShow returns false. getTtxnPdUtils
 * returns a separate instance with its own dialog field.
 */
package com.lanvevio.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.ui.dialog.ProgresDialog;

/**
 * 加载进度框工具
 */
public class LoadPdUtils {

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once, so INSTANCE is created lazily and only once.
     */
    private static class SingletonHolder {
        private static final LoadPdUtils INSTANCE = new LoadPdUtils();
    }

    private LoadPdUtils() {
    }

    public static LoadPdUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    ProgresDialog progressDialog;

    /**
     * If a dialog already exists, the context and msg passed here are ignored and the existing
     * dialog is kept.
     */
    public void createProgress(Context mContext,String msg) {
        if (null == progressDialog) {
            progressDialog = new ProgresDialog(mContext,msg);
        }
        if (null != progressDialog) {
            progressDialog.setCancelable(true);
        }
    }



    public void disMissProgress() {
        if (null != progressDialog) {
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
                LogUtils.e(ex.getMessage());
            } finally {
                // Cleared whether or not dismiss returns normally. If it throws, the error is
                // only logged.
                progressDialog = null;
            }
        }
    }

    public void show() {
        if (null != progressDialog) {
            progressDialog.show();
        }
    }

    public boolean isShow() {
        if (null != progressDialog) {
            return progressDialog.isShowing();
        } else {
            return false;
        }
    }

    public static LoadPdUtils getTtxnPdUtils(){
        return new LoadPdUtils();
    }
}
