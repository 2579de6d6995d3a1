/*
 * Holds the server domain, read from shared preferences once when the class initializes.
 */
package com.lanvevio.okhttp;

import com.blankj.utilcode.util.SPUtils;

public class Host {
    public static String HOST = SPUtils.getInstance().getString("domain");
}
