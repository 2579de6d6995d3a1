/*
 * Shows a non-cancelable dialog summarising a user's weekly sign-ins and experience progress in
 * one community. Building the dialog looks up its views, sets up a horizontal reward list and
 * immediately requests userSignInfo, then attaches the progress bar listener. When the reply
 * arrives on the main thread it fills the title, the current and next level labels, the bar range
 * and the list. It also stores lowExperience, which the bar listener adds back so the label shows
 * absolute experience. A failed request shows a toast and closes the dialog.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.adapter.community.SignListAdapter;
import com.lanvevio.entity.community.SignInfoBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.TextProgressBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommSignInDialog {

    Context context;
    private ImageView mIvClose;
    private TextView mTvProTxt;
    private TextView mTvCount;
    private TextView mTvTitle;
    private TextView mTvStartLevel;
    private TextView mTvEndLevel;
    private RecyclerView recyclerView;
    private TextProgressBar progressBar;
    private SignListAdapter signListAdapter;
    /**
     * Experience at the start of the user's current level. The bar counts from zero, so this value
     * is added back when the indicator text is built. It stays 0 until a successful reply arrives.
     */
    private int lowExperience;

    private Dialog mDialog;

    /**
     * Community whose sign-in data is requested; fixed for the life of the dialog.
     */
    private final long communityId;

    public CommSignInDialog(Context context, long communityId) {
        this.context = context;
        this.communityId = communityId;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View view = View.inflate(context, R.layout.comm_sign_in_dialog, null);
            initView(view);
            mDialog.setContentView(view);
            // The back key cannot close the dialog; only the close icon or a failed load dismisses
            // it.
            mDialog.setCancelable(false);
            setDialogWindowAttr(mDialog, context);
        }
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 设置窗口显示
     */
    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        // Width and height come from the application's dimension resources and are truncated to
        // whole pixels; the params apply only after setAttributes.
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x630);
        //宽度
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x532);
        //高度
        dlg.getWindow().setAttributes(lp);
    }

    //初始化布局
    private void initView(View view) {
        mIvClose = view.findViewById(R.id.iv_close);
        progressBar = view.findViewById(R.id.bar_tips);
        mTvProTxt = view.findViewById(R.id.tv_indicator);
        mTvCount = view.findViewById(R.id.tv_indicator_count);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvStartLevel = view.findViewById(R.id.tv_start_level);
        mTvEndLevel = view.findViewById(R.id.tv_end_level);
        recyclerView = view.findViewById(R.id.recycler_view);

        // A disabled SeekBar ignores touch, so the bar only shows the value set from the server
        // reply.
        progressBar.setEnabled(false);
        signListAdapter = new SignListAdapter(context);
        recyclerView.setAdapter(signListAdapter);
        // Lays the sign reward list out horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

                // Swallow RecyclerView index inconsistencies during layout instead of crashing
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts the request here; its reply is posted to the main thread and fills views that
        // have all been found above.
        signInfo();
        // The label's own layout params are captured once and changed on every progress callback.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvProTxt.getLayoutParams();
        progressBar.setOnSeekBarChangeListener(new TextProgressBar.OnIndicatorSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float offset) {
                // Turns the bar's relative progress back into absolute experience: with
                // lowExperience 100 and progress 80 the label reads 180.
                String s = "" + (progress + lowExperience);
                mTvProTxt.setText(s);
                // Moves the label along with the bar: the offset the bar reports plus a fixed x75
                // inset, each truncated to int pixels.
                params.leftMargin = (int) offset + (int) Utils.getApp().getResources().getDimension(R.dimen.x75);

                // Setting the params again makes the label lay itself out with the new margin.
                mTvProTxt.setLayoutParams(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }


        });

    }

    /**
     * Fetches sign-in data for communityId and fills the dialog's views; being public, a second
     * call refreshes the same views.
     */
    public void signInfo() {
        RetrofitService.getInstance().create(HttpService.class).userSignInfo(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SignInfoBean signInfoBean) {
                        // Only code 200 fills the views; otherwise the server's message is toasted
                        // and the dialog stays open with its layout defaults.
                        if (signInfoBean.getCode() == 200) {
                            if (signInfoBean != null && signInfoBean.getData() != null) {
                                // Assigned before the bar is updated, so any label text built from
                                // a progress callback uses the new level base.
                                lowExperience = signInfoBean.getData().getLowExperience();

                                mTvTitle.setText(new SpanUtils()
                                        .append("本周已累积签到：")
                                        .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333))
                                        .append("" + signInfoBean.getData().getSignDays())
                                        .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_FF6C5D))
                                        .append("天")
                                        .setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333))
                                        .create());

                                mTvStartLevel.setText("Lv." + signInfoBean.getData().getNowUserCommunityLevel());

                                // When AppUtils.isSpace reports the next level value, the end
                                // label reads max instead of a level number.
                                if (AppUtils.isSpace(signInfoBean.getData().getSuperiorUserCommunityLevel())) {
                                    mTvEndLevel.setText("max");
                                } else {
                                    mTvEndLevel.setText("Lv." + signInfoBean.getData().getSuperiorUserCommunityLevel());
                                }

                                // The bar range is relative to the current level: low 100, high
                                // 300 and score 180 give max 200 and progress 80, while the end
                                // count shows 300.
                                progressBar.setMax(signInfoBean.getData().getHighExperience() - signInfoBean.getData().getLowExperience());
                                progressBar.setProgress(signInfoBean.getData().getUserExperienceScore() - signInfoBean.getData().getLowExperience());
                                mTvCount.setText("" + signInfoBean.getData().getHighExperience());

                                // A null or empty list leaves the adapter's current data untouched
                                // instead of clearing it.
                                if (signInfoBean.getData().getUserCumulativeSignExpList() != null
                                        && signInfoBean.getData().getUserCumulativeSignExpList().size() > 0) {
                                    signListAdapter.setNewData(signInfoBean.getData().getUserCumulativeSignExpList());
                                }
                            }
                        } else {
                            ToastUtils.showCenterToast(signInfoBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure closes the dialog after the toast, unlike a non-200 reply,
                        // which keeps it open.
                        ToastUtils.showCenterToast("加载失败，请稍后重试");
                        dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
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

    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
