// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the SDK's start-up settings
// (the application context and the call service's address) and its phone-state receiver.
package com.wjt.extralib;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.wjt.lib.service.PhoneReceiver;

public final class SdkConfig {
    /** The call service's address as the app hands it to init (an IP, no scheme). */
    public static String serverAddress;
    /** The application context, for the SDK's stores (call log, contacts, settings). */
    public static Context context;

    private SdkConfig() {
    }

    /** Keeps the context and the address, and starts watching the phone state for the call-back call. */
    public static void init(Context context, String serverIp) {
        SdkConfig.context = context.getApplicationContext();
        serverAddress = serverIp;
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        if (Build.VERSION.SDK_INT >= 33) {
            SdkConfig.context.registerReceiver(new PhoneReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            SdkConfig.context.registerReceiver(new PhoneReceiver(), filter);
        }
    }

    /** The application context; the app must have called init (BoBoApplication does). */
    public static Context requireContext() {
        if (context == null) {
            throw new IllegalStateException("SdkConfig.init was not called");
        }
        return context;
    }
}
