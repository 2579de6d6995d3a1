/*
 * Checks the server for a newer Android build and, when one exists, shows an upgrade dialog. Its
 * buttons lead, after a network check and a storage-permission request, to downloading the APK
 * with a progress dialog and then launching the system package installer. checkUpgrade fetches
 * version info on an IO thread and hands it, on the main thread, to setUpgradeView, which compares
 * it with the installed version code and shows a toast, an ad dialog or the upgrade dialog.
 * downFile saves the response into the static file, discards it unless its package name and
 * signatures match the running app, then calls update or updateFqzaz by update type. The static
 * fields file and mForceUpdate carry state between these steps, so setUpgradeView must run before
 * the download callbacks read them.
 */
package com.lanvevio.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lanvevio.entity.UpdateVersionInfoBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.okhttp.UpdateApp.DOkHttp;
import com.lanvevio.okhttp.UpdateApp.FileUtils;
import com.lanvevio.ui.dialog.CustomDialog;
import com.lanvevio.ui.dialog.DialogAdUtils;
import com.lanvevio.ui.dialog.UpgradeDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class UpgradeApp {

    /**
     * Download target directory: a fixed subfolder under the external storage root, resolved once
     * when the class loads.
     */
    public final static String dir = Environment.getExternalStorageDirectory()
            .getPath() + File.separator + "xinmei";


    /**
     * Set by the download callback and read by update and updateFqzaz; null means the save failed
     * or the APK failed the signature check, and both install methods then show an error toast
     * instead.
     */
    private static File file;//下载的文件

    /**
     * 服务端返回的更新类型, 为 2 时不显示"暂不升级"按钮
     */
    private static int mForceUpdate = 1;
    /**
     * Holds the latest permission-denied dialog so its own click listeners can dismiss it; each
     * call to showPermissionDialog replaces it.
     */
    private static CustomDialog networkUnstableDialog;


    /**
     * 检查应用更新
     *
     * @param CheckUpgrade 是否手动检测更新 如果是手动检测更新 走 toast提示
     */
    public static void checkUpgrade(final Context context, final boolean CheckUpgrade) {
        HttpService httpService = RetrofitService.getInstance().create(HttpService.class);
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // because setUpgradeView builds and shows dialogs.
        httpService.appVersionInfo("Android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateVersionInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateVersionInfoBean updateVersionInfoBean) {
                        // A null body or missing data ends silently: no toast and no ad dialog,
                        // even on a manual check.
                        if (updateVersionInfoBean != null && updateVersionInfoBean.getData() != null) {
                            setUpgradeView(updateVersionInfoBean.getData(), context, CheckUpgrade);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed, so a manual check gives the user no feedback
                        // in this case.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Chooses what to show from the server version code: a toast or an ad dialog when there is
     * nothing newer, the ad dialog when an optional update was already postponed on an automatic
     * check, otherwise the upgrade dialog.
     */
    private static void setUpgradeView(UpdateVersionInfoBean.DataBean response, Context context, Boolean CheckUpgrade) {


        // Example: installed code 20 and server code 20 means no upgrade; server code 21 continues
        // to the update-type checks.
        int versionCode = AppUtils.getInstance(context).getVersionCode();


        //如果检测版本不高于当前使用版本, 手动检测走 toast提示, 否则请求广告弹窗
        if (response.getCode() <= versionCode) {
            if (CheckUpgrade) {
                ToastUtils.showCenterToast("已经是最新版本");
            } else {
                // The cast requires the Context passed to checkUpgrade to be an Activity whenever
                // the check is automatic.
                DialogAdUtils.requestAdDialog(1, (Activity) context);
            }
            return;
        }
        // Stored statically because the download callback and the permission-denied dialog read it
        // later to pick the install method and to decide whether cancel kills the process.
        mForceUpdate = response.getType();

        // For type 1, automatic checks skip the dialog if the server code equals the code saved by
        // the postpone button (default 1 when nothing is saved); manual checks always show it.
        // Example: saved 21 and server 21 shows the ad dialog; server 22 shows the upgrade dialog
        // again.
        if ((mForceUpdate == 1) && (response.getCode() == SPUtils.getInstance().getInt(Constants.SERVICE_VERSION, 1))&& (!CheckUpgrade)) {
            DialogAdUtils.requestAdDialog(1, (Activity) context);

            return;
        }


        // Not cancelable, so the dialog closes only through its buttons.
        UpgradeDialog dialog = new UpgradeDialog(context,mForceUpdate);
        dialog.setCancelable(false);
        dialog.setContentText("",response.getDesc());
        if (mForceUpdate == 2) {
            // Type 2 hides the postpone button, leaving only the upgrade action.
            dialog.setLeftTxtShow(false);
        }
        dialog.setLeftTxt("暂不升级", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers the postponed version so later automatic checks for the same code skip
                // the dialog.
                SPUtils.getInstance().put(Constants.SERVICE_VERSION, response.getCode());
                dialog.dismiss();

            }
        });
        dialog.setRightTxt("立即升级", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new progress dialog is made per click and passed to downFile, which sets its
                // title and maximum and shows it.
                final ProgressDialog mDialog = new ProgressDialog(context);
                mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mDialog.setIndeterminate(false);
                // Wi-Fi goes straight to the permission request, mobile data asks for confirmation
                // first, and with neither a toast is shown and the upgrade dialog stays open.
                if (NetworkUtils.isWifiConnected()){

                    // The rationale callback always asks again; on grant the upgrade dialog closes
                    // and the download starts, on denial the settings prompt appears.
                    PermissionUtils.permission("STORAGE")
                            .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                            .callback(new PermissionUtils.FullCallback() { // 设置权限请求的回调
                                @Override
                                public void onGranted(@NonNull List<String> permissionsGranted) {

                                    dialog.dismiss();
                                    downFile(context, "xinmei.apk", response.getUrl(), mDialog);
                                }

                                @Override //内存卡读写权限被拒绝时出现弹窗
                                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                                    showPermissionDialog(context);
                                }
                            })
                            .theme(activity -> ScreenUtils.setFullScreen(activity)) // 设置屏幕为全屏
                            .request();
                    // Dismissed right after the request is issued, before the permission result
                    // arrives.
                    dialog.dismiss();
                }  else if(NetworkUtils.isMobileData()){
                    // Confirmation for metered connections; its continue button re-checks
                    // connectivity before requesting storage permission.
                    CustomDialog customDialog =new CustomDialog(context,"");
                    customDialog.show();
                    customDialog.setContentText("您当前处于移动网络，继续升级将消耗您的流量费用，请确认是否升级版本？");
                    customDialog.setTitleText("提示");
                    customDialog.setLeftTxt("取消",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    }).setRightTxt("继续升级",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetworkUtils.isConnected()){

                            PermissionUtils.permission("STORAGE")
                                    .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                                    .callback(new PermissionUtils.FullCallback() { // 设置权限请求的回调
                                        @Override
                                        public void onGranted(@NonNull List<String> permissionsGranted) {

                                            // No upgrade dialog needs closing here, since it was
                                            // dismissed when this confirmation appeared.
                                            downFile(context, "xinmei.apk", response.getUrl(), mDialog);
                                        }

                                        @Override //内存卡读写权限被拒绝时出现弹窗
                                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                                            showPermissionDialog(context);
                                        }
                                    })
                                    .theme(activity -> ScreenUtils.setFullScreen(activity)) // 设置屏幕为全屏
                                    .request();
                            customDialog.dismiss();
                            }else {
                                ToastUtils.showCenterToast( "无法连接网络，请稍后重试");
                            }
                        }
                    });
                    customDialog.show();
                    // The upgrade dialog closes as soon as the confirmation is shown, so
                    // cancelling the confirmation ends the flow until the next check.
                    dialog.dismiss();
                }else {
                    ToastUtils.showCenterToast( "无法连接网络，请稍后重试");
                }
            }
        });
        dialog.show();

    }


    /**
     * Shows a 0–100 progress dialog, downloads url through DOkHttp, saves the body as apkName
     * inside dir, and then hands off to the install step.
     */
    public static void downFile(final Context context, final String apkName, final String url, final ProgressDialog mDialog) {
        mDialog.setCancelable(false);
        mDialog.setTitle("下载升级包");

        mDialog.setMax(100);
        mDialog.show();

        // The context is attached as the request tag, and the only header is the stored token from
        // getCommonHeaders.
        Request request = new Request.Builder().headers(getCommonHeaders()).tag(context)
                .get()
                .url(url)
                .build();

        DOkHttp.getInstance().download4ServerListener(request, new DOkHttp.MyCallBack_Progress() {
            @Override
            public void onFailure(Request request, IOException e) {
                //下载失败
                mDialog.dismiss();
                // Any IO failure closes the progress dialog and points the user to the app market;
                // nothing is retried here.
                ToastUtils.showCenterToast("文件下载出错,请到应用市场下载安装");

            }

            @Override
            public void onResponse(Response response) {
                //保存下载的文件
                file = FileUtils.saveFile2Local(response, dir, apkName);
                // A saved APK whose package name or signing certificates differ from the running
                // app is deleted and file is cleared, so the install step reports an error instead
                // of offering it.
                if (file != null && !isSignedLikeInstalledApp(context, file)) {
                    file.delete();
                    file = null;
                }

                mDialog.dismiss();

                try {
                    // Type 1 goes to updateFqzaz and any other type to update; both read the
                    // static file and run the same steps.
                    if (1 == mForceUpdate) {
                        updateFqzaz(context);
                    } else {
                        update(context);
                    }
                } catch (RuntimeException e) {
                    // Runtime exceptions from the install step, such as FileProvider rejecting a
                    // path outside its configured roots, are shown as a toast instead of crashing
                    // the callback.
                    ToastUtils.showCenterToast(e.getMessage());
                }
            }

        }, new DOkHttp.UIchangeListener() {
            @Override
            public void progressUpdate(long read, long count, boolean done) {

                // Progress is applied only while a connection exists; losing it closes the dialog,
                // but this code does not cancel the request. Example: read 3,000,000 of count
                // 12,000,000 gives 3,000,000*100/12,000,000 = 25, and multiplying on the long
                // first keeps it from truncating to 0.
                if (NetworkUtils.isConnected()){
                int percentage = (int) (read * 100 / count);
                mDialog.setProgress(percentage);
                }else {
                    mDialog.dismiss();
                    ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                }
            }
        });
    }

    /**
     * Launches the package installer for the downloaded file; a null file means the download or
     * the signature check failed.
     */
    public static void update(Context context) {
        if (file!=null){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        // From API 24 a file URI cannot be handed to another app, so the file goes through the
        // FileProvider authority; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) { //判断版本是否在7.0以上
            uri = FileProvider.getUriForFile(context, "com.lanvevio.provider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            context.grantUriPermission("com.lanvevio", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // These flags give the receiving installer access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        // The isFirstPrivacy preference is set to true only after the installer has been launched.
        SPUtils.getInstance().put("isFirstPrivacy",true);

        } else {
            ToastUtils.showCenterToast("文件下载出错,请到应用市场下载安装");
        }
    }


    /**
     * Same steps as update; downFile chooses this one when the update type is 1.
     */
    public static void updateFqzaz(Context context) {
        if (file!=null){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) { //判断版本是否在7.0以上
                uri = FileProvider.getUriForFile(context, "com.lanvevio.provider", file);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                context.grantUriPermission("com.lanvevio", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            SPUtils.getInstance().put("isFirstPrivacy",true);

        } else {
            ToastUtils.showCenterToast("文件下载出错,请到应用市场下载安装");
        }
    }
    /**
     * Shown when storage permission is denied. "设置" opens the details page of package com.lanvevio,
     * where the permission can be granted.
     */
    public static void showPermissionDialog(final Context context){

        // Not cancelable, so only its two buttons can close it.
        networkUnstableDialog = new CustomDialog(context, "");
        networkUnstableDialog.setTitleText("提示");
        networkUnstableDialog.setContentText("波波社区需要访问 \"外部存储器读写权限\",否则会影响下载升级的功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        networkUnstableDialog.setCancelable(false);
        networkUnstableDialog.show();
        networkUnstableDialog.setRightTxt("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                String PACKAGE_URL_SCHEME = "package:";
                // Opens the app-details settings screen for this package in a new task, kept out
                // of history and recents.
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                localIntent.setData(Uri.parse(PACKAGE_URL_SCHEME + "com.lanvevio"));
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                ActivityUtils.startActivity(localIntent);
                networkUnstableDialog.dismiss();
            }
        });
        networkUnstableDialog.setLeftTxt("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In type 2 the process is killed on cancel; other types just close the dialog.
                if (2 == mForceUpdate) {
                    android.os.Process.killProcess(android.os.Process.myPid());//关闭应用
                }
                networkUnstableDialog.dismiss();
            }
        });
    }


    /**
     * 下载的安装包需与当前应用包名相同且签名一致
     */
    private static boolean isSignedLikeInstalledApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the archive's manifest and signatures without installing it; a null result for
            // an unreadable file counts as a mismatch.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the Signature arrays element by element in order, so the
            // certificates and their order must match the installed app exactly.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the running package also counts as a mismatch, so the caller
            // deletes the file.
            return false;
        }
    }

    /**
     * 获取公共头
     */
    private static Headers getCommonHeaders() {
        Map<String, String> headersParams = new HashMap<>();

        // The only common header is the token saved in SPUtils.
        headersParams.put("token", SPUtils.getInstance().getString("token"));

        return Headers.of(headersParams);
    }
}
