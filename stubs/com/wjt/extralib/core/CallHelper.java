// Stand-in for the maker's call SDK (com.wjt; no registry serves it): a plain call through the
// phone's own dialer (for numbers the call service does not call back).
package com.wjt.extralib.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class CallHelper {
    private static final CallHelper INSTANCE = new CallHelper();

    private CallHelper() {
    }

    public static CallHelper getInstance() {
        return INSTANCE;
    }

    /** Calls the number (ACTION_CALL with the CALL_PHONE permission, else the dialer with it filled in). */
    public void dial(Context context, String number) {
        boolean mayCall = context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(mayCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
