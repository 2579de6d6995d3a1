package com.lanvevio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.lanvevio.R;

/** The call app's "please wait" dialog: a spinner and a message while a request runs. */
public class LoadingDialog extends Dialog {

	/**
	 * @param cancelable  whether Back closes it
	 * @param touchEnable whether a touch outside closes it
	 */
	public LoadingDialog(Context context, String message, boolean cancelable, boolean touchEnable) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		((TextView) findViewById(R.id.tv_loading)).setText(message);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(touchEnable);
	}
}
