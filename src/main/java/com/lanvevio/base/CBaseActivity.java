/*
 * Plain FragmentActivity whose getContext returns the activity itself.
 */
package com.lanvevio.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class CBaseActivity extends FragmentActivity {

    /**
     * 获取上下文
     *
     * @return 返回当前Activity
     */
    public Context getContext() {
        return this;
    }
}
