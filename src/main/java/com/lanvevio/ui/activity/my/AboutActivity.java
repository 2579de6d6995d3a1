/*
 * About screen: shows the installed version name and the cache size, and routes taps to cache
 * clearing, a version check, the QR code page, and the customer service and agreement web pages.
 * No presenter is used. checkVersion fetches version info over Retrofit with RxJava and compares
 * its code with the installed version code read in initView. A different code opens updateApp's
 * dialog, which downloads the apk after storage permission is granted, asking for confirmation
 * first on mobile data and refusing when neither Wi-Fi nor mobile data is on.
 */
package com.lanvevio.ui.activity.my;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.UpdateVersionInfoBean;
import com.lanvevio.okhttp.Host;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.dialog.CustomDialog;
import com.lanvevio.ui.dialog.UpgradeDialog;
import com.lanvevio.ui.presenter.my.QrCodePresenter;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Constants;
import com.lanvevio.utils.DataCleanManager;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.utils.UpgradeApp;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AboutActivity extends BaseActivity<QrCodePresenter> implements View.OnClickListener {
    private TextView tvCacheSize;
    /**
     * gray and blue colour the two parts of the cache confirmation text.
     */
    private int gray;
    private int blue;
    /**
     * Installed version code, read once in initView and compared in checkVersion.
     */
    private int code;
    /**
     * Created on the first cache tap and reused; its title, text and buttons are set again on
     * every tap.
     */
    private CustomDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        initTitle();
        tvCacheSize = findViewById(R.id.tv_cache_size);
        gray = Color.parseColor("#646464");
        blue = Color.parseColor("#0C69FF");

        AppUtils utils = AppUtils.getInstance(this);
        code = utils.getVersionCode();


        TextView tvCurrentVersion = findViewById(R.id.tv_current_version);
        tvCurrentVersion.setText(new AppUtils(this).getVersionName());

        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_covert_agreement).setOnClickListener(this);
        findViewById(R.id.tv_qr_code).setOnClickListener(this);
        findViewById(R.id.ll_current_version).setOnClickListener(this);
        findViewById(R.id.ll_cache).setOnClickListener(this);

        // If measuring the cache throws, the error is printed and the size label keeps its layout
        // text.
        try {
            String totalCache = DataCleanManager.getTotalCacheSize(this);
            tvCacheSize.setText(totalCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitle() {
        RelativeLayout titleRoot = findViewById(R.id.titlebar);
        TitleHolder holder = new TitleHolder(titleRoot);
        holder.defineTitle("关于波波");
        holder.defineLeft(R.mipmap.back_black, v -> finish());
    }

    @Override
    protected QrCodePresenter initPresenter() {
        // No presenter: BaseActivity gets null, and nothing in this class calls one.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cache:
                if (dialog == null) {
                    dialog = new CustomDialog(this, "");
                }
                // If measuring the cache throws, the chain stops, the error is printed, and the
                // dialog below is still shown with whatever it held before.
                try {
                    dialog.setTitleText("确定要清空缓存吗？")
                            .setContentText(new SpanUtils()
                                    .append("当前缓存占用空间")
                                    .setForegroundColor(gray)
                                    .append(DataCleanManager.getTotalCacheSize(AboutActivity.this))
                                    .setForegroundColor(blue)
                                    .create())
                            .setRightTxt("确认", v1 -> {
                                DataCleanManager.clearAllCache(AboutActivity.this);
                                // The label is set to "0KB" directly rather than measured again
                                // after clearing.
                                tvCacheSize.setText("0KB");
                                dialog.dismiss();
                            })
                            .setLeftTxt("取消", v1 -> dialog.dismiss());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.show();
                break;
            case R.id.ll_current_version:
                checkVersion();
                break;
            case R.id.tv_qr_code:
                Navigation.toQrCodeDown();
                break;
            case R.id.tv_feedback:
                Navigation.toWebView(Constants.getCustomerService(), "在线客服");
                break;
            case R.id.tv_covert_agreement:
                // The agreement page URL is Host.HOST followed by "regRule".
                Navigation.toWebView(Host.HOST + "regRule", "隐秘协议");
                break;
        }
    }

    private void checkVersion() {
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the toast and the dialog touch the UI; errors are only printed.
        RetrofitService.getInstance()
                .create(HttpService.class)
                .appVersionInfo("Android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateVersionInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UpdateVersionInfoBean bean) {
                        if (bean != null && bean.getData() != null) {
                            // Only equality is checked, so any code that differs from the
                            // installed one, higher or lower, opens the upgrade dialog. A null
                            // bean or data does nothing.
                            if (bean.getData().getCode() == code) {
                                ToastUtils.showCenterToast("已经是最新版本");
                            } else {
                                updateApp(bean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 判断版本信息
     */
    private void updateApp(UpdateVersionInfoBean bean) {
        // The dialog cannot be cancelled with back; type 2 also hides the left button, so the only
        // choice left is to upgrade.
        UpgradeDialog dialog = new UpgradeDialog(this, bean.getData().getType());
        dialog.setCancelable(false);
        dialog.setContentText("", bean.getData().getDesc());
        if (bean.getData().getType() == 2) {
            dialog.setLeftTxtShow(false);
        }
        dialog.setLeftTxt("暂不升级", v -> {
            // Stores the offered version code under SERVICE_VERSION, which mutes the automatic
            // prompt for that version (UpgradeApp).
            SPUtils.getInstance().put(Constants.SERVICE_VERSION, bean.getData().getCode());
            dialog.dismiss();
        });
        dialog.setRightTxt("立即升级", v -> {
            // A new horizontal, determinate progress dialog is made on each tap and handed to
            // UpgradeApp.downFile.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            // On Wi-Fi, storage permission is asked at once; the rationale always asks again, a
            // grant starts the download of "xinmei.apk" from the given URL, and a denial shows
            // UpgradeApp's permission dialog.
            if (NetworkUtils.isWifiConnected()) {
                PermissionUtils.permission("STORAGE")
                        .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                dialog.dismiss();
                                UpgradeApp.downFile(AboutActivity.this, "xinmei.apk", bean.getData().getUrl(), progressDialog);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                UpgradeApp.showPermissionDialog(AboutActivity.this);
                            }
                        })
                        .theme(activity -> ScreenUtils.setFullScreen(activity)).request();
                // The upgrade dialog is dismissed as soon as the request is made, before any
                // callback; onGranted dismisses it again.
                dialog.dismiss();
            } else if (NetworkUtils.isMobileData()) {
                final CustomDialog customDialog = new CustomDialog(AboutActivity.this, "");
                customDialog.show();
                customDialog.setContentText("您当前处于移动网络，继续升级将消耗您的流量费用，请确认是否升级版本？");
                customDialog.setTitleText("提示");
                customDialog.setLeftTxt("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                }).setRightTxt("继续升级", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The connection is checked again when the user confirms, as it may have
                        // dropped while the prompt was open.
                        if (NetworkUtils.isConnected()) {
                            PermissionUtils.permission("STORAGE")
                                    .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> permissionsGranted) {
                                            // The upgrade dialog was already dismissed when the
                                            // prompt opened, so this grant only starts the
                                            // download.
                                            UpgradeApp.downFile(AboutActivity.this, "xinmei.apk", bean.getData().getUrl(), progressDialog);
                                        }

                                        @Override
                                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            UpgradeApp.showPermissionDialog(AboutActivity.this);
                                        }
                                    })
                                    .theme(activity -> ScreenUtils.setFullScreen(activity)).request();
                            customDialog.dismiss();
                        } else {
                            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                        }
                    }
                });
                customDialog.show();
                dialog.dismiss();
            } else {
                // With neither Wi-Fi nor mobile data, only a toast is shown and the upgrade dialog
                // stays open.
                ToastUtils.showCenterToast("无法连接网络，请稍后重试");
            }
        });
        dialog.show();
    }

}
