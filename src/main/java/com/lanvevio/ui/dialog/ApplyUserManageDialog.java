/*
 * Shows a centered dialog that lists the conditions a user must meet to apply to manage a
 * community, and lets the user send that application. The constructor inflates the layout and
 * immediately requests the condition list for the given community id. The reply stores the setting
 * id, fills the list adapter and enables or disables the submit button depending on whether every
 * condition is met. Pressing submit sends the stored setting id with the community id. Known
 * result codes are posted on the event bus under the "apply_manage_user" tag, and the dialog
 * closes on every reply. Both requests run on the IO scheduler, and their results are handled on
 * the main thread.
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
import com.lanvevio.adapter.community.ApplyManAdapter;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.ApplyManageListBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请社群管理的弹出框
 */

public class ApplyUserManageDialog {
    Context context;
    private Dialog mDialog;
    private TextView mSubmit;
    private ImageView mClose;
    private RecyclerView recyclerView;
    private ApplyManAdapter applyManAdapter;
    /**
     * Filled from the condition-list reply and sent with the application; it stays 0 until a reply
     * with data arrives.
     */
    private long settingId;
    /**
     * True only when the last condition list had no entry with status 0; setBtnView reads it to
     * pick the button state.
     */
    private boolean statusFlag = false;
    private final long communityId;

    public ApplyUserManageDialog(Context context,long communityId, View.OnClickListener listener) {
        this.context = context;
        this.communityId = communityId;
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View inflate = View.inflate(context, R.layout.dialog_apply_manage_user, null);
            // initView starts the condition request using communityId, so communityId must be
            // assigned before this call, as it is above.
            initView(inflate, listener);
            mDialog.setContentView(inflate);
            setDialogWindowAttr(mDialog, context);

        }
        /**
         * 关闭弹出层
         */
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application is sent only when AppUtils.noFastClick2() returns true.
                if(AppUtils.noFastClick2()){
                        // Passes the settingId field as applyType last set it, so a tap before the
                        // condition reply arrives sends 0.
                        managerSubApply(settingId,communityId);
                }
            }
        });

    }

    /**
     * 给mDialog添加窗口居中及宽高属性
     *
     * @param mDialog
     * @param context
     */
    public static void setDialogWindowAttr(Dialog mDialog, Context context) {
        // Centers the window and sizes it from the x630 and x445 dimension resources, read through
        // the application context from Utils.getApp().
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x630);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x445);
        window.setAttributes(lp);
    }


    /**
     * Binds the views, attaches a vertical list with its adapter, and starts the condition request
     * at construction time.
     */
    private void initView(View view, View.OnClickListener listener) {
        mClose = view.findViewById(R.id.iv_cancel);
        mSubmit = view.findViewById(R.id.tv_submit);
        recyclerView = view.findViewById(R.id.recy_view);
        applyManAdapter = new ApplyManAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(applyManAdapter);
        mSubmit.setOnClickListener(listener);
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
        RetrofitService.getInstance().create(HttpService.class)
                .managerSubApplyConditionList(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyManageListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyManageListBean respond) {
                        // Any code other than 200 shows the server message as a toast and leaves
                        // the list and the button unchanged.
                        if (respond.getCode() == 200) {
                            if(respond.getData()!=null){
                                settingId = respond.getData().getSettingId();
                            }
                                // With no data or no condition list, neither the adapter nor the
                                // button is touched, so the button keeps whatever state it already
                                // had.
                                if (respond.getData() != null && respond.getData().getConditionList() != null) {
                                    List<ApplyManageListBean.DataBean.ListBean> list = new ArrayList<>();
                                    list.addAll(respond.getData().getConditionList());
                                    // 所有条件都满足时才允许申请
                                    boolean flag=true;
                                    // Example: statuses [1, 0, 1] set flag to false at the second
                                    // entry; [1, 1] keeps it true, and so does an empty list.
                                    for (int i = 0; i < list.size(); i++) {
                                        if(list.get(i).getStatus() ==0) flag=false;
                                    }
                                    statusFlag = flag;
                                        // The list is shown before the button is updated; both use
                                        // the same reply, so the rows and the button state agree.
                                        applyManAdapter.setNewData(list);
                                        setBtnView();

                                }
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
    /**
     * 申请管理页面的按钮状态
     */
    private void setBtnView() {
        // Enabled state, label and text color change together, so the button reads as unavailable
        // whenever any condition is unmet.
        if (statusFlag) {
            mSubmit.setEnabled(true);
            mSubmit.setText("确认申请");
            mSubmit.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            mSubmit.setEnabled(false);
            mSubmit.setText("申请条件未满足");
            mSubmit.setTextColor(context.getResources().getColor(R.color.color_E5F7FD));
        }
    }
    /**
     * Sends the application for the given setting and community; the reply decides what the event
     * bus receives.
     */
    public void managerSubApply(long settingId,long communityId) {
        RetrofitService.getInstance().create(HttpService.class)
                .managerSubApply(settingId, communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        // Each of the codes 200, 800001, 800002 and 800003 is posted as the event
                        // value under the apply_manage_user tag, and then the dialog closes.
                        if (respond.getCode() == 200) {
                            EventBus.getDefault().post(200, "apply_manage_user");
                            dismiss();
                        } else if(respond.getCode() == 800001) {
                            EventBus.getDefault().post(800001, "apply_manage_user");
                            dismiss();
                        } else if(respond.getCode() == 800002) {
                            EventBus.getDefault().post(800002, "apply_manage_user");
                            dismiss();
                        } else if(respond.getCode() == 800003) {
                            EventBus.getDefault().post(800003, "apply_manage_user");
                            dismiss();
                        } else {
                            // Any other code closes the dialog and shows the server message as a
                            // centered toast.
                            dismiss();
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
}
