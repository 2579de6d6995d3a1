/*
 * New-phone step of rebinding: the user enters a new phone number and the code sent to it. Both
 * buttons run validatePhone first. Get-code then passes the phone to RebindApi with codeListener,
 * a RebindSecondCallback holding this fragment. Bind also needs a non-empty code and then opens a
 * ConfirmDialog whose buttons get BindConfirmListener and BindCancelListener. The get-code
 * countdown is cancelled in onDestroy.
 */
package com.lanvevio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevio.R;
import com.lanvevio.activity.BaseActivity;
import com.lanvevio.view.ClearEditText;
import com.lanvevio.view.ConfirmDialog;
import com.wjt.extralib.api.RebindApi;
import com.wjt.extralib.api.RebindListener;
import com.wjt.extralib.util.PhoneUtils;
import com.wjt.extralib.view.GetCodeButton;

/**
 * 解绑 - 绑定新手机界面
 */
public class RebindSecondFragment extends Fragment implements View.OnClickListener {
    ClearEditText phoneInput, codeInput;
    GetCodeButton getCodeButton;
    private View bindButton;
    BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_rebind_second,
                container, false);

        // 控件
        phoneInput = (ClearEditText) contentView.findViewById(R.id.cet_phone);
        codeInput = (ClearEditText) contentView.findViewById(R.id.cet_code);
        getCodeButton = (GetCodeButton) contentView.findViewById(R.id.gcb_get_code);
        bindButton = contentView.findViewById(R.id.v_bind);

        // 初始化
        activity = (BaseActivity) getActivity();

        // 点击事件
        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onDestroy() {
        getCodeButton.cancelCountdown();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gcb_get_code:
                // When validatePhone fails it has already set the error on the field, and no code
                // request is sent.
                if (validatePhone()) {
                    RebindApi.requestNewPhoneCode(phoneInput.getText().toString(), codeListener);
                }
                break;
            case R.id.v_bind:
                if (validatePhone()) {
                    if (codeInput.getText().length() == 0) {
                        codeInput.setError(getString(R.string.rebind_error_input_code));
                        // Leaves the switch early, so the confirm dialog is never shown without a
                        // code.
                        break;
                    }
                    ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.setTitle(R.string.comm_pro);
                    dialog.setMessage(R.string.rebind_dl_bind_notice);
                    // This case sends no bind request itself; that is left to the dialog's
                    // buttons, and each listener gets this fragment and the dialog.
                    dialog.setPositiveButton(R.string.rebind_dl_btn_continue, new BindConfirmListener(this, dialog));
                    dialog.setNegativeButton(R.string.rebind_dl_btn_cancel, new BindCancelListener(this, dialog));
                    dialog.show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns true only for a phone that is non-empty and accepted by PhoneUtils.isValidPhone. The
     * two failures set different errors on phoneInput: "" gets the input-phone message, and
     * non-empty text rejected by PhoneUtils gets the phone-format message.
     */
    private boolean validatePhone() {
        boolean valid = false;
        String phoneString = phoneInput.getText().toString();
        if (phoneString.length() == 0) {
            phoneInput.setError(getString(R.string.rebind_error_input_phone));

        } else if (!PhoneUtils.isValidPhone(phoneString)) {
            phoneInput.setError(getString(R.string.rebind_error_phone));

        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Built when the fragment is constructed, before onCreateView runs, and passed as the listener
     * for the new-phone code request.
     */
    RebindListener codeListener = new RebindSecondCallback(this);
}
