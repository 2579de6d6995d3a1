/*
 * Shows a community appeal's details and lets the user submit an appeal reason. initView styles
 * the status bar, sets the title, reads objectId, type and systemMessageId from the intent and
 * attaches the input watcher. It then requests details with appealDetailInfo(objectId) only. The
 * presenter's loadAppealDetail callback fills the two text views. Tapping submit validates the
 * text and calls appealCreate, and loadAppealSuccess closes the screen. initView relies on
 * initPresenter having already set the presenter field.
 */
package com.lanvevio.ui.activity.msg;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.msg.SystemDetailImgAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.msg.AppealInfoBean;
import com.lanvevio.entity.msg.AppealLockDetailBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.presenter.msg.SystemComDetailPresenter;
import com.lanvevio.ui.view.msg.SystemComDetailView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;

/**
 * 系统消息 - > 申诉恢复 社区
 */
public class SystemCommunityDetailActivity extends BaseActivity<SystemComDetailPresenter> implements View.OnClickListener, SystemComDetailView {

    /**
     * The generated ViewBinder in this package assigns and clears these fields directly, so they
     * cannot be private.
     */
    RelativeLayout mTitlebar;
    TextView mTvContent;
    RecyclerView recyclerView;
    EditText mEdIdtro;
    TextView mTvSubmit;
    TextView mTvContentCount;
    TextView mTvTime;

    private SystemComDetailPresenter systemComDetailPresenter;
    private SystemDetailImgAdapter systemDetailImgAdapter;
    /**
     * These stay 0 when the intent has no extras, and missing keys also give 0 through getLong and
     * getInt.
     */
    private long objectId, systemMessageId;
    private int type;

    @Override
    protected SystemComDetailPresenter initPresenter() {
        return systemComDetailPresenter = new SystemComDetailPresenter(this);
    }


    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, SystemCommunityDetailActivity.this);
                StatusBarUtil.setStatusBarColor(SystemCommunityDetailActivity.this, R.color.color_00B3F1);
            }
        }, 10);
        initTitle();
        // initBundle has to run before appealDetailInfo, whose argument is objectId.
        initBundle();
        mEdIdtro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled only for non-empty text. The counter shows the length over
                // 100, for example "0/100" after the field is cleared.
                if (editable.length() > 0) {
                    mTvSubmit.setEnabled(true);
                    mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
                } else {
                    mTvSubmit.setEnabled(false);
                    mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
                }
                mTvContentCount.setText(editable.length() + "/100");
            }
        });
        systemComDetailPresenter.appealDetailInfo(objectId);
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("申诉恢复");
        titleHolder.defineLeft(R.mipmap.icon_back_white, v -> finish());
    }

    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            objectId = extras.getLong("objectId", 0);
            type = extras.getInt("type");
            systemMessageId = extras.getLong("systemMessageId");
        }
    }

    private void initAdapter() {
        systemDetailImgAdapter = new SystemDetailImgAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(systemDetailImgAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_complain_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (!AppUtils.noFastClick2()) {
                    return;
                }
                String introduce = mEdIdtro.getText().toString();
                // When AppUtils.isSpace accepts the text, a toast asks for a reason and no request
                // is sent.
                if (AppUtils.isSpace(introduce)) {
                    ToastUtils.showCenterToast("请输入申请理由");
                    return;
                }
                // Passes the ids from initBundle and the typed reason to the presenter.
                systemComDetailPresenter.appealCreate(objectId, type, systemMessageId, introduce);
                break;
        }
    }


    @Override
    public void loadAppealDetail(AppealLockDetailBean appealLockDetailBean) {
        // A null response or null data leaves both views unchanged. Otherwise the community name
        // goes to mTvContent and the content string goes to mTvTime.
        if (appealLockDetailBean != null && appealLockDetailBean.getData() != null) {
            mTvContent.setText(appealLockDetailBean.getData().getCommunityName());
            mTvTime.setText(appealLockDetailBean.getData().getContent());
        }
    }

    @Override
    public void loadAppealDetailSuccess(AppealInfoBean appealInfoBean) {

    }

    @Override
    public void loadAppealSuccess() {
        // Hiding the keyboard, the toast and the appeal_success event all run before finish(), the
        // same closing sequence as the other appeal screen.
        AppUtils.hideInputTwo(this);
        ToastUtils.showCenterToast("提交成功");
        EventBus.getDefault().post("sys", "appeal_success");
        finish();
    }
}
