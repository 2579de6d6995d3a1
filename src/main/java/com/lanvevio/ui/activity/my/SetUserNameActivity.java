/*
 * Shows a one-line text editor for a name whose title, hint and messages come from the launching
 * Intent. It returns the entered text as a result. The caller passes "title" and may pass "name"
 * to prefill the field. Confirming checks that the text is 1 to 10 characters long. It then puts
 * the text under the CERTIFICATIONACTIVITY key, sets result code 10000, hides the keyboard and
 * finishes. Back finishes without setting a result.
 */
package com.lanvevio.ui.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.ui.presenter.msg.CertificationPresenter;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;

public class SetUserNameActivity extends BaseActivity<CertificationPresenter> {

  public static final String CERTIFICATIONACTIVITY = "CertificationActivity";

  private static final int REQUEST_CODE_CHOOSE_10086 = 10000 + 86;

  EditText mEdReason;
  TextView tvConfig;
  ImageView back;
  TextView title;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_username;
  }

  @Override
  protected CertificationPresenter initPresenter() {
    // No presenter is created, so nothing here may use one.
    return null;
  }

  @Override
  protected void initView() {

    // The dark status bar text and white status bar color are applied after a 10 ms delay instead
    // of inline.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        StatusBarUtil.setStatusTextColor(true, SetUserNameActivity.this);
        StatusBarUtil.setStatusBarColor(SetUserNameActivity.this, R.color.white);
      }
    }, 10);

    title.setText(getIntent().getStringExtra("title"));
    // The caller must pass a "title" extra. Without it this line throws a NullPointerException.
    // Only the exact title "社区名称" switches the hint and the too-long and empty messages to the
    // community-name wording.
    final boolean equals = getIntent().getStringExtra("title").equals("社区名称");

    if (equals){
      mEdReason.setHint("请输入社区名称");
    }


    // The field is prefilled only when "name" is present and non-empty, so a missing extra leaves
    // the hint visible.
    if (getIntent().getStringExtra("name") != null && !getIntent().getStringExtra("name")
        .equals("")) {
      mEdReason.setText(getIntent().getStringExtra("name"));
    }

    tvConfig.setOnClickListener(v -> {
      // Length counts characters of the current text. For example, 11 characters is rejected as
      // too long, 10 is accepted, and 0 gets the "enter a value" message.
      if (mEdReason.getText().toString().length() > 10) {
        ToastUtils.showCenterToast(equals? "社区名称过长,请重新输入":"昵称过长,请重新输入");
      } else if (mEdReason.getText().toString().length() < 1) {
        ToastUtils.showCenterToast(equals? "请输入社区名称":"请输入昵称");
      }
      else {
        if (!StringUtils.isEmpty(mEdReason.getText().toString())) {
          Intent mIntent = new Intent();
          mIntent.putExtra(CERTIFICATIONACTIVITY, mEdReason.getText().toString());
          // The caller reads the text under the "CertificationActivity" key when the result code
          // is 10000.
          setResult(10000, mIntent);
          KeyboardUtils.hideSoftInput(this);
          finish();
        } else {
          ToastUtils.showCenterToast("请填写" + getIntent().getStringExtra("title"));
        }
      }

    });

    back.setOnClickListener(v ->finish());
  }

}
