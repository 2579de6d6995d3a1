/*
 * Reads and resets clipboard text through ClipboardManager, falling back to an empty string or
 * doing nothing when the service is missing.
 */
package com.lanvevio.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipBoardUtil {
    public ClipBoardUtil() {
    }

    public static String paste(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService("clipboard");
        if (cmb == null) {
            return "";
        } else if (cmb.hasPrimaryClip() && cmb.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = cmb.getPrimaryClip().getItemAt(0).getText();
            String pasteContent = text != null ? text.toString() : "";
            return !TextUtils.isEmpty(pasteContent) ? pasteContent : "";
        } else {
            return "";
        }
    }

    public static void clear(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboardManager != null) {
            try {
                ClipData clipData = clipboardManager.getPrimaryClip();
                clipboardManager.setPrimaryClip(clipData);
                // The clipboard ends up holding an empty plain-text clip; an exception from either
                // set is printed and swallowed.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
