/*
 * A loading dialog that shows the loading image and a caption, with a default caption when none is
 * given. show() skips a dialog that is already visible and catches exceptions from showing, and
 * cancel() also stops any animation on the image.
 */
package com.lanvevio.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevio.R;

public class ProgresDialog extends Dialog {
	private final Context context;
	ImageView img;
	TextView title;
	private String progressText;
	RotateAnimation rotate;

	public ProgresDialog(Context context) {
		super(context, R.style.dialog_theme);
		this.context = context;
	}

	/**
	 * This constructor uses the default Dialog theme, not dialog_theme.
	 */
	public ProgresDialog(Context context, String progressText) {
		super(context);
		this.context = context;
		this.progressText = progressText;
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_progress);
		title = (TextView) this.findViewById(R.id.custom_imageview_progress_title);
		img = (ImageView) findViewById(R.id.custom_imageview_progress_bar);
		setCanceledOnTouchOutside(false);
		img.setImageResource(R.mipmap.loading);
		// Views are found only in onCreate, so img stays null until the dialog is first shown;
		// cancel() checks for that.
		title.setText(progressText == null? "加载数据中，请稍后...": progressText);
	}

	@Override
	public void show() {
		try {
			if (!this.isShowing()) {
				super.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		if(img!=null){
			img.clearAnimation();
		}
		if(rotate!=null){
			rotate.cancel();
		}
	}
}
