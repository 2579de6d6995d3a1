/*
 * Collects a new phone number for rebinding an account and asks the server to send a verification
 * code to it. initView reads the stored phone_code, sets the status bar and title, focuses the
 * input and raises the keyboard; a text watcher enables submit at seven characters. On submit,
 * after a click throttle, a connectivity check and an empty check, getVcode sends the request.
 * When the server answers with code 200, it opens BindCodeActivity with the number and finishes.
 * hintKeyBoard hides the keyboard on the back arrow, on success and in onDestroy.
 */
package com.lanvevio.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.Respond;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpdateBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout mTitlebar;
    EditText mEdAccount;
    TextView mTvSubmit;
    /**
     * Read once from preferences in initView and sent with every code request.
     */
    private String phoneCode;
    private String capCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_bind_phone;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        phoneCode = SPUtils.getInstance().getString("phone_code");
        // Status bar text and colour are applied 10 ms later, after initView returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, UpdateBindPhoneActivity.this);
                StatusBarUtil.setStatusBarColor(UpdateBindPhoneActivity.this, R.color.color_00B3F1);
            }
        }, 10);
        initTitle();

        // Focus is requested now, but showSoft raises the keyboard 100 ms later.
        mEdAccount.requestFocus();
        showSoft();

        mEdAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Seven or more characters enable the button with the active background. Six or
                // fewer disable it; for example, "123456" stays disabled.
                if (s.length() >= 7) {
                    mTvSubmit.setEnabled(true);
                    mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
                } else {
                    mTvSubmit.setEnabled(false);
                    mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
                }
            }
        });

    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("账号绑定");
        // The back arrow hides the keyboard and finishes without sending any request.
        titleHolder.defineLeft(R.mipmap.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKeyBoard();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hintKeyBoard posts its work, so the hide runs about 10 ms after destruction has begun.
        hintKeyBoard();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit){
            // noFastClick2 throttles submits so that one tap sends one code request.
            if (AppUtils.noFastClick2()){
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    return;
                }

                String accout = mEdAccount.getText().toString().trim();
                // Only an empty or blank entry is rejected here; the disabled button already
                // enforces the seven-character minimum.
                if (AppUtils.isSpace(accout)) {
                    ToastUtils.showCenterToast("请输入手机号");
                    return;
                }
                getVcode(accout);

            }
        }
    }

    public void getVcode(final String mobile) {
        HttpService httpService = RetrofitService.getInstance().create(HttpService.class);
        // The request runs on the io scheduler, and its result is delivered on the main thread so
        // the callbacks can touch views and start activities. The phone code, the literal 2 and
        // two empty strings are passed as given.
        httpService.getVcode(mobile, phoneCode, 2, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and keeps the user here to edit the number.
                        if (respond.getCode() == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", mobile);
                            // BindCodeActivity receives the number together with startFlag "new".
                            bundle.putString("startFlag","new");
                            ActivityUtils.startActivity(bundle, BindCodeActivity.class);
                            hintKeyBoard();
                            finish();
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request shows the same connectivity toast as the
                        // offline check.
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showSoft(){
        // Runs 100 ms after the focus request in initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(UpdateBindPhoneActivity.this);
            }
        },100);
    }

    private void hintKeyBoard(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hides the keyboard using the decor view's window token; the null check skips
                // this if the service is unavailable.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        },10);
    }
}
