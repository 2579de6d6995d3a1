/*
 * Settings screen. It loads the user's six notification and privacy flags through
 * SettingPresenter, mirrors one of them in a privacy switch, and sends all six back whenever that
 * switch changes. initView styles the status bar and builds the title. It reads the optional
 * "mobile" extra and attaches the switch listener before it requests the settings, and the
 * listener rejects changes until loadUserSettingInfo has filled the flags. Clicks lead to logout,
 * phone binding, two web pages built from Host.HOST, and message settings. Event-bus handlers
 * refresh the stored mobile after a bind and close the screen on logout.
 */
package com.lanvevio.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.Host;
import com.lanvevio.ui.account.BindMobileActivity;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.ui.activity.msg.MsgSettingActivity;
import com.lanvevio.ui.presenter.my.SettingPresenter;
import com.lanvevio.ui.view.my.SettingView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity<SettingPresenter>
        implements SettingView,View.OnClickListener {

    RelativeLayout mTitlebar;
    Switch mSwitchPrivacy;

    /**
     * This is the same instance initPresenter returns, kept here so listeners and onClick can call
     * it.
     */
    private SettingPresenter settingPresenter;
    /**
     * Only infoCloseSetting is changed on this screen, as 1 for on and 0 for off. The other five
     * flags are kept as loaded so that updateUserInfo can send them back unchanged.
     */
    private int infoCloseSetting;//隐私设置
    private int messageNotice;//社区通知
    private int replyRemind;//评论
    private int chatRemind;//私信
    private int systemRemind;//系统消息
    private int atRemind;//@
    /**
     * This stays false until loadUserSettingInfo receives non-null data. Until then the switch
     * listener reverts every change.
     */
    private boolean settingsLoaded;
    /**
     * An empty value sends the account-binding tap to BindMobileActivity instead of
     * PhoneBindActivity.
     */
    private String mobile = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter initPresenter() {
        return settingPresenter = new SettingPresenter(this);
    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true,SettingActivity.this);
                StatusBarUtil.setStatusBarColor(SettingActivity.this,R.color.white);
            }
        },10);
        initTitle();
        initBundle();
        mSwitchPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingsLoaded) {
                    // The nested setChecked flips the switch back. CompoundButton does not call
                    // the listener again while it is already notifying, so this does not recurse.
                    buttonView.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {
                    infoCloseSetting = 1;
                } else {
                    infoCloseSetting = 0;
                }

                // Sends all six flags together. Taps before the settings have loaded are reverted.
                settingPresenter.updateUserInfo(messageNotice,infoCloseSetting,replyRemind,chatRemind,systemRemind,atRemind);
            }
        });
        // The listener must already be attached here so that the switch stays locked while this
        // request is in flight.
        settingPresenter.getSettingUser();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" default keeps mobile non-null when the extra is absent.
            mobile = bundle.getString("mobile", "");
        }

    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("设置");
        titleHolder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadSettingSuccess() {

    }

    /**
     * Only the "bind" payload matters here. It reloads mobile from SPUtils, so the next
     * account-binding tap opens PhoneBindActivity with the new number.
     */
    @Subscriber(tag = "login_results")
    private void loginResults(String data) {
        if ("bind".equals(data)) {
            mobile = SPUtils.getInstance().getString("mobile");
        }
    }

    @Override
    public void loadLogoutSuccess() {
        ToastUtils.showCenterToast("退出成功");
        //退出登录清空token
        SPUtils.getInstance().put("token", "");
        // This broadcasts "login_exit" to subscribers of that tag, and loginExit below is one of
        // them.
        EventBus.getDefault().post("", "login_exit");
        AccountManageUtil.removeUser(SettingActivity.this);

        finish();


    }

    @Override
    public void loadUserSettingInfo(UserSettingBean userSettingBean) {
        // When the response or its data is null, the flags and settingsLoaded keep their current
        // values, so the switch stays locked.
        if (userSettingBean != null) {
            if (userSettingBean.getData() != null) {
                messageNotice = userSettingBean.getData().getMessageNotice();
                infoCloseSetting = userSettingBean.getData().getInfoCloseSetting();
                replyRemind = userSettingBean.getData().getReplyRemind();
                chatRemind = userSettingBean.getData().getChatRemind();
                systemRemind = userSettingBean.getData().getSystemRemind();
                atRemind = userSettingBean.getData().getAtRemind();
                // settingsLoaded is set before setChecked. So if setChecked changes the switch
                // state, the listener accepts the change and sends the unchanged flags back
                // through updateUserInfo.
                settingsLoaded = true;

                mSwitchPrivacy.setChecked(1 == infoCloseSetting);
            }
        }
    }

    @Subscriber(tag = "login_exit")
    private void loginExit(String data) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // The bundle is built on every click but is filled and used only by the phone-binding and
        // web-page branches.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_exit:
                // AppUtils.noFastClick2 guards each branch against repeated taps, in addition to
                // the binder's debouncing.
                if (AppUtils.noFastClick2()) {
                    settingPresenter.logout();
                }
                break;
            case R.id.rl_account_bind:
                if (AppUtils.noFastClick2()) {
                    // When isSpace reports mobile as blank, no number is known and the bind flow
                    // starts fresh. Otherwise the existing number is handed to PhoneBindActivity.
                    if (AppUtils.isSpace(mobile)) {
                        ActivityUtils.startActivity(BindMobileActivity.class);
                    } else {
                        bundle.putString("mobile", mobile);
                        ActivityUtils.startActivity(bundle, PhoneBindActivity.class);
                    }
                }
                break;
            case R.id.rl_specification:
                if (AppUtils.noFastClick2()) {
                    // WebViewActivity receives the page address under the "webView" key, formed by
                    // appending a path to Host.HOST.
                    bundle.putString("webView", Host.HOST+ "communityRule");
                    ActivityUtils.startActivity(bundle,WebViewActivity.class);
                }
                break;
            case R.id.rl_problem:
                if (AppUtils.noFastClick2()) {
                    bundle.putString("webView", Host.HOST + "question");
                    ActivityUtils.startActivity(bundle,WebViewActivity.class);
                }
                break;
            case R.id.rl_msg :
                if (AppUtils.noFastClick2()) {
                    ActivityUtils.startActivity(MsgSettingActivity.class);
                }
                break;
        }
    }
}
