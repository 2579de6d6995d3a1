/*
 * Lets the user report another person, whose avatar, nickname and user id come from the dataBean
 * passed in. The popup shows report reasons fetched from the server and a text box for the report.
 * Two things tracked in fields must both be present before submitting. One is a chosen reason
 * (itemBean and checkFlag, set by row clicks in initAdapter); the other is typed text (reportNum,
 * set by the TextWatcher). setSubmitBtn combines them to enable the button. onClick then validates
 * the trimmed text and the selection before submitReport sends the complaint, and complainType
 * loads the reasons once the adapter exists.
 */
package com.lanvevio.ui.popuwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.community.ManageTypeAdapter;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.entity.community.CommManageBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ManageReportPopuwindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private final Context mContext;
    private final View view;
    private final CircleImageView mUserIcon;
    private final TextView mTvName;
    private final ImageView mDiscuss;
    private final RecyclerView recyclerView;
    private final EditText mEdReport;

    private final TextView mTvSubmit;
    private final TextView mTvReport;
    private final LinearLayout mRootView;

    private ManageTypeAdapter manageTypeAdapter;
    private CommManageBean.DataBean itemBean;

    /**
     * Supplies the avatar, nickname and user id of the person being reported. It must be non-null,
     * because the constructor reads it immediately.
     */
    private final ComInfoDetailBean.DataBean.OwnerList dataBean;
    private final long communityId;


    public ManageReportPopuwindow(Context mContext, ComInfoDetailBean.DataBean.OwnerList dataBean,long communityId) {
        this.mContext = mContext;
        this.dataBean = dataBean;
        this.communityId = communityId;
        this.view = LayoutInflater.from(mContext).inflate(R.layout.popu_manage_type, null);
        EventBus.getDefault().register(this);

        mDiscuss = view.findViewById(R.id.iv_cancel);
        recyclerView = view.findViewById(R.id.recy_top);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        mUserIcon = view.findViewById(R.id.iv_user_icon);
        mTvName = view.findViewById(R.id.tv_name);
        mEdReport = view.findViewById(R.id.et_report);
        mTvReport = view.findViewById(R.id.tv_report_num);
        mRootView = view.findViewById(R.id.root_view);

        mDiscuss.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        // The avatar loads without animation, and the same image is shown while loading and when
        // loading fails.
        Glide.with(mContext).load(dataBean.getAvatar())
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                        .error(R.mipmap.ic_load_loading_and_error_and_empty))
                .into(mUserIcon);
        mTvName.setText(dataBean.getNickname());
        initAdapter();
        // Must run after initAdapter(), because the response handler writes into
        // manageTypeAdapter.
        complainType();

        this.setOutsideTouchable(true);
        this.view.setFocusable(true);
        this.view.setFocusableInTouchMode(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Releasing above the panel's top edge dismisses the popup; for example, a release
                // at y=150 does so when the panel starts at y=400. Every touch reaching the root
                // view is consumed.
                int height = view.findViewById(R.id.ll_popu_view).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Both dimensions use MATCH_PARENT, so the content view covers the whole screen. That is
        // why the touch listener above measures against the panel's top instead of relying on
        // outside touches.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.collect_anim);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Keeps the counter and the button state in step with the text on every edit.
        mEdReport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Counts raw characters including spaces, so "  ab " shows 5/100. The trimmed
                // length is checked only when submitting.
                reportNum = s.length();
                mTvReport.setText(reportNum+"/100");
                setSubmitBtn();
            }
        });
    }
    /**
     * Field initializers run before the constructor body, so both fields start at 0 and false
     * before the TextWatcher or any row click first calls setSubmitBtn.
     */
    private int reportNum;
    private boolean checkFlag = false;

    @SuppressLint("ClickableViewAccessibility")
    private void initAdapter() {
        manageTypeAdapter = new ManageTypeAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(manageTypeAdapter);

        manageTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // itemBean is taken before the id check, so any child click records its row. Check
                // flags and checkFlag change only for ll_check and rl_root_view.
                itemBean = manageTypeAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.ll_check || id == R.id.rl_root_view) {


                    // The copy holds the same bean objects as the adapter, so the flags set below
                    // change the adapter's rows directly. With values 1, 2, 3 and a tap on the row
                    // with 3, the flags become false, false, true.
                    List<CommManageBean.DataBean> list = new ArrayList<>();
                    list.addAll(manageTypeAdapter.getData());
                    for (int i = 0; i < list.size(); i++) {

                        list.get(i).setCheckFlag(itemBean.getValue() == list.get(i).getValue());
                    }


                    manageTypeAdapter.notifyDataSetChanged();
                    // checkFlag becomes true on the first selection and is never reset, so after
                    // that only the text length decides the button's state.
                    checkFlag = true;
                    setSubmitBtn();
                }
            }
        });
    }

    private void setSubmitBtn() {

        // The button is enabled once a reason is chosen and at least one character is typed. For
        // example, 8 characters with a reason enables it, although onClick still rejects the text
        // as shorter than 15.
        if (checkFlag&&reportNum>0) {
            mTvSubmit.setEnabled(true);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
        } else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            dismiss();

        } else if (id == R.id.tv_submit) {
            // The checks run in order: blank text, then fewer than 15 characters after trimming,
            // then no reason selected. The first failure shows a toast and stops. For example, "
            // hello world  " trims to 11 characters and fails the second check.
            String content = mEdReport.getText().toString().trim();
            if (AppUtils.isSpace(content)) {
                ToastUtils.showCenterToast("请输入举报理由");
                return;
            }
            if (content.length() < 15) {
                ToastUtils.showCenterToast("举报理由不得少于15字");
                return;
            }
            // itemBean can be non-null even when no row is checked, because any child click sets
            // it.
            if (itemBean == null) {
                ToastUtils.showCenterToast("请选择举报理由");
                return;
            }

            submitReport(content);

        }
    }

    private void submitReport(String content) {
        // The reporter id is read from SPUtils under "userId". The reported user's id and the
        // community id are sent as strings, with a fixed 4 as the second argument.
        RetrofitService.getInstance().create(HttpService.class).complainPublish(SPUtils.getInstance().getString("userId"),
                        4,dataBean.getUserId()+"", itemBean.getValue(), content,communityId+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if(respond.getCode() ==200){
                            // The keyboard is hidden only on success, so a failed submit keeps the
                            // text and keyboard open for another try.
                            hintKeyBoard();
                            dismiss();
                            ToastUtils.showCenterToast("举报成功");
                        }else {
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors show a fixed message instead of the exception text.
                        ToastUtils.showCenterToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        //输入法处于激活状态时隐藏软键盘
        if (imm.isActive()) {
            // Uses the application window token taken from mRootView, the popup's root layout.
            imm.hideSoftInputFromWindow(mRootView.getApplicationWindowToken(), 0);

        }
    }

    /**
     * Loads the reason list. The callback parameter is named lockTypeBean but holds a
     * CommManageBean.
     */
    public void complainType() {
        RetrofitService.getInstance().create(HttpService.class)
                .manageType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommManageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommManageBean lockTypeBean) {
                        if (lockTypeBean.getCode() == 200) {
                            // A success response with null data leaves the list empty, as the
                            // adapter was created.
                            if (lockTypeBean.getData() != null) {
                                manageTypeAdapter.setNewData(lockTypeBean.getData());
                            }
                        } else {
                            ToastUtils.showCenterToast(lockTypeBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Empty; dismissing the popup runs no extra work here.
     */
    @Override
    public void onDismiss() {

    }
}
