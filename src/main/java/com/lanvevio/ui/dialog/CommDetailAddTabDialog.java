/*
 * Shows a fixed-size, non-cancelable dialog where the user types a tab name for one community and
 * submits it to the server. The constructor builds the dialog, looks up its views and wires three
 * listeners: the close icon dismisses, each text change toggles the submit button's colours and
 * enabled state, and a submit tap sends the trimmed text through submit(). submit() calls
 * speakTypeAdd on an IO thread and handles the reply on the main thread. A 200 code publishes on
 * the app EventBus, shows a toast and closes the dialog; any other code toasts the server message
 * and keeps the dialog open. show() and dismiss() only forward to the wrapped Dialog.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.entity.Respond;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommDetailAddTabDialog {


    /**
     * Created once in the constructor and never replaced, so show() and dismiss() can be called
     * repeatedly on the same instance.
     */
    private Dialog mDialog;
    Context context;
    private TextView mTvSubmit;
    private EditText mEdCotent;
    private ImageView mIvClose;
    private View mViewBg;
    /**
     * Community the new tab belongs to; sent unchanged with every submit.
     */
    private final long communityId;

    public CommDetailAddTabDialog(Context context, long communityId) {
        this.context = context;
        this.communityId = communityId;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.dialog_comm_detail_add_tab, null);
            initView(view);
            mDialog.setContentView(view);
            // The back key cannot close the dialog; only the close icon or a successful submit
            // dismisses it.
            mDialog.setCancelable(false);
            setDialogWindowAttr(mDialog, context);
        }
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits only when AppUtils.noFastClick() returns true, so repeated taps are
                // filtered by that helper rather than here.
                if (AppUtils.noFastClick()) {
                    LogUtils.e("==========提交tab", mEdCotent.getText().toString().trim());
                    // The text is trimmed before sending, so leading and trailing spaces never
                    // reach the server.
                    submit(mEdCotent.getText().toString().trim());
                }
            }
        });

        mEdCotent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: when AppUtils.isSpace reports the current text, the
                // background view turns grey and submit is disabled; otherwise both take the
                // highlight colour and submit is enabled. The state before the first edit comes
                // from the layout.
                if (AppUtils.isSpace(s.toString())) {
                    mViewBg.setBackgroundResource(R.color.color_666666);
                    mTvSubmit.setTextColor(context.getResources().getColor(R.color.color_E5F7FD));
                    mTvSubmit.setEnabled(false);
                } else {
                    mViewBg.setBackgroundResource(R.color.color_00B3F1);
                    mTvSubmit.setTextColor(context.getResources().getColor(R.color.color_00B3F1));
                    mTvSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void submit(String tabName) {

        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callbacks below can touch views and the dialog directly.
        RetrofitService.getInstance().create(HttpService.class).speakTypeAdd(communityId, tabName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Only code 200 counts as success; any other code leaves the dialog open
                        // with the typed text and shows the server's message.
                        if (respond.getCode() == 200) {
                            // Posted before dismiss so other code listening on the bus hears about
                            // the new tab even though this dialog closes.
                            EventBus.getDefault().post("tab", "comm_detail_add_tab");
                            ToastUtils.showCenterToast("添加成功");
                            dismiss();
                        } else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog stays open with its text, so the user can retry.
                        LogUtils.e("==========提交tab", e);
                        ToastUtils.showCenterToast("提交失败，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置窗口显示
     */
    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        // The params are edited in place and take effect only once they are passed back through
        // setAttributes at the end.
        WindowManager.LayoutParams lp = window.getAttributes();
        //获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        // Width and height come from dimension resources of the application context and are
        // truncated to whole pixels.
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x630);
        //宽度
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x345);
        //高度
        dlg.getWindow().setAttributes(lp);
    }

    //初始化布局
    private void initView(View view) {
        // Must run before the constructor attaches listeners, since every field looked up here is
        // dereferenced there.
        mIvClose = view.findViewById(R.id.iv_close);
        mEdCotent = view.findViewById(R.id.et_content);
        mViewBg = view.findViewById(R.id.view_bg);
        mTvSubmit = view.findViewById(R.id.tv_submit);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
