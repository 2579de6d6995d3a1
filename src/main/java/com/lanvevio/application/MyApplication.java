/*
 * Process-wide Application setup: installs multidex, keeps the base context for static access,
 * persists a random per-install UUID on first launch, turns logging off and starts Umeng
 * analytics.
 */
package com.lanvevio.application;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.UUID;

public class MyApplication extends Application {

    private static Context context;
    public String android_id;

    /**
     * 获取方法,获得全局context
     */
    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // getContext returns this base context, and returns null if called before
        // attachBaseContext has run.
        context = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The UUID is generated only when the stored value is missing or empty, so it stays the
        // same across launches until app data is cleared.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("uuid"))) {
            String uuid = UUID.randomUUID().toString();
            SPUtils.getInstance().put("uuid", uuid);
        }
        initLog(false);
        // preInit is called before init, which is the order the Umeng SDK expects.
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "product_release");
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "product_release", UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public void initLog(boolean Switch) {
        LogUtils.getConfig().setLogSwitch(Switch);
    }
}
