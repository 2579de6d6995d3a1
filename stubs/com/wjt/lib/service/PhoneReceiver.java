// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the phone-state receiver that
// tells the app when the call service's call-back call is answered.
package com.wjt.lib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Registered by SdkConfig.init. While {@link #a} is set (CallingActivity sets it once the call
 * service has accepted the call), the phone going off hook means the user answered the call-back
 * call: the receiver then sends "com.wjt.phone.offhook".
 */
public class PhoneReceiver extends BroadcastReceiver {
    /** Whether the next incoming call is the call service's call-back call (name kept as the app reads it). */
    public static boolean a;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (a && TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            context.sendBroadcast(new Intent("com.wjt.phone.offhook").setPackage(context.getPackageName()));
        }
    }
}
