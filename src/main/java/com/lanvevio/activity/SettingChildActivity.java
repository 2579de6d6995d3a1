/*
 * Hosts several settings sub-screens and picks one in onCreate from the int extra "whichview". The
 * cases are 0 offers, 3 password, 4 rebind number, 5 expenses, 6 recharge, 7 invite, 8 help, 10
 * about and 12 package. A missing extra or any other value leaves no layout set. Each screen's
 * fields are assigned only in its own case, so the shared onClick relies on clicks coming from
 * that screen's views. Rebinding takes two steps: RebindRequestTask sends the new number and
 * password, then RebindVerifyTask sends the SMS code with the same password field.
 */
package com.lanvevio.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.common.AppConfig;
import com.lanvevio.common.RequestSigner;
import com.lanvevio.data.UserInfo;
import com.lanvevio.util.AppUtil;
import com.lanvevio.util.PhoneUtil;
import com.lanvevio.view.NetworkDialog;

/**
 * 设置中的子界面, 由 whichview 参数决定显示哪一个, 包括
 * <ol>
 * <li>优惠活动</li>
 * <li>密码设置</li>
 * <li>设置接听号码</li>
 * <li>资费说明</li>
 * <li>充值说明</li>
 * <li>邀请好友</li>
 * <li>常见问题</li>
 * <li>关于</li>
 * <li>套餐说明</li>
 * </ol>
 */
public class SettingChildActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts at -1, and onPause overwrites it with -3.
     */
    int pausedState = -1;
    
    // 密码设置
    EditText passwordField;
    /**
     * Like passwordField, these are assigned only when whichview is 3 and stay null on every other
     * screen.
     */
    EditText newPasswordField;
    EditText confirmPasswordField;
    
    // 设置接听号码
    View rebindRequestView;
    // 当前绑定的手机号码
    private TextView oldPhoneText;
    // 新绑定的手机号码
    EditText newPhoneField;
    /**
     * This field is read by both rebind steps, so the password typed for the request also goes to
     * the verify request.
     */
    private EditText rebindPasswordField;
    // 发送验证短信成功后的视图
    View verifyView;
    // 新绑定的手机号码
    TextView newPhoneText;
    // 新绑定手机号码的验证码
    private EditText verifyCodeField;

    
    // 优惠活动
    TextView[] freeTexts;
    /**
     * Parallel to freeTexts: index i holds the text and image of the i-th offer item.
     */
    ImageView[] freeImages;
    /**
     * All four offer containers share this single listener, which is created at field
     * initialisation with this activity.
     */
    View.OnClickListener freeClickListener = new FreeItemClickListener(this);
    
    String defaultText = "";
    String placeholderText = "";


    /** 使用xml设置子界面布局, 并定制功能到每个子界面 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Intent intent = getIntent();
	// A missing extra becomes -1, which falls to the default branch, so the activity shows no
	// content.
	int whichView = intent.getIntExtra("whichview", -1);
	switch (whichView) {
	case 7:
	    setContentView(R.layout.layout_recommend);
	    setTitleText("邀请好友赢话费");
	    findViewById(R.id.btn_recommend).setOnClickListener(new RecommendClickListener(this));
	    break;
	case 5:
	    setContentView(R.layout.layout_expenses_explain);
	    setTitleRes(R.string.title_expenses_explain);
	    findViewById(R.id.btn_recharge).setOnClickListener(this);
	    LinearLayout content = (LinearLayout) findViewById(R.id.content);
	    // All generated lines share one params object. It gives each a 5 px top margin, since
	    // setMargins takes pixels.
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    params.setMargins(0, 5, 0, 0);
	    // Each array entry becomes one black 16sp TextView, with its text styled by
	    // AppUtil.toStyledText, added in array order.
	    for (String str : getResources().getStringArray(R.array.expenses_explain1)) {
		TextView textView = new TextView(this);
		textView.setLayoutParams(params);
		textView.setTextSize(16);
		textView.setLineSpacing(1.2f, 1.2f);
		textView.setTextColor(getResources().getColor(R.color.Black));
		textView.setText(AppUtil.toStyledText(str));
		content.addView(textView);
	    }
	    // This tip header is a TextView with no text and only a background drawable, 10 px below
	    // the list. The tip text sits 3 px under it.
	    TextView img_wxts = new TextView(this);
	    LinearLayout.LayoutParams img_wxts_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    img_wxts_params.topMargin = 10;
	    img_wxts.setLayoutParams(img_wxts_params);
	    img_wxts.setBackgroundResource(R.drawable.wenxintishi);
	    TextView p_wxts = new TextView(this);
	    LinearLayout.LayoutParams p_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    p_params.topMargin = 3;
	    p_wxts.setLayoutParams(p_params);
	    p_wxts.setTextSize(16);
	    p_wxts.setTextColor(getResources().getColor(R.color.Black));
	    p_wxts.setText(R.string.explain_pro);
	    content.addView(img_wxts);
	    content.addView(p_wxts);

	    break;

	case 3:
	    setContentView(R.layout.layout_passwordset);
	    setTitleRes(R.string.pwdsettitle);
	    // The forgot-password link is routed to the shared onClick, while the submit button has
	    // its own PasswordSetListener.
	    TextView pptView = (TextView) findViewById(R.id.user_forget_passsword);
	    AppUtil.underlineText(pptView);
	    pptView.setOnClickListener(this);
	    passwordField = (EditText) findViewById(R.id.et_password);
	    newPasswordField = (EditText) findViewById(R.id.et_passwordnew);
	    confirmPasswordField = (EditText) findViewById(R.id.et_passwordsure);
	    CheckBox cb_showpwd = (CheckBox) findViewById(R.id.cb_showpwd);
	    // Toggling the checkbox is handled by ShowPasswordListener, which gets this activity.
	    cb_showpwd.setOnCheckedChangeListener(new ShowPasswordListener(this));
	    findViewById(R.id.btn_passwordset).setOnClickListener(new PasswordSetListener(this));
	    break;
	case 4:
	    setContentView(R.layout.layout_rebind);
	    setTitleText("设置接听号码");
	    rebindRequestView = findViewById(R.id.user_rebind_request_view);
	    oldPhoneText = (TextView) findViewById(R.id.user_rebind_old_phone);
	    // The current bound number is read once from the UserInfo singleton when the screen opens.
	    oldPhoneText.setText(UserInfo.getInstance().boundPhone);
	    newPhoneField = (EditText) findViewById(R.id.user_rebind_new_phone);
	    rebindPasswordField = (EditText) findViewById(R.id.user_rebind_password);
	    verifyView = findViewById(R.id.user_rebind_verify_view);
	    newPhoneText = (TextView) findViewById(R.id.user_show_new_phone);
	    verifyCodeField = (EditText) findViewById(R.id.user_rebind_verify);
	    findViewById(R.id.user_rebind_request).setOnClickListener(this);
	    findViewById(R.id.user_rebind_ok).setOnClickListener(this);
	    break;

	case 8:
	    showHelpInfo();
	    break;
	case 0:
	    // 优惠活动
	    setContentView(R.layout.layout_free);
	    setTitleText("优惠活动");
	    // The three id arrays are parallel, so index i gives the container, text and image of
	    // offer i. All have length 4, which matches the loop bound.
	    int[] freeViews = { R.id.free1, R.id.free2, R.id.free3, R.id.free4 };
	    int[] freeTvs = { R.id.tvfree1, R.id.tvfree2, R.id.tvfree3, R.id.tvfree4 };
	    int[] freeIvs = { R.id.ivfree1, R.id.ivfree2, R.id.ivfree3, R.id.ivfree4 };
	    freeTexts = new TextView[freeTvs.length];
	    freeImages = new ImageView[freeTvs.length];
	    for (int i = 0, len = freeViews.length; i < len; i++) {
		findViewById(freeViews[i]).setOnClickListener(freeClickListener);
		freeTexts[i] = (TextView) findViewById(freeTvs[i]);
		freeImages[i] = (ImageView) findViewById(freeIvs[i]);
	    }
	    // The task starts only after the loop, so freeTexts and freeImages are already filled in
	    // when it gets this activity.
	    new LoadFreeTask(this).execute("");
	    break;
	case 10:
	    // Portrait orientation is set before the logo size is computed from screen dimensions.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    setContentView(R.layout.layout_about);
	    setTitleText("关于拨拨");
	    // logo 边长取屏幕宽度与半个屏幕高度中较小者的 0.6 倍
	    LinearLayout img_logo = (LinearLayout) findViewById(R.id.img_logo);
	    // For example, on a 720x1280 screen: half the height is 640, the smaller of 720 and 640 is
	    // 640, and 640 * 0.6 gives a 384x384 logo.
	    int screenWidth = AppUtil.getScreenWidth(this, 1.0);
	    int screenHeight = (int) (AppUtil.getScreenHeight(this, 1.0) * (0.5));
	    int w;
	    if (screenWidth > screenHeight) {
		w = screenHeight;
	    } else {
		w = screenWidth;
	    }
	    w = (int) (w * 0.6);
	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
	    img_logo.setLayoutParams(layoutParams);
	    TextView versionTextView = (TextView) findViewById(R.id.txt_version);
	    // The version shown comes from AppConfig.versionName, not from the package manager.
	    versionTextView.setText(AppConfig.versionName);

	    TextView serverPhoneTextview = (TextView) findViewById(R.id.tv_serverPhone);
	    AppUtil.underlineText(serverPhoneTextview);
	    // Tapping the underlined service number is handled by AboutPhoneClickListener.
	    serverPhoneTextview.setOnClickListener(new AboutPhoneClickListener(this));

	    break;

	    // 充值说明
	case 6:
	    showRechargeExplain();
	    break;
	case 12:
	    showPackageExplain();
	    break;

	default:
	    break;
	}

    }

    /** 充值说明界面 */
    private void showRechargeExplain() {
	setContentView(R.layout.layout_recharge_explain);
	setTitleText("充值说明");
	// The recharge button is routed to onClick, which opens the recharge tab of MainTabActivity.
	findViewById(R.id.btn_recharge).setOnClickListener(this);
	LinearLayout content = (LinearLayout) findViewById(R.id.content);
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	params.setMargins(0, 5, 0, 0);
	for (String str : getResources().getStringArray(R.array.recharge_explain1)) {
	    TextView textView = new TextView(this);
	    textView.setLayoutParams(params);
	    textView.setTextSize(18);
	    textView.setLineSpacing(1.2f, 1.2f);
	    textView.setTextColor(getResources().getColor(R.color.Black));
	    textView.setText(AppUtil.toStyledText(str));
	    // Unlike the other generated lists, these lines are marked as link-clickable.
	    textView.setLinksClickable(true);
	    content.addView(textView);
	}
    }

    /** 套餐说明界面 */
    private void showPackageExplain() {
	// Reuses the recharge-explanation layout and its recharge button. Its body is built from
	// expenses_explain2 plus the same tip block used in case 5.
	setContentView(R.layout.layout_recharge_explain);
	setTitleText("套餐说明");
	findViewById(R.id.btn_recharge).setOnClickListener(this);
	LinearLayout content = (LinearLayout) findViewById(R.id.content);
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	// Lines here use 18sp text, while the expenses screen uses 16sp.
	params.setMargins(0, 5, 0, 0);
	for (String str : getResources().getStringArray(R.array.expenses_explain2)) {
	    TextView textView = new TextView(this);
	    textView.setLayoutParams(params);
	    textView.setTextSize(18);
	    textView.setLineSpacing(1.2f, 1.2f);
	    textView.setTextColor(getResources().getColor(R.color.Black));
	    textView.setText(AppUtil.toStyledText(str));
	    content.addView(textView);
	}
	TextView img_wxts = new TextView(this);
	LinearLayout.LayoutParams img_wxts_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	img_wxts_params.topMargin = 10;
	img_wxts.setLayoutParams(img_wxts_params);
	img_wxts.setBackgroundResource(R.drawable.wenxintishi);
	TextView p_wxts = new TextView(this);
	LinearLayout.LayoutParams p_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	p_params.topMargin = 3;
	p_wxts.setLayoutParams(p_params);
	p_wxts.setTextSize(16);
	p_wxts.setTextColor(getResources().getColor(R.color.Black));
	p_wxts.setText(R.string.explain_pro);
	content.addView(img_wxts);
	content.addView(p_wxts);
    }

    /** 常见问题界面 */
    private void showHelpInfo() {
	// The help screen has no recharge button. It ends with an underlined service number whose taps
	// go to ServicePhoneClickListener.
	setContentView(R.layout.layout_helpinfo);
	setTitleText("常见问题");
	LinearLayout el = (LinearLayout) findViewById(R.id.content);
	LinearLayout.LayoutParams el_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	el_params.setMargins(0, 5, 0, 0);
	for (String str : getResources().getStringArray(R.array.helpinfos)) {
	    TextView textView = new TextView(this);
	    textView.setLayoutParams(el_params);
	    textView.setTextSize(18);
	    textView.setLineSpacing(1.2f, 1.2f);
	    textView.setTextColor(getResources().getColor(R.color.Black));
	    textView.setText(AppUtil.toStyledText(str));
	    el.addView(textView);
	}
	TextView serverPhoneTextview = (TextView) findViewById(R.id.tv_serverPhone);
	AppUtil.underlineText(serverPhoneTextview);
	serverPhoneTextview.setOnClickListener(new ServicePhoneClickListener(this));
    }

    /** 本界面的所有按钮的点击事件 */
    @Override
    public void onClick(View v) {
	// Declared once because both rebind cases read the same two inputs.
	String rebindPassword, newPhone;
	switch (v.getId()) {
	// 重新绑定请求短信
	case R.id.user_rebind_request:
	    if (!AppUtil.isNetworkAvailable()) {
		NetworkDialog.show(this);
		break;
	    }
	    newPhone = newPhoneField.getText().toString();
	    rebindPassword = rebindPasswordField.getText().toString();
	    // The phone is checked before the password. The first failing field shakes and takes
	    // focus, and no request is sent.
	    if (!PhoneUtil.isMobileNumber(newPhone)) {
		showToast("请输入一个有效的手机号码");
		newPhoneField.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		newPhoneField.requestFocus();
	    } else if (rebindPassword.length() == 0) {
		showToast("请输入" + "拨拨密码");
		rebindPasswordField.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		rebindPasswordField.requestFocus();
	    } else {
		// The task starts only after both checks pass, and it gets the values read above, not the
		// live fields.
		showProgressDialog("", "正在处理, 请稍后...", true);
		new RebindRequestTask(this, rebindPassword, newPhone).execute();
	    }
	    break;
	case R.id.user_rebind_ok:
	    if (!AppUtil.isNetworkAvailable()) {
		NetworkDialog.show(this);
		break;
	    }
	    String verifyCode = verifyCodeField.getText().toString();
	    rebindPassword = rebindPasswordField.getText().toString();
	    // Only the code is checked here. The password comes from the same field that the request
	    // step validated.
	    if (verifyCode.length() == 0) {
		showToast("请输入接收到的验证码");
		verifyCodeField.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		verifyCodeField.requestFocus();
	    } else {
		showProgressDialog("", "正在处理, 请稍后...", true);
		new RebindVerifyTask(this, rebindPassword, verifyCode).execute();
	    }
	    break;
	// 密码设置界面的忘记密码
	case R.id.user_forget_passsword:
	    openActivity(PasswordActivity.class);
	    break;
	case R.id.btn_recharge:
	    // The "tab" extra names which tab MainTabActivity should open. This screen closes so Back
	    // does not return to it.
	    Intent mintent = new Intent();
	    mintent.putExtra("tab", "RechargeActivity");
	    mintent.setClass(this, MainTabActivity.class);
	    startActivity(mintent);
	    finish();
	    break;
	case R.id.btn_records:
	    // The signature is RequestSigner.sign over the account followed by the password. All three
	    // values go into the query string of the bill page, which is opened with a VIEW intent.
	    String kc = UserInfo.getInstance().account;
	    String pwd = UserInfo.getInstance().password;
	    String sign = RequestSigner.sign(kc + pwd);
	    String billUrl = String.format("https://wap.billing.example/mbill.php?act=bill&kc=%s&pwd=%s&sign=%s", kc, pwd, sign);
	    Intent txIntent = new Intent("android.intent.action.VIEW");
	    txIntent.setData(Uri.parse(billUrl));
	    startActivity(txIntent);
	    break;
	}
    }

    @Override
    protected void onPause() {
	super.onPause();
	// Overwrites the initial -1 every time the activity pauses.
	pausedState = -3;
    }

}
