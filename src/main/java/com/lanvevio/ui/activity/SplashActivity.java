/*
 * Drives the launch screen: chooses a reachable API domain, loads a splash ad, asks for storage
 * permission, then either shows the ad with a five-second skip countdown or opens MainActivity.
 * With no stored domain, startTest probes release domains one at a time, and the presenter's
 * domain list comes back through spareDomainSuccess, which probes again before requesting ads.
 * With a stored domain, ads are requested at once. Ad loading, successful or not, leads to
 * checkPermiss; a grant leads to toNextActivity, a denial to a settings dialog. The countdown, the
 * skip text and the ad click each end in finish.
 */
package com.lanvevio.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanvevio.MainActivity;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.DomainBean;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.entity.MyPing;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.dialog.CustomDialog;
import com.lanvevio.ui.presenter.SplashPresenter;
import com.lanvevio.ui.view.SplashView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ClipBoardUtil;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.PreferencesUtils;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.UrlUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * @description: 功能描述：启动页
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView, View.OnClickListener {

    /**
     * Filled by the generated view binder; views missing from the layout fail at bind time.
     */
    ImageView splashImg;
    TextView tvFinish;
    ImageView ivAdImg;

    /**
     * Link of the first banner; the ad click opens it in a web view.
     */
    private String url;
    private SplashPresenter splashPresenter;
    /**
     * Copy of the latest banner list; non-empty decides whether the ad and countdown appear after
     * the fade.
     */
    private final List<HomeBannerBean.DataBean> beanListImg = new ArrayList<>();
    private List<String> localList;
    /**
     * Starts with no permits and is shared by every instance; each probe loop takes one permit per
     * ping before reading that ping's response.
     */
    private final static Semaphore semaphore = new Semaphore(0);
    private CustomDialog networkUnstableDialog;

    /**
     * Counts 5000 ms in 1000 ms ticks; onFinish moves on to MainActivity unless a click or
     * onDestroy cancelled the timer first.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a remaining time of 4,980 ms shows 4.
            tvFinish.setText("跳过广告 " + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            if (tvFinish != null) {
                tvFinish.setText("");
                tvFinish.setVisibility(View.GONE);
            }

            if (countDownTimer != null)
                countDownTimer.cancel();

            // Reached when nobody skipped or tapped the ad, so the user still ends up on the main
            // screen.
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        }
    };



    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter initPresenter() {
        // Kept in a field because the domain probes and callbacks call it directly.
        splashPresenter = new SplashPresenter(this);
        return splashPresenter;
    }

    @Override
    protected void initView() {
        // 处理配置了自定义scheme的跳转
        Intent intent = getIntent();
        // A VIEW intent carrying data is handed on, without this screen as its target, to the app
        // that opens it, in a new task. A negative request code means no result comes back. If no
        // app can handle it, a toast is shown and the splash flow continues.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                intent.setComponent(null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivityForResult(intent, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCenterToast("没有匹配的APP，请下载安装");
                }
            }
        }

        // The flag defaults to true, so a missing value counts as a first launch; the guide opens
        // above the splash and the flow below still runs.
        if (PreferencesUtils.getBoolean(this, "isFirstEntry", true)){
            ActivityUtils.startActivity(GuideActivity.class);
        }

        AppUtils.getInstance(this).getDeviceId();

        setSwipeBackEnable(false);

        // Without a connection neither probing nor ad loading starts; only the dialog is shown.
        if (NetworkUtils.isConnected()) {

            // The argument 3 passed to getHomeAdvertisingList is the same value used after a
            // successful spare-domain probe.
            if (StringUtils.isEmpty(SPUtils.getInstance().getString("domain"))) {

                // 切换线路: the pings wait on an io thread, not on the main thread
                Schedulers.io().scheduleDirect(this::startTest);

            } else {
                // 专用域名
                splashPresenter.getHomeAdvertisingList(3);
            }

        } else {

            openWifiSettyingDialog();

        }

        // Replaces the listener set by the binder with the same handler, this activity's onClick.
        ivAdImg.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Posting to the decor view runs the clipboard check after the window is laid out, and it
        // repeats on every resume.
        getWindow().getDecorView().post(() -> checkPasteInvcoede());
    }

    private void checkPasteInvcoede() {
        // Logged-in users skip the check, so a stored invite code applies only before login.
        if (AccountManageUtil.isLogin(this)) return;

        // 检查一次 剪贴板是否有邀请码
        String copyStr = ClipBoardUtil.paste(this);
        // Only text containing the marker "inviteBy=paste&inviteCode=" is parsed; a parse
        // exception is printed and leaves entity null, so nothing is stored.
        if (copyStr != null && copyStr.contains("inviteBy=paste&inviteCode=")) {
            UrlUtil.UrlEntity entity = null;
            try {
                entity = UrlUtil.parse(copyStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (entity != null && entity.params != null && entity.params.containsKey("inviteCode")) {
                String invCode = entity.params.get("inviteCode");

                // Overwrites any earlier value under "invite_code".
                SPUtils.getInstance().put("invite_code", invCode);
            }
        }
    }

    /**
     * 测试接口
     */
    private void startTest() {
        // Domains are tried in the order of the release array, so the first one answering 200
        // wins.
        String[] release = this.getResources().getStringArray(R.array.release);
        localList = new ArrayList<>(Arrays.asList(release));
        for (int i = 0; i < localList.size(); i++) {
            MyPing myPing = new MyPing(semaphore, localList.get(i) + "/appApi/domain/ping");
            myPing.start();
            try {
                // Blocks this io thread until a permit is released on the shared semaphore, so the
                // probes run strictly one after another.
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // If no domain answers 200, the loop ends with nothing stored and no request made.
            if (myPing.getRespond().getCode() == 200) {
                // "domain" keeps the "/appApi/" suffix for API calls, while "domain_noapi" keeps
                // the bare host.
                SPUtils.getInstance().put("domain", localList.get(i) + "/appApi/");
                SPUtils.getInstance().put("domain_noapi", localList.get(i));
                // Retrofit is pointed at the stored domain before the presenter makes its next
                // request.
                RetrofitService.getInstance().setBaseUrl();
                // The domain list from the presenter comes back through spareDomainSuccess.
                splashPresenter.getApiDomains();
                break;
            }
        }
    }

    /**
     * 获取备用域名成功后回调
     *
     * @param msg
     */
    @Override
    public void spareDomainSuccess(DomainBean msg) {
        List<String> pingList = new ArrayList<>();
        // Only entries whose type is "1" are probed; all others are ignored.
        List<DomainBean.DataBean.ListBean> list = msg.getData().getList();
        for (DomainBean.DataBean.ListBean listBean : list) {
            if ("1".equals(listBean.getType())) {
                pingList.add(listBean.getDomain());
            }
        }
        // The pings wait on an io thread, not on the main thread.
        Schedulers.io().scheduleDirect(() -> {
            for (int i = 0; i < pingList.size(); i++) {
                MyPing myPing = new MyPing(semaphore, pingList.get(i) + "/appApi/domain/ping");
                myPing.start();
                try {
                    semaphore.acquire();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (myPing.getRespond().getCode() == 200) {
                    SPUtils.getInstance().put("domain", pingList.get(i) + "/appApi/");
                    SPUtils.getInstance().put("domain_noapi", pingList.get(i));
                    RetrofitService.getInstance().setBaseUrl();
                    // Ads are requested only once a spare domain has answered; if none does, no ad
                    // request is made from here.
                    splashPresenter.getHomeAdvertisingList(3);
                    break;
                }
            }
        });
    }

    @Override
    public void switchDomain() {
        // Restarts probing from the first release domain, on an io thread.
        Schedulers.io().scheduleDirect(this::startTest);
    }

    @Override
    public void loadBannerSuccess(HomeBannerBean banner) {
        // A null or empty banner list does nothing here, so checkPermiss is not reached by this
        // callback.
        if (banner != null && banner.getData() != null && banner.getData().size() > 0) {

            // Only the first banner is used for the link, the image and the jump type.
            url = banner.getData().get(0).getUrl();
            beanListImg.clear();
            beanListImg.addAll(banner.getData());

            String imageUrl = beanListImg.get(0).getImageUrl();

            // 1. get image
            Glide.with(SplashActivity.this)
                    .load(imageUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed image still leads to the permission check, so the flow goes
                            // on without an ad picture.
                            checkPermiss();
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            SplashActivity.this.ivAdImg.setImageDrawable(resource);
                            checkPermiss();
                        }
                    });

        }
    }

    @Override
    public void loadComplete() {
        // Enters the permission step without using loadBannerSuccess.
        checkPermiss();
    }

    private void checkPermiss() {
        permissionUtil();
    }

    private void permissionUtil() {
        // Requests the storage permission group; when a rationale is due the request is simply
        // made again, and the permission screen is shown full screen.
        PermissionUtils.permission("STORAGE")
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        // Only a grant moves on toward the ad or MainActivity.
                        toNextActivity();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // A denial stops the flow at a dialog that offers the app settings page or
                        // exit.
                        showPermissionDialog();
                    }
                })
                .theme(activity -> ScreenUtils.setFullScreen(activity))
                .request();
    }

    private void toNextActivity() {
        // The fade is loaded from R.anim.splash_alpha; the next screen is chosen only when it
        // ends.
        AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.splash_alpha);
        if (splashImg != null) {
            splashImg.startAnimation(animation);
        }

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //开始倒计时
                if (beanListImg != null && beanListImg.size() > 0) {
                    countDownTimer.start();
                    ivAdImg.setVisibility(View.VISIBLE);
                    tvFinish.setVisibility(View.VISIBLE);
                } else {
                    // With no banners the ad and countdown are skipped entirely.
                    ActivityUtils.startActivity(MainActivity.class);
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            permissionUtil();
            for (int i = 0; i < permissions.length; i++) {
                int grantResult = grantResults[i];

            }
        }
    }

    private void showPermissionDialog() {
        // Made once and reused, so repeated denials show the same dialog instance.
        if (networkUnstableDialog == null) {
            networkUnstableDialog = new CustomDialog(this, "");
        }

        networkUnstableDialog.setTitleText("提示");
        networkUnstableDialog.setContentText("波波社区需要访问 \"外部存储器读写权限\",否则会影响视频功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        networkUnstableDialog.setCancelable(false);
        networkUnstableDialog.show();

        // Opens this app's details page in settings in a new task without leaving it in history or
        // recents; the splash itself stays open.
        networkUnstableDialog.setRightTxt("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                if (networkUnstableDialog != null) {
                    networkUnstableDialog.dismiss();
                }
            }
        });

        // Exiting closes the splash with no further step.
        networkUnstableDialog.setLeftTxt("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkUnstableDialog != null) {
                    networkUnstableDialog.dismiss();
                }
                finish();
            }
        });
    }

    private void openWifiSettyingDialog() {
        final CustomDialog customDialog = new CustomDialog(this, "");
        // Cannot be dismissed by back or outside touch; the user must choose a button.
        customDialog.setContentText(Html.fromHtml("系统无法检测到您的网络连接，请检查系统或网络设置"));
        customDialog.setTitleText("提示");
        customDialog.setCancelable(false);
        customDialog.show();
        customDialog.setRightTxt("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After opening wireless settings the splash stays open but, having no domain or
                // ads yet, does not move on by itself.
                NetworkUtils.openWirelessSettings();
                customDialog.dismiss();
            }
        });
        customDialog.setLeftTxt("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                finish();
            }
        });
    }

    boolean checkUrlScheme(Intent intent) {
        // True when at least one activity on the device can handle the intent.
        return !getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_ad_img:
                // The ad opens a web view only when the first banner's jump type is 0; other types
                // ignore the tap.
                if (AppUtils.noFastClick2() && beanListImg.get(0).getJumpType() == 0) {
                    // Cancelling first stops onFinish from also opening MainActivity after the web
                    // view.
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    Navigation.toWebView(url,"详情");
                    finish();
                }
                break;
            case R.id.tv_finish:
                if (AppUtils.noFastClick2()) {
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    ActivityUtils.startActivity(MainActivity.class);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onFinish cannot start MainActivity after the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
