/*
 * A callback with one method for success and one for failure.
 */
package com.lanvevio.ui.activity;

interface PingCallBack {
    void success();

    void failed();
}
