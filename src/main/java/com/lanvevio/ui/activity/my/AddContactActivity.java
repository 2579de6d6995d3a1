/*
 * Lets the user enter one text value and hands it back to the calling screen. The title comes from
 * the "addContact" extra. Confirm returns the non-empty text under CERTIFICATIONACTIVITY with
 * result code 10000 and closes the screen. An empty field only shows a toast, and back closes the
 * screen without setting a result.
 */
package com.lanvevio.ui.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.ui.presenter.msg.CertificationPresenter;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;

public class AddContactActivity extends BaseActivity<CertificationPresenter> {
    /**
     * Extra key for the returned text; the caller reads it back through this same constant.
     */
    public static final String CERTIFICATIONACTIVITY = "CertificationActivity";
    private static final int REQUEST_CODE_CHOOSE_10086 = 10086;
    EditText mEdReason;
    TextView tvConfig;
    ImageView ivBack;
    TextView title;

    @Override
    protected CertificationPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    protected void initView() {
        // Posted with a 10 ms delay, so the white status bar with dark text is applied after
        // initView has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, AddContactActivity.this);
                StatusBarUtil.setStatusBarColor(AddContactActivity.this, R.color.white);
            }
        }, 10);
        // The title is taken from the caller's extra; if the caller gave none, getStringExtra
        // returns null.
        title.setText(getIntent().getStringExtra("addContact"));

        tvConfig.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(mEdReason.getText().toString())) {
                Intent intent = new Intent();
                intent.putExtra(CERTIFICATIONACTIVITY, mEdReason.getText().toString());
                // 10000 is the result code that CertificationActivity checks together with its
                // request code 10086.
                setResult(10000, intent);
                AddContactActivity.this.finish();
            } else {
                // The prompt reuses the same title extra, so the toast names the field being asked
                // for.
                ToastUtils.showCenterToast("请填写" + getIntent().getStringExtra("addContact"));
            }
        });
        ivBack.setOnClickListener(v -> finish());
    }

}
