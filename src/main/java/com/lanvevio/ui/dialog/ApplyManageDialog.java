/*
 * Shows a centred dialog of the conditions for applying to manage one community, fetched for
 * communityId as soon as the dialog is built. initView binds the views and starts applyType. When
 * a successful response arrives, statusFlag is recomputed from the returned statuses. setBtnView
 * then enables the submit button only if none of them is 0. It reuses the community application
 * layout with a shorter window. The caller supplies the submit handler and calls show.
 */
package com.lanvevio.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.adapter.community.ApplyManageApapter;
import com.lanvevio.entity.community.ManageApplyBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ApplyManageDialog {


    private Dialog mDialog;
    private final long communityId;
    private RecyclerView recyclerView;
    private ApplyManageApapter applyManageApapter;

    private ImageView mClose;
    private TextView mSubmit;
    private boolean statusFlag = false;

    Context context;


    public ApplyManageDialog(Context context, long communityId, View.OnClickListener onClickListener) {
        this.context = context;
        // Assigned before the view is built, because initView starts the request that reads
        // communityId.
        this.communityId = communityId;

        // Always null for a new instance, so the view is built once per construction.
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View layout = View.inflate(context, R.layout.dialog_apply_comm, null);
            // 初始化视图
            initView(layout, onClickListener);
            mDialog.setContentView(layout);
            setDialogWindowAttr(mDialog, context);
        }

        // Must follow initView, which assigns mClose.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSubmit.setOnClickListener(onClickListener);

    }


    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x630);
        // Same width as the community application dialog, with the height taken from x555.
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x555);
        window.setAttributes(lp);
    }


    private void initView(View view, View.OnClickListener onClickListener) {

        mClose = view.findViewById(R.id.iv_cancel);
        mSubmit = view.findViewById(R.id.tv_submit);
        recyclerView = view.findViewById(R.id.recy_view);
        applyManageApapter = new ApplyManageApapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(applyManageApapter);
        mSubmit.setOnClickListener(onClickListener);
        // Fetches at once. Until a success response arrives, setBtnView has not run, so the button
        // keeps the state defined in the layout.
        applyType();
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


    public void applyType() {
        // Subscribes on the IO scheduler and observes on the main thread, so adapter and button
        // updates happen on the UI thread.
        RetrofitService.getInstance().create(HttpService.class).manageApplyType(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ManageApplyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ManageApplyBean manageApplyBean) {
                        // Only code 200 updates the list. Other codes show the server message and
                        // leave the dialog unchanged.
                        if (manageApplyBean.getCode() == 200) {
                            if (manageApplyBean.getData() != null && manageApplyBean.getData().getList() != null) {
                                List<ManageApplyBean.DataBean.ListBean> list = new ArrayList<>();

                                list.addAll(manageApplyBean.getData().getList());

                                boolean status = true;

                                // Any status of 0 disables submitting. An empty list leaves status
                                // true and enables the button.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getStatus() == 0) {
                                        status = false;
                                    }
                                }

                                statusFlag = status;

                                applyManageApapter.setNewData(list);

                                setBtnView();

                            }
                        } else {
                            ToastUtils.showCenterToast(manageApplyBean.getMsg());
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
     * An enabled "apply for moderator" label or a disabled "conditions not met" label. Only text
     * and text colour change; the background stays as in the layout.
     */
    private void setBtnView() {
        // 申请条件全部满足
        if (statusFlag) {
            mSubmit.setEnabled(true);
            mSubmit.setText("申请版主");
            mSubmit.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // 申请条件有未满足
            mSubmit.setEnabled(false);
            mSubmit.setText("申请条件未满足");
            mSubmit.setTextColor(context.getResources().getColor(R.color.color_E5F7FD));
        }
    }


}
