/*
 * Shows a centred dialog that lists the conditions for a community application. Its submit button
 * is enabled only when every listed condition has a non-zero status. The constructor copies the
 * caller's list, builds the view through initView and wires the buttons. applyType can later
 * refetch the conditions from the server and redraw them. statusFlag is the shared state: each
 * path recomputes it from the current list before setBtnView reads it to style the button. The
 * caller supplies the submit handler and must call show.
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
import com.lanvevio.adapter.community.ApplyDialogAdapter;
import com.lanvevio.entity.community.ApplyCommTypeBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ApplyCommDialog {

    private Dialog mDialog;
    List<ApplyCommTypeBean.DataBean.ListBean> listBeanList = new ArrayList<>();

    private RecyclerView recyclerView;
    private ApplyDialogAdapter applyDialogAdapter;

    private ImageView mClose;
    private TextView mSubmit;
    private boolean statusFlag = false;

    Context context;


    public ApplyCommDialog(Context context, List<ApplyCommTypeBean.DataBean.ListBean> listBeans, View.OnClickListener onClickListener) {
        this.context = context;

        listBeanList.clear();
        // The copy has to be filled before initView, which reads listBeanList to set statusFlag.
        // The caller's list object itself is not kept.
        listBeanList.addAll(listBeans);

        // A new instance always has a null dialog, so this block runs once per construction.
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
            View layout = View.inflate(context, R.layout.dialog_apply_comm, null);
            // 初始化视图
            initView(layout);
            mDialog.setContentView(layout);
            setDialogWindowAttr(mDialog, context);
        }

        // Must come after initView, which is where mClose and mSubmit are assigned.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The caller's listener decides what submitting does; the dialog does not dismiss itself
        // on submit.
        mSubmit.setOnClickListener(onClickListener);

    }


    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Sizes come from dimension resources through the application context and are truncated
        // from float pixels to int.
        lp.width = (int) Utils.getApp().getResources().getDimension(R.dimen.x630);
        lp.height = (int) Utils.getApp().getResources().getDimension(R.dimen.x660);
        window.setAttributes(lp);
    }


    private void initView(View view) {
        mClose = view.findViewById(R.id.iv_cancel);
        mSubmit = view.findViewById(R.id.tv_submit);
        recyclerView = view.findViewById(R.id.recy_view);
        applyDialogAdapter = new ApplyDialogAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(applyDialogAdapter);

        // Any status of 0 clears the flag. Statuses [1, 0, 1] give false. An empty list leaves it
        // true, so the button is enabled.
        boolean status = true;
        for (int i = 0; i < listBeanList.size(); i++) {
            if (listBeanList.get(i).getStatus() == 0) {
                status = false;
            }
        }

        statusFlag = status;

        // The adapter gets the same list instance that listBeanList holds.
        applyDialogAdapter.setNewData(listBeanList);
        setBtnView();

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
        // The request runs on the IO scheduler and results arrive on the main thread, where the
        // adapter and button can be changed.
        RetrofitService.getInstance().create(HttpService.class).applyCommType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplyCommTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplyCommTypeBean applyCommTypeBean) {
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and leaves the list and button as they were.
                        if (applyCommTypeBean.getCode() == 200) {
                            // A response with null data or a null list changes nothing on screen.
                            if (applyCommTypeBean.getData() != null && applyCommTypeBean.getData().getList() != null) {
                                List<ApplyCommTypeBean.DataBean.ListBean> list = new ArrayList<>();

                                list.addAll(applyCommTypeBean.getData().getList());

                                boolean status = true;

                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getStatus() == 0) {
                                        status = false;
                                    }
                                }

                                // listBeanList is not refreshed here; only the adapter and the
                                // button reflect the fetched list.
                                statusFlag = status;

                                applyDialogAdapter.setNewData(list);

                                setBtnView();

                            }
                        } else {
                            ToastUtils.showCenterToast(applyCommTypeBean.getMsg());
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
     * Applies statusFlag. True gives an enabled "next step" button with one background; false
     * gives a disabled "conditions not met" button with another. The text is white either way.
     */
    private void setBtnView() {
        // 申请条件全部满足
        if (statusFlag) {
            mSubmit.setEnabled(true);
            mSubmit.setText("下一步");
            mSubmit.setBackgroundResource(R.drawable.shape_apply_dialog_y);
            mSubmit.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // 申请条件有未满足
            mSubmit.setEnabled(false);
            mSubmit.setText("申请条件未满足");
            mSubmit.setBackgroundResource(R.drawable.shape_apply_dialog_n);
            mSubmit.setTextColor(context.getResources().getColor(R.color.white));
        }
    }


}
