/*
 * Shown after a phone number is rebound; the title back arrow, the login button and the system
 * back key all call logout. logout sends a logout request. On success or on any request error, it
 * clears the stored token, posts a login_exit event, removes the saved user and opens
 * LoginActivity. A non-200 response only shows the server's message.
 */
package com.lanvevio.ui.account;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.Respond;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpdatePhoneSuccessActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout mTitlebar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone_success;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        initTitle();
    }

    private void initTitle() {

        // Status bar colours are applied 10 ms after initView, as on the bind-phone screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, UpdatePhoneSuccessActivity.this);
                StatusBarUtil.setStatusBarColor(UpdatePhoneSuccessActivity.this, R.color.color_00B3F1);
            }
        }, 10);

        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("账号绑定");
        titleHolder.defineLeft(R.mipmap.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow logs out instead of returning to the previous screen.
                logout();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login){
            // noFastClick2 keeps repeated taps from sending several logout requests.
            if (AppUtils.noFastClick2()){
                logout();
            }
        }
    }

    public void logout(){
        HttpService httpService = RetrofitService.getInstance().create(HttpService.class);
        httpService.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond weixinApi) {
                        // On code 200, local login state is cleared in a fixed order: token
                        // emptied, login_exit posted, saved user removed, then the login screen
                        // opened and this one finished.
                        if (weixinApi.getCode() == 200) {
                            SPUtils.getInstance().put("token", "");
                            EventBus.getDefault().post("", "login_exit");
                            AccountManageUtil.removeUser(UpdatePhoneSuccessActivity.this);
                            ActivityUtils.startActivity(LoginActivity.class);
                            finish();
                        } else {
                            // Any other code leaves the user signed in and on this screen.
                            ToastUtils.showCenterToast(weixinApi.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request clears the same local state as a successful one, so the
                        // user still ends up signed out locally.
                        SPUtils.getInstance().put("token", "");
                        EventBus.getDefault().post("", "login_exit");
                        AccountManageUtil.removeUser(UpdatePhoneSuccessActivity.this);
                        ActivityUtils.startActivity(LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // logout only starts the request, so super.onBackPressed runs at once; the response is
        // handled later on the main thread.
        logout();
        super.onBackPressed();
    }
}
