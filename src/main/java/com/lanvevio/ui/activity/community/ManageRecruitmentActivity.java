/*
 * Lets a community manager open, edit or close recruitment using three numeric thresholds. On
 * start, the community id from the extras goes to the presenter's check call. loadAppCheck then
 * records whether recruitment is enabled and switches the buttons; when it is enabled, it asks for
 * the current settings. loadApplyInfo writes those settings into the form and keeps them as
 * settingInfoBean. Submit and save read the form and call the presenter's enable, close or update,
 * and each success callback shows a toast and finishes the activity.
 */
package com.lanvevio.ui.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lanvevio.R;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.community.SubApplyCheckBean;
import com.lanvevio.entity.community.SubApplyInfoBean;
import com.lanvevio.ui.presenter.community.ManagerRecruimentPresenter;
import com.lanvevio.ui.view.community.ManageRecruimentView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;

/**
 * 圈主招募
 */
public class ManageRecruitmentActivity extends BaseActivity<ManagerRecruimentPresenter> implements ManageRecruimentView, View.OnClickListener {

    TextView mTvSave;
    TextView mTvReleaseView;
    EditText mEditDay;
    EditText mEditSpeak;
    EditText mEditCommunity;
    TextView mTvSubmit;
    /**
     * The same instance initPresenter returns, kept with its concrete type so the page can call
     * its request methods directly.
     */
    private ManagerRecruimentPresenter managerRecruimentPresenter;
    /**
     * Holds the enable flag from the last check. It stays false until loadAppCheck reports
     * otherwise, so until then submit opens recruitment.
     */
    private boolean applyFlag = false;
    /**
     * Read with getLong, so it is 0 when the key is missing. With no extras at all it stays 0 and
     * no check is requested.
     */
    private long communityId;
    /**
     * Set only by loadApplyInfo, which is requested only after a check reports recruitment
     * enabled. Close and save need its setting id and do nothing while it is null.
     */
    private SubApplyInfoBean.DataBean settingInfoBean;

    @Override
    protected ManagerRecruimentPresenter initPresenter() {
        managerRecruimentPresenter = new ManagerRecruimentPresenter(this);
        return managerRecruimentPresenter;
    }

    @Override
    protected void initView() {
        //状态栏颜色设置
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, ManageRecruitmentActivity.this);
                StatusBarUtil.setStatusBarColor(ManageRecruitmentActivity.this, R.color.color_00B3F1);
            }
        }, 10);

        initBundle();//传参
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            communityId = bundle.getLong("communityId");
            // This check request starts the whole load chain. Without extras the page keeps its
            // layout defaults, and submit opens recruitment with communityId 0.
            managerRecruimentPresenter.managerSubApplyCheck(communityId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://关闭界面
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.tv_submit:
                if (AppUtils.noFastClick2()) {
                    KeyboardUtils.hideSoftInput(this);
                    // With recruitment open, submit closes it and ignores the three fields; if
                    // settingInfoBean has not arrived yet, it does nothing.
                    if (applyFlag) {
                        //如果当前状态是开启申请，则关闭
                        if (settingInfoBean != null) {
                            managerRecruimentPresenter.managerSubApplyClose(settingInfoBean.getSettingId(), communityId);
                        }
                        return;
                    }
                    // Blank or whitespace-only fields count as 0; any other text goes to
                    // Integer.parseInt, so it must be a plain integer within int range. For
                    // example, day "7", speak "" and community "3" send enable(communityId, 7, 0,
                    // 3).
                    int day = 0;
                    if (!AppUtils.isSpace(mEditDay.getText().toString())) {
                        day = Integer.parseInt(mEditDay.getText().toString());
                    }
                    int speak = 0;
                    if (!AppUtils.isSpace(mEditSpeak.getText().toString())) {
                        speak = Integer.parseInt(mEditSpeak.getText().toString());
                    }
                    int community = 0;
                    if (!AppUtils.isSpace(mEditCommunity.getText().toString())) {
                        community = Integer.parseInt(mEditCommunity.getText().toString());
                    }
                    managerRecruimentPresenter.managerSubApplyEnable(communityId, day, speak, community);

                }
                break;
            case R.id.tv_save://保存申请
                if (AppUtils.noFastClick2()) {
                    // Save needs an existing setting id, so it is ignored until settingInfoBean
                    // has loaded.
                    if (settingInfoBean == null) {
                        return;
                    }
                    KeyboardUtils.hideSoftInput(this);
                    // Same blank-as-zero parsing as submit; the values are sent with the setting
                    // id to update.
                    int day = 0;
                    if (!AppUtils.isSpace(mEditDay.getText().toString())) {
                        day = Integer.parseInt(mEditDay.getText().toString());
                    }
                    int speak = 0;
                    if (!AppUtils.isSpace(mEditSpeak.getText().toString())) {
                        speak = Integer.parseInt(mEditSpeak.getText().toString());
                    }
                    int community = 0;
                    if (!AppUtils.isSpace(mEditCommunity.getText().toString())) {
                        community = Integer.parseInt(mEditCommunity.getText().toString());
                    }
                    managerRecruimentPresenter.managerSubApplyUpdate(settingInfoBean.getSettingId(), communityId, day, speak, community);
                }
                break;
        }
    }

    @Override
    public void loadAppCheck(SubApplyCheckBean subApplyCheckBean) {
        // A null response or null data leaves applyFlag and the buttons as they were.
        if (subApplyCheckBean != null && subApplyCheckBean.getData() != null) {
            applyFlag = subApplyCheckBean.getData().isEnable();//是否正在申请
            if (applyFlag) {//如果申请中
                mTvSave.setVisibility(View.VISIBLE);
                mTvReleaseView.setVisibility(View.GONE);
                mTvSubmit.setText("关闭招募");
                mTvSubmit.setTextColor(getResources().getColor(R.color.color_FF6C5D));
                mTvSubmit.setBackgroundResource(R.drawable.shape_release_close_manage_bg);
                // Settings are fetched only in the enabled state. When recruitment is disabled,
                // the form keeps whatever the layout supplies.
                managerRecruimentPresenter.managerSubApplyInfo(communityId);
            } else {//申请结束，未开启申请
                mTvSave.setVisibility(View.GONE);
                mTvReleaseView.setVisibility(View.VISIBLE);
                mTvSubmit.setText("开启招募");
                mTvSubmit.setTextColor(getResources().getColor(R.color.white));
                mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
            }
        }
    }

    @Override
    public void loadApplyInfo(SubApplyInfoBean subApplyInfoBean) {
        if (subApplyInfoBean != null && subApplyInfoBean.getData() != null) {
            settingInfoBean = subApplyInfoBean.getData();
            // The numbers are written as plain decimal text, which is the same form the save and
            // submit parsing reads back.
            mEditDay.setText("" + settingInfoBean.getAttentionDayCount());
            mEditSpeak.setText("" + settingInfoBean.getSpeakCount());
            mEditCommunity.setText("" + settingInfoBean.getCommentCount());

        }
    }

    @Override
    public void loadManageOpen() {
        // Open, close and update successes all finish the page, so the state is never refreshed in
        // place.
        ToastUtils.showCenterToast("已开启招募");
        finish();
    }

    @Override
    public void loadManageCloseSuccess() {
        ToastUtils.showCenterToast("已关闭招募");
        finish();
    }

    @Override
    public void loadManageUpdateSuccess() {
        ToastUtils.showCenterToast("修改成功");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_recruitment;
    }
}
