/*
 * Hosts a five-tab main screen in which a RadioGroup picks which of five fragments is visible in
 * one container, creating each on first selection and hiding the others. At start, initView wires
 * the tabs, restores fragments by tag and shows a two-page guide. It also fires background
 * requests for settings, an upgrade check, a once-a-day userActiveCreate call, the search text and
 * an activityNotice dialog. Responses arrive on the main thread and go either to shared
 * preferences through SPUtils or into fields such as searchText, which is passed on to the home
 * and community fragments. Event-bus messages switch tabs by calling RadioGroup.check, which runs
 * the same listener as a tap, and pressing back twice within two seconds ends the process.
 */
package com.lanvevio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.MainRecommendBean;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.SettingInfoBean;
import com.lanvevio.entity.community.ZhongqiuBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.fragment.game.PlatformActivityFragment;
import com.lanvevio.ui.fragment.game.PlatformExperienceFragment;
import com.lanvevio.ui.fragment.home.HomeCommunityFragment;
import com.lanvevio.ui.fragment.home.HomeFragment;
import com.lanvevio.ui.fragment.home.HomeMyFragment;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.GetUserInfoUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.UpgradeApp;
import com.lanvevio.widget.MyRadioButton;
import com.bumptech.glide.Glide;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends BaseActivity<BasePresenter> implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{

    /**
     * Four tabs are MyRadioButton and the third is a plain RadioButton, so the casts in initView
     * need the layout's views to have exactly these types or they throw ClassCastException.
     */
    MyRadioButton rdOne, rdTwo, rdFour, rdFive;
    RadioButton rdThree;

    RadioGroup mRadioButtonRg;
    /**
     * Each fragment field stays null until its tab is first selected or a fragment with the
     * matching tag is found after a restore; onCheckedChanged and mainRecommend null-check them
     * for that reason.
     */
    private HomeFragment homeFragment;
    private HomeCommunityFragment homeCommunityFragment;
    private PlatformExperienceFragment platformExperienceFragment;
    private PlatformActivityFragment platformActivityFragment;
    private HomeMyFragment homeMyFragment;
    private FragmentTransaction transaction1;
    private FragmentManager fm;
    private FragmentTransaction transaction;
    /**
     * Holds the id of the checked radio button, or -1 if the group had none checked when initView
     * read it.
     */
    private int mPosition;
    /**
     * Null until mainRecommend gets a 200 response; while it is blank, initView and a switch to
     * tab two request it again.
     */
    private String searchText;
    /**
     * Kept so onDestroy can cancel the activityNotice request and stop its callback from building
     * a dialog on a finished activity.
     */
    private Disposable zhongqiuDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; the screen makes its requests directly through RetrofitService.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        rdOne = (MyRadioButton)findViewById(R.id.rd_one);
        rdTwo = (MyRadioButton)findViewById(R.id.rd_two);
        rdThree = (RadioButton)findViewById(R.id.rd_three);
        rdFour = (MyRadioButton)findViewById(R.id.rd_four);
        rdFive = (MyRadioButton)findViewById(R.id.rd_five);

        mRadioButtonRg = findViewById(R.id.rg_main_group);
        initButton();
        rdOne.setOnClickListener(this);
        rdTwo.setOnClickListener(this);
        rdThree.setOnClickListener(this);
        rdFour.setOnClickListener(this);
        rdFive.setOnClickListener(this);

        setSwipeBackEnable(false);

        // The settings request and the network-gated calls below are fire-and-forget, and their
        // failures are dropped by empty onError handlers.
        SPUtils.getInstance().put("download_flag","login");
        loadSettingInfo();
        if (NetworkUtils.isConnected()){
            UpgradeApp.checkUpgrade(this, false);

            // The device is registered with the stored uuid only while "first_run" holds nothing
            // but whitespace or nothing at all.
            if (AppUtils.isSpace(SPUtils.getInstance().getString("first_run"))){
                GetUserInfoUtils.registDevice(SPUtils.getInstance().getString("uuid"));
            }

            // Today's date with the dashes stripped becomes an eight-digit number (year, month,
            // day). Because later days give larger numbers, userActiveCreate runs only when today
            // is past the day it last stored after a successful call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String str = sdf.format(date).replaceAll("-", "");
            if (Long.valueOf(str) > SPUtils.getInstance().getLong("userCreateData")) {
                userActiveCreate();
            }
        }
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        // The tags "one" to "five" must match those used in onCheckedChanged. After the activity
        // is recreated, fragments the manager restored are picked up here instead of being added a
        // second time.
        homeFragment = (HomeFragment) fm.findFragmentByTag("one");
        homeCommunityFragment = (HomeCommunityFragment) fm.findFragmentByTag("two");
        platformExperienceFragment = (PlatformExperienceFragment) fm.findFragmentByTag("three");
        platformActivityFragment = (PlatformActivityFragment) fm.findFragmentByTag("four");
        homeMyFragment = (HomeMyFragment) fm.findFragmentByTag("five");
        // The listener is set only after the lookups, so any tab change it handles already knows
        // about the restored fragments.
        mRadioButtonRg.setOnCheckedChangeListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        //开启事务
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fragmentManager.beginTransaction().replace(R.id.fl, homeFragment,"one").commit();
        }
        if (mRadioButtonRg != null) {
            mPosition = mRadioButtonRg.getCheckedRadioButtonId();
        }
        if (AppUtils.isSpace(searchText)){
            mainRecommend();
        }

        // Two guide pages are shown in order: the first circles tab three and the second circles
        // tab four, each with its own layout.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(rdThree, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.huodong_guide1))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(rdFour, HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.huodong_guide3))
                .show();

        checkZhongqiuHuodong();

    }

    /**
     * Does nothing for a user who has no stored userId. On a 200 response with data, it shows a
     * borderless dialog that cannot be closed by touching outside it, and a non-200 response shows
     * the server message as a toast.
     */
    private void checkZhongqiuHuodong() {
        String userId = SPUtils.getInstance().getString("userId");
        if(StringUtils.isTrimEmpty(userId)){
            return;
        }

        RetrofitService.getInstance().create(HttpService.class)
                .activityNotice(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZhongqiuBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        zhongqiuDisposable = d;
                    }

                    @Override
                    public void onNext(ZhongqiuBean respond) {
                        if (respond.getCode() == 200){
                            ZhongqiuBean.DataDTO data = respond.getData();
                            if (data == null) {
                                return;
                            }
                            Dialog dialog = new Dialog(MainActivity.this, R.style.borderless_dialog);
                            dialog.setContentView(R.layout.dialog_zhongqiu_huodong);

                            dialog.findViewById(R.id.zhongqiu_cancel).setOnClickListener(v -> {
                                dialog.dismiss();
                            });
                            // The userId is read again at click time and added as a query
                            // parameter to the URL from the response before the web view opens;
                            // any exception here is only printed.
                            dialog.findViewById(R.id.zhongqui_choujiang).setOnClickListener(v -> {
                                dialog.dismiss();
                                String url = null;
                                try {
                                    url = data.getActivityURL() + "?userId=" + SPUtils.getInstance().getString("userId");
                                    System.out.println("中秋活动url=" + url);
                                    Navigation.toWebView(url, "活动");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            });

                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else {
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

    @Override
    protected void onDestroy() {
        // Only the activityNotice request is cancelled; null means its subscription never started
        // because no userId was stored.
        if (zhongqiuDisposable != null) {
            zhongqiuDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initButton(){
        RadioButton[] buttons = new RadioButton[5];
        buttons[0] = rdOne;
        buttons[1] = rdTwo;
        buttons[3] = rdFour;
        buttons[4] = rdFive;
    }

    /**
     * All fragments that exist are hidden first and only the selected one is added or shown, so
     * exactly one stays visible. Tabs one and two also receive the current searchText, and tab
     * five has its user refreshed when it is shown again.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        transaction1 = fm.beginTransaction();
        //隐藏其他所有的fragment
        if (homeFragment != null) transaction1.hide(homeFragment);
        if (homeCommunityFragment != null) transaction1.hide(homeCommunityFragment);
        if (platformExperienceFragment != null) transaction1.hide(platformExperienceFragment);
        if (platformActivityFragment != null) transaction1.hide(platformActivityFragment);
        if (homeMyFragment != null) transaction1.hide(homeMyFragment);
        switch (checkedId) {
            case R.id.rd_one:
                //第一个fragment为空，说明没有被添加
                if (homeFragment == null) {
                    //添加后，fragment不为空
                    homeFragment = new HomeFragment();
                    transaction1.add(R.id.fl, homeFragment, "one");
                } else {
                    transaction1.show(homeFragment);
                    homeFragment.setSearchText(searchText);
                }
                mPosition = group.getCheckedRadioButtonId();
                break;
            case R.id.rd_two:
                // Tab two retries the search-text request whenever the text is still blank, so a
                // failed first request can be made up later.
                if (AppUtils.isSpace(searchText)){
                    mainRecommend();
                }
                if (homeCommunityFragment == null) {
                    homeCommunityFragment = new HomeCommunityFragment();
                    transaction1.add(R.id.fl, homeCommunityFragment, "two");
                } else {
                    transaction1.show(homeCommunityFragment);
                    homeCommunityFragment.setSearchText(searchText);
                }
                mPosition = group.getCheckedRadioButtonId();
                break;
            case R.id.rd_three:
                if (platformExperienceFragment == null) {
                    platformExperienceFragment = new PlatformExperienceFragment();
                    transaction1.add(R.id.fl, platformExperienceFragment, "three");
                } else {
                    transaction1.show(platformExperienceFragment);
                }
                mPosition = group.getCheckedRadioButtonId();
                break;
            case R.id.rd_four:
                if (platformActivityFragment == null) {
                    platformActivityFragment = new PlatformActivityFragment();
                    transaction1.add(R.id.fl, platformActivityFragment, "four");
                } else {
                    transaction1.show(platformActivityFragment);
                }
                mPosition = group.getCheckedRadioButtonId();
                break;
            case R.id.rd_five:
                if (homeMyFragment == null) {
                    homeMyFragment = new HomeMyFragment();
                    transaction1.add(R.id.fl, homeMyFragment, "five");
                } else {
                    transaction1.show(homeMyFragment);
                    homeMyFragment.reFushUser();
                }
                mPosition = group.getCheckedRadioButtonId();
                break;
            default:
                // Any id outside the five tabs throws. This includes -1, which
                // RadioGroup.clearCheck would deliver.
                throw new IllegalStateException("Unexpected value: " + checkedId);
        }
        // Allowing state loss keeps a tab switch from throwing if it commits after the activity
        // state has been saved, for example from the delayed check in loginExit. The price is that
        // such a switch can be lost on restore. Committed at once: RadioGroup.check() calls this
        // listener twice, and the second call finds the tab just added with its view.
        transaction1.commitNowAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the "my" fragment, and only once it has been created.
        if (homeMyFragment != null) {
            homeMyFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always lands in the toast branch.
     */
    private long mClickFirstTime = 0;
    @Override
    public void onBackPressed() {
        //防多次点击
        long mClickLastTime = System.currentTimeMillis();
        // A second press within 2000 ms exits. For example, presses at t and t+1500 differ by
        // 1500, which is not above 2000, so the process is killed. A press at t+2500 instead shows
        // the toast again and restarts the window.
        if (mClickLastTime - mClickFirstTime > 2000) {
            ToastUtils.showCenterToast("再按一次退出程序");
            mClickFirstTime = mClickLastTime;
        } else {
            ToastUtils.cancel();
            Glide.get(mBaseContext).clearMemory();
            System.gc();
            // Killing the process ends execution here, so the Glide cache clear and toast cancel
            // above must run before it.
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
            super.onBackPressed();
        }
    }

    /**
     * Stores today's date number under "userCreateData" only on a 200 response. That stored value
     * is what limits the call in initView to once a day.
     */
    private void userActiveCreate() {
        RetrofitService.getInstance().create(HttpService.class)
                .userActiveCreate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond data) {
                        if (data.getCode() == 200) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = new Date();
                            String str = sdf.format(date).replaceAll("-", "");
                            SPUtils.getInstance().put("userCreateData", Long.valueOf(str).longValue());
                            LogUtils.e("=================日期aaa", SPUtils.getInstance().getLong("userCreateData"));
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

    /**
     * Copies the storage keys and image URLs from a 200 response into shared preferences for other
     * screens to read, and stops quietly when the data or its ossMap is null. A non-200 response
     * shows the message as a toast.
     */
    private void loadSettingInfo() {
        RetrofitService.getInstance().create(HttpService.class)
                .settingInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SettingInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SettingInfoBean data) {
                        if (data.getCode()==200){
                            if (data.getData()==null) return;
                            if (data.getData().getOssMap() == null) return;
                            SPUtils.getInstance().put("oss_id",data.getData().getOssMap().getId());
                            SPUtils.getInstance().put("oss_serect",data.getData().getOssMap().getSecret());
                            SPUtils.getInstance().put("oss_url",data.getData().getOssMap().getUrl());
                            SPUtils.getInstance().put("oss_bucket_name",data.getData().getOssMap().getBucketName());
                            // "emptyImage" and "noDataImage" both receive getNoDataImage.
                            SPUtils.getInstance().put("emptyImage",data.getData().getNoDataImage());
                            SPUtils.getInstance().put("noDataImage",data.getData().getNoDataImage());
                            SPUtils.getInstance().put("noNetImage",data.getData().getNoNetImage());
                            SPUtils.getInstance().put("customerService",data.getData().getCustomerService());
                        }else{
                            ToastUtils.showCenterToast(data.getMsg());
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

    /**
     * Runs when an event with the tag "login_exit" is posted. After 100 ms it selects tab one
     * through the main-thread Handler created here. Because check() goes through onCheckedChanged,
     * the hidden fragments and transaction rules apply exactly as for a tap.
     */
    @Subscriber(tag = "login_exit")
    private void loginExit(String text){
        LogUtils.e("===========退出成功");
        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRadioButtonRg.check(R.id.rd_one);
            }
        }, 100);

    }

    @Subscriber(tag = "main_focus_tab")
    private void refresuUi(String text){
    }

    /**
     * A click fires even when the tab is already checked, which the check-change listener does not
     * do, so reselecting a tab still posts its name on "main_bomm_btn". A post is made only when
     * AppUtils.noFastClick4 returns true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rd_one:
                if (AppUtils.noFastClick4()) {
                    EventBus.getDefault().post("one", "main_bomm_btn");
                }
                break;
            case R.id.rd_two:
                if (AppUtils.noFastClick4()) {
                    EventBus.getDefault().post("two", "main_bomm_btn");
                }

                break;
            case R.id.rd_three:
                if (AppUtils.noFastClick4()) {
                    EventBus.getDefault().post("three", "main_bomm_btn");
                }

                break;
            case R.id.rd_four:
                if (AppUtils.noFastClick4()) {
                    EventBus.getDefault().post("four", "main_bomm_btn");
                }

                break;
            case R.id.rd_five:
                if (AppUtils.noFastClick4()) {
                    EventBus.getDefault().post("five", "main_bomm_btn");
                }

                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Maps a banner value to a tab through RadioGroup.check, which runs onCheckedChanged. Two of
     * the values lead to tab three, and any value not listed throws IllegalStateException on the
     * thread delivering the event.
     */
    @Subscriber(tag = "banner_event")
    public void bannerEvent(String value) {

        switch (value) {
            case "platform_hot"://平台热玩
                mRadioButtonRg.check(R.id.rd_three);
                break;
            case "community_hot"://社区热帖
                mRadioButtonRg.check(R.id.rd_two);
                break;
            case "reviews_rank"://点评平台
                mRadioButtonRg.check(R.id.rd_three);
                break;
            case "MAIN_MSG"://资讯
                mRadioButtonRg.check(R.id.rd_four);
                break;
            case "home_recommend"://首页轮播banner ,推荐
                mRadioButtonRg.check(R.id.rd_one);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + value);
        }

    }

    /**
     * Called from initView and from a switch to tab two while searchText is blank. On a 200
     * response it saves the search text and passes it to whichever of the home and community
     * fragments already exist; fragments created later get it when their tab is shown again.
     */
    private void mainRecommend() {
        RetrofitService.getInstance().create(HttpService.class)
                .mainAnnouncement()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MainRecommendBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MainRecommendBean data) {
                        if (data.getCode() == 200) {
                            searchText = data.getData().getSearch();

                            if (homeFragment!=null){
                                homeFragment.setSearchText(searchText);
                            }
                            if (homeCommunityFragment!=null){
                                homeCommunityFragment.setSearchText(searchText);
                            }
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
