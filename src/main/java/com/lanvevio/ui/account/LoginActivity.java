/*
 * Hosts the login screen. A sliding tab strip pages between a phone-code login fragment and an
 * account login fragment, and a tappable agreement line opens a web page. initView dereferences
 * the bound views directly, so they must already be set when it runs. Back, home, register and
 * password-reset taps all land in onClick, which dispatches on view id.
 */
package com.lanvevio.ui.account;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.adapter.MyFragmentPagerAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.okhttp.Host;
import com.lanvevio.ui.presenter.account.LoginPresenter;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.GetUserInfoUtils;
import com.lanvevio.utils.Navigation;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {

    SlidingTabLayout slidingTabLayout;
    ViewPager viewPager;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private MyFragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_account;
    }

    @Override
    protected LoginPresenter initPresenter() {
        return null;
    }

    TextView tvServiceTxt;

    @Override
    protected void initView() {
        // The device is registered with the stored uuid only when AppUtils.isSpace accepts the
        // first_run preference; nothing in this class writes first_run.
        if (AppUtils.isSpace(SPUtils.getInstance().getString("first_run"))) {
            GetUserInfoUtils.registDevice(SPUtils.getInstance().getString("uuid"));
        }
        List<String> titleList = new ArrayList<>();
        titleList.add("手机登录");
        titleList.add("账号登录");

        // Fragments are added in the same order as titleList, so each tab title pairs with the
        // fragment at its index.
        fragments.add(LoginPhoneFragment.getInstance());
        fragments.add(LoginAccountFragment.getInstance());
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), titleList, fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // setViewPager comes after setAdapter because the tab strip builds its tabs from the
        // pager's adapter.
        slidingTabLayout.setViewPager(viewPager);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigation.toWebView(Host.HOST + "regRule", "用户协议");
            }

        };
        SpannableStringBuilder spanna = new SpannableStringBuilder();
        spanna.append("登录即代表同意[波波社区用户服务协议]");
        //从下标8到19的文字设置颜色并可点击
        spanna.setSpan(new ForegroundColorSpan(Color.parseColor("#B2FFFFFF")), 8, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanna.setSpan(clickableSpan, 8, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes touches on the text to the ClickableSpan; without it the span
        // would draw but not respond.
        tvServiceTxt.setMovementMethod(LinkMovementMethod.getInstance());
        tvServiceTxt.setText(spanna);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_home:
                // Home starts the main activity and then finishes this one, while back only
                // finishes; register and reset also finish after starting their screens.
                ActivityUtils.startActivity(LoginActivity.this, MainActivity.class);
                finish();
                break;
            case R.id.tv_register:
                if (AppUtils.noFastClick()) {
                    ActivityUtils.startActivity(RegisPhoneActivity.class);
                    finish();
                }
                break;
            case R.id.tv_fortpassworld:
                if (AppUtils.noFastClick()) {
                    ActivityUtils.startActivity(PwdResetActivity.class);
                    finish();
                }
                break;
        }

    }
}
