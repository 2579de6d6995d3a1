/*
 * Shows the bound phone number in masked form and starts a rebinding flow. initView reads a stored
 * phone code, styles the status bar, sets the title and shows the "mobile" extra. Tapping the bind
 * row requests a verification code for that number. A 200 reply opens BindCodeActivity with the
 * number and a startFlag of "old". A "login_exit" event closes the screen.
 */
package com.lanvevio.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.Respond;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.account.BindCodeActivity;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PhoneBindActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout mTitlebar;
    TextView mTvPhone;

    /**
     * Read from SPUtils under "phone_code" in initView and sent with every verification-code
     * request.
     */
    private String phoneCode;
    private String capCode;
    /**
     * Stays "" when the intent has no extras; a tap then requests a code for an empty number.
     */
    private String mobile = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        phoneCode = SPUtils.getInstance().getString("phone_code");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, PhoneBindActivity.this);
                StatusBarUtil.setStatusBarColor(PhoneBindActivity.this, R.color.color_00B3F1);
            }
        }, 10);

        initTitle();
        initBundle();
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);

        titleHolder.defineTitle("账号绑定");
        titleHolder.defineLeft(R.mipmap.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneBindActivity.this.finish();
            }
        });
    }

    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mobile = extras.getString("mobile", "");
            mTvPhone.setText(mobile);
            // A number of 11 or more characters keeps its first three characters and everything
            // from index 7, so "12345678901" becomes "123****8901". A shorter number is shown
            // whole. In both cases the number is grey and is followed by a change label in the
            // accent colour.
            if (mobile.length() >= 11) {
                mTvPhone.setText(new SpanUtils().append(mobile.substring(0, 3) + "****" + mobile.substring(7)).setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                        .append("  更改").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_00B3F1)).create());
            } else {
                mTvPhone.setText(new SpanUtils().append(mobile).setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                        .append("  更改").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_00B3F1)).create());
            }
        }
    }

    /**
     * Closes this screen whenever a "login_exit" event is delivered to it.
     */
    @Subscriber(tag = "login_exit")
    private void loginExit(String code) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_bind_view) {
            // noFastClick2 must pass before a code is requested.
            if (AppUtils.noFastClick2()) {
                getVcode(mobile);
            }
        }
    }

    public void getVcode(String mobile) {
        // Inside onNext, mobile refers to this method's parameter, which shadows the field, so the
        // number sent is also the number forwarded.
        RetrofitService.getInstance().create(HttpService.class)
                .getVcode(mobile, phoneCode, 5,"","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode()==200){
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", mobile);
                            bundle.putString("startFlag", "old");
                            // The bundle hands the number and a startFlag of "old" to
                            // BindCodeActivity.
                            ActivityUtils.startActivity(bundle, BindCodeActivity.class);
                        }else {
                            // A non-200 reply shows the server's message; a transport error
                            // reaches onError, which shows nothing.
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
