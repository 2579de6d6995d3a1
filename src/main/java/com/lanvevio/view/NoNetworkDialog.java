/*
 * Shows a confirmation dialog saying there is no network. It offers a button that opens the system
 * wireless settings and a cancel button. Both buttons dismiss the dialog themselves.
 */
package com.lanvevio.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lanvevio.R;

/** Tells the user that the phone has no network and offers the phone's network settings. */
public final class NoNetworkDialog {

	private NoNetworkDialog() {
	}

	public static void show(final Context context) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(R.string.comm_pro);
		dialog.setMessage(R.string.noNet);
		dialog.setPositiveButton(R.string.netSet, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the settings screen starts so it is not left over
				// when the user comes back.
				dialog.dismiss();
				context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		dialog.setNegativeButton(R.string.comm_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
