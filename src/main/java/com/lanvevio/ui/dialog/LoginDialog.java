/*
 * Shows a login prompt: one button opens the login screen and closes the dialog, and the other
 * runs a listener the caller supplies.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lanvevio.R;
import com.lanvevio.utils.Navigation;

public class LoginDialog extends Dialog {

    private View.OnClickListener onClickListener;

    public LoginDialog(Context context) {
        super(context);
    }

    public LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout. check_login_dialog);

        findViewById(R.id.yijiandenglu).setOnClickListener(v -> {
            Navigation.toLogin();
            dismiss();
        });
        // The listener is read when onCreate runs, so setOnFangqiClickListener must be called
        // first. Setting it later does not reach the button.
        findViewById(R.id.fangqi).setOnClickListener(onClickListener);
        setCanceledOnTouchOutside(true);
        // Moves the window 40 pixels down from its gravity position and applies the changed
        // attributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 40; // 新位置Y坐标
        onWindowAttributesChanged(lp);

    }

    public void setOnFangqiClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
