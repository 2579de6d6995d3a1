/*
 * Groups app-wide helpers. A lazily created singleton, bound to the application context, reads
 * version and device identity, builds the request signature and formats relative times. Static
 * methods guard against repeated clicks, format large counts, open a user page, hide the keyboard
 * and clear the fixed orientation of translucent windows. The no-argument getInstance uses
 * MyApplication's context. Device id, uuid and token come from Settings.Secure and the default
 * SPUtils store, and getTokenKey combines all three.
 */
package com.lanvevio.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.application.MyApplication;
import com.lanvevio.ui.activity.user.UserDetailActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 常用工具：版本、设备标识、时间显示、防连点、输入法
 */
public class AppUtils {

    /**
     * Each click guard has its own window and its own last-accepted time: 1000, 500 and 300 ms.
     */
    private static final long FAST_CLICK_TIME = 1000;
    private static final long FAST_CLICK_TIME_2 = 500;
    private static final long FAST_CLICK_TIME_4 = 300;
    /**
     * Starting at minus the window lets the first check pass even just after boot, when
     * elapsedRealtime is still smaller than the window.
     */
    private static long lastClickTime = -FAST_CLICK_TIME;
    private static long lastClickTime2 = -FAST_CLICK_TIME_2;
    private static long lastClickTime4 = -FAST_CLICK_TIME_4;

    /**
     * Keeps the application context unless getApplicationContext returns null, in which case the
     * context that was passed in is kept.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppUtils instance;
    private final Context context;

    public AppUtils(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot each create an instance. Once one exists, the context
     * passed to later calls is ignored.
     */
    public static synchronized AppUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AppUtils(context);
        }
        return instance;
    }

    public static AppUtils getInstance() {
        return getInstance(MyApplication.getContext());
    }

    public int getVersionCode() {
        // Falls back to 0 when the package info cannot be read.
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 图形验证码的 key：每次取一张新图时换一个
     */
    public String getCaptchaKey() {
        // A random UUID with its dashes removed, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to the uuid stored in SPUtils when ANDROID_ID is null or empty.
        return StringUtils.isEmpty(androidId) ? getUuid() : androidId;
    }

    public String getUuid() {
        // Read from SPUtils under "uuid"; nothing in this class writes it.
        return SPUtils.getInstance().getString("uuid");
    }

    /**
     * 请求签名：token、设备标识与 uuid 的 MD5
     */
    public String getTokenKey() {
        // The MD5 input is the plain concatenation of token, device id and uuid. When ANDROID_ID
        // is empty, the device id is itself the uuid, so the uuid appears twice.
        return HashUtil.getMD5String(SPUtils.getInstance().getString("token") + getDeviceId() + getUuid());
    }

    /**
     * 把秒级时间戳显示为“刚刚 / x分钟前 / x小时前 / x天前 / 日期”
     */
    public String settingTime(long createTime) {
        // createTime is in seconds and currentTimeMillis in milliseconds, hence the division. A
        // createTime in the future gives a negative difference and shows as 刚刚.
        long seconds = System.currentTimeMillis() / 1000 - createTime;
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 3600) {
            // Integer division truncates: 150 seconds shows 2分钟前.
            return seconds / 60 + "分钟前";
        }
        if (seconds < 86400) {
            // 7199 seconds shows 1小时前, not 2.
            return seconds / 3600 + "小时前";
        }
        // Ages under 30 days (2592000 seconds) are shown in days; older ones show the date.
        if (seconds < 86400 * 30) {
            return seconds / 86400 + "天前";
        }
        // Multiplying by 1000L turns the seconds back into the milliseconds Date expects, without
        // int overflow.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(createTime * 1000L));
    }

    public boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        // getLocationOnScreen gives screen coordinates, so x and y must also be screen positions,
        // such as getRawX and getRawY, not view-local ones.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // The edges are inclusive. Because measured sizes are used, a view that has not been
        // measured yet covers only its top-left point.
        return y >= top && y <= top + view.getMeasuredHeight() && x >= left && x <= left + view.getMeasuredWidth();
    }

    /**
     * 数量显示：一万以上显示为“1.2w”
     */
    public static String dateProcessing(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Counts of 10000 or more are divided by 10000 and shown with one decimal: 12345 becomes
        // 1.2w and 15000 becomes 1.5w.
        return String.format(Locale.CHINA, "%.1fw", count / 10000f);
    }

    public static boolean isSpace(String s) {
        return StringUtils.isSpace(s);
    }

    public static boolean noFastClick() {
        // elapsedRealtime counts from boot and does not change when the wall clock is set.
        long now = SystemClock.elapsedRealtime();
        // Accepts a click and records its time once at least 1000 ms have passed since the last
        // accepted one. Rejected clicks don't move the window, so steady tapping still gets one
        // click through each second.
        if (now - lastClickTime >= FAST_CLICK_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean noFastClick2() {
        long now = SystemClock.elapsedRealtime();
        // Same rule with a 500 ms window and its own timestamp, so the three guards never block
        // one another.
        if (now - lastClickTime2 >= FAST_CLICK_TIME_2) {
            lastClickTime2 = now;
            return true;
        }
        return false;
    }

    public static boolean noFastClick4() {
        long now = SystemClock.elapsedRealtime();
        // Same rule with a 300 ms window.
        if (now - lastClickTime4 >= FAST_CLICK_TIME_4) {
            lastClickTime4 = now;
            return true;
        }
        return false;
    }

    /**
     * 打开用户主页
     */
    public static void userHeadDetail(String userId) {
        Bundle bundle = new Bundle();
        // The user id travels as the string extra "userId".
        bundle.putString("userId", userId);
        ActivityUtils.startActivity(bundle, UserDetailActivity.class);
    }

    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view supplies the window token, which still
            // identifies this window to the input method.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 收起输入法并清除焦点
     */
    public static void hideInputTwo(Activity activity) {
        hideInput(activity);
        // Focus is read after hiding; when nothing has focus, only the keyboard is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }

    /**
     * 透明或浮动窗口（Android 8.0 上固定方向会崩溃）
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        try {
            // Reads the hidden Window styleable and calls ActivityInfo.isTranslucentOrFloating
            // through reflection. Any reflection failure lands in the catch and treats the window
            // as opaque.
            int[] styleable = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            TypedArray ta = activity.obtainStyledAttributes(styleable);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            boolean result = (boolean) method.invoke(null, ta);
            ta.recycle();
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 取消透明窗口的固定方向
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            // Reaches Activity's private mActivityInfo by reflection and edits that object in
            // place. Returns false when the field cannot be read.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            // SCREEN_ORIENTATION_UNSPECIFIED removes the fixed orientation and lets the system
            // choose.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
