/*
 * Builds an invitation popup showing the user's invite code, a QR code, how many people were
 * invited, and a copy button. The constructor inflates the layout, looks up the views, starts the
 * accountRegis request, and then wires the close and copy buttons. The response fills the views
 * and copyText on the main thread. show and dismiss forward to the wrapped Dialog, and
 * setDialogWindowAttr centers and sizes a given dialog.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.entity.user.UserRegisterBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.QRCodeUtil;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InvivationDialog {
    Context context;
    private ImageView mClose,mIvQr;
    private TextView mTvCode,mTvInvNum,mTvCopy;
    /**
     * Text for the clipboard. It stays null until a code-200 response carrying data arrives.
     */
    private String copyText;
    private Dialog mDialog;

    public InvivationDialog(Context context) {
        this.context = context;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);  // 创建自定义样式dialog
            View view = View.inflate(context, R.layout.dialog_invivation, null);
            // initView runs before the request and before the listeners below, so every view field
            // is set by the time either one uses it.
            initView(view);
            mDialog.setContentView(view);     // 设置布局
            // The request starts as soon as the object is built, whether or not the dialog is ever
            // shown.
            getCode();
        }
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads copyText at click time, so a click before the response arrives has no
                // invite text to copy.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(copyText); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                ToastUtils.showCenterToast("复制成功");
            }
        });

    }
    //设置窗口属性
    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        // Centers the dialog and sizes it from the x510 and x350 dimension resources. These are
        // read through the application's resources rather than ctx and truncated to whole pixels.
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER; // 设置居中
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x510);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x350);
        window.setAttributes(lp);
    }

    /**
     * 获取邀请码
     */
    private void getCode() {

        // Runs on the io scheduler and delivers on the main thread so the views can be updated.
        // Errors are ignored, leaving the views as inflated.
        RetrofitService.getInstance().create(HttpService.class).accountRegis().subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserRegisterBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(UserRegisterBean userRegisterBean) {
                        // Only code 200 with non-null data fills the views. Any other code shows
                        // the server's message.
                        if(userRegisterBean.getCode() == 200){
                            if (userRegisterBean != null) {
                                UserRegisterBean.DataBean data = userRegisterBean.getData();
                                if (data != null) {
                                    mTvCode.setText(data.getInviteCode());
                                    // The QR bitmap is square, using the ImageView's width from its
                                    // layout for both sides, as the answer may come before the layout.
                                    mIvQr.setImageBitmap(QRCodeUtil.createQRCodeBitmap(data.getUrl(), mIvQr.getLayoutParams().width,
                                            mIvQr.getLayoutParams().width,
                                            null, null, null,
                                            Color.BLACK, Color.WHITE));
                                    // Three spans: grey lead text, the invite count in blue, then
                                    // grey trailing text.
                                    mTvInvNum.setText(new SpanUtils()
                                            .append("已成功邀请")
                                            .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_A0A0A0))
                                            .append(data.getInviteCount() + "")
                                            .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_0C69FF))
                                            .append("人")
                                            .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_A0A0A0))
                                            .create());
                                    copyText = data.getCopyText();
                                }
                            }
                        }else{
                            ToastUtils.showCenterToast(userRegisterBean.getMsg());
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
     * Binds the view fields from the inflated layout. The constructor relies on mClose and mTvCopy
     * being set here.
     */
    private void initView(View view) {
        mTvCode = view.findViewById(R.id.tv_code);
        mClose = view.findViewById(R.id.iv_cancel);
        mTvInvNum = view.findViewById(R.id.tv_inv_num);
        mTvCopy = view.findViewById(R.id.tv_copy);
        mIvQr = view.findViewById(R.id.iv_qr);
    }

    /**
     * Both calls forward to the wrapped dialog when it exists.
     */
    public void show() {
        if (mDialog != null) mDialog.show();
    }
    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }
}
