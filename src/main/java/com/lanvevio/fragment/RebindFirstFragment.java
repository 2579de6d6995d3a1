/*
 * Verification step of rebinding: shows the session's kcid and phone from LoginSession, requests a
 * code for the current phone and submits the entered code to be checked. Both requests go through
 * RebindApi with the same codeListener, a RebindFirstCallback holding this fragment, so one object
 * receives both replies. The get-code button's countdown is cancelled in onDestroy.
 */
package com.lanvevio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.activity.BaseActivity;
import com.lanvevio.view.ClearEditText;
import com.wjt.extralib.api.RebindApi;
import com.wjt.extralib.api.RebindListener;
import com.wjt.extralib.session.LoginSession;
import com.wjt.extralib.view.GetCodeButton;

/**
 * 解绑 - 验证界面
 */
public class RebindFirstFragment extends Fragment implements View.OnClickListener {
    private TextView kcidView, phoneView;
    private ClearEditText codeInput;
    private View nextButton;
    GetCodeButton getCodeButton;
    /**
     * Set in onCreateView by casting the host, so a host that is not a BaseActivity throws
     * ClassCastException there.
     */
    BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_rebind_first,
                container, false);

        // 控件
        kcidView = (TextView) contentView.findViewById(R.id.tv_kcid);
        phoneView = (TextView) contentView.findViewById(R.id.tv_phone);
        getCodeButton = (GetCodeButton) contentView.findViewById(R.id.gcb_get_code);
        codeInput = (ClearEditText) contentView.findViewById(R.id.cet_code);
        nextButton = contentView.findViewById(R.id.v_next);

        // 初始化
        LoginSession session = LoginSession.getInstance();
        // The label text is joined directly to the session value, with no separator added.
        kcidView.setText(getString(R.string.rebind_kcid) + session.kcid);
        phoneView.setText(getString(R.string.rebind_oldphone) + session.phone);
        activity = (BaseActivity) getActivity();

        // 点击事件
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onDestroy() {
        // getCodeButton is assigned in onCreateView, so this relies on the view having been
        // created.
        getCodeButton.cancelCountdown();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gcb_get_code:
                RebindApi.requestOldPhoneCode(codeListener);

                break;
            case R.id.v_next:
                // Only an empty code is rejected here. Any non-empty text is sent to RebindApi to
                // be checked.
                if (codeInput.getText().toString().length() == 0) {
                    codeInput.setError(getString(R.string.rebind_error_input_code));

                } else {
                    RebindApi.verifyOldPhoneCode(codeInput.getText().toString(), codeListener);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Built when the fragment is constructed, before onCreateView runs, and used by both the
     * get-code and the verify requests.
     */
    private RebindListener codeListener = new RebindFirstCallback(this);
}
