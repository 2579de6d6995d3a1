/*
 * Shows the details of an appeal reached from a system message and lets the user submit an appeal
 * reason. initView styles the status bar, sets the title, reads objectId, type and systemMessageId
 * from the intent, builds the image grid, attaches keyboard and text listeners, and then requests
 * details with appealInfo(objectId, type). The presenter's loadAppealDetailSuccess callback fills
 * the text, with mention formatting, and the images. Tapping submit validates the text and calls
 * appealCreate, and loadAppealSuccess closes the screen. initView relies on initPresenter having
 * already set the presenter field.
 */
package com.lanvevio.ui.activity.msg;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.msg.SystemDetailImgAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.msg.AppealInfoBean;
import com.lanvevio.entity.msg.AppealLockDetailBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.ui.dialog.ToViewImgDialog;
import com.lanvevio.ui.presenter.msg.SystemComDetailPresenter;
import com.lanvevio.ui.view.msg.SystemComDetailView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.KeyboardStateObserver;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息 - > 申诉恢复
 */
public class SystemCommDetailActivity extends BaseActivity<SystemComDetailPresenter> implements View.OnClickListener, SystemComDetailView {

    /**
     * Package-private rather than private because the generated ViewBinder in this package assigns
     * these fields directly in bind and nulls them in unbind.
     */
    RelativeLayout mTitlebar;
    TextView mTvContent;
    RecyclerView recyclerView;
    EditText mEdIdtro;
    TextView mTvSubmit;
    TextView mTvContentCount;
    ScrollView scrollView;

    private SystemComDetailPresenter systemComDetailPresenter;
    private SystemDetailImgAdapter systemDetailImgAdapter;
    /**
     * Read from the intent extras in initBundle. They stay 0 when no extras are passed and are
     * sent unchanged to the presenter.
     */
    private long objectId, systemMessageId;
    private int type;

    @Override
    protected SystemComDetailPresenter initPresenter() {
        // Stores the presenter in a field as well as returning it, because initView and onClick
        // call it through that field.
        return systemComDetailPresenter = new SystemComDetailPresenter(this);
    }


    @Override
    protected void initView() {
        // The status bar text colour and background are applied in a Runnable posted 10 ms later
        // on the current thread's Handler, not immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, SystemCommDetailActivity.this);
                StatusBarUtil.setStatusBarColor(SystemCommDetailActivity.this, R.color.color_00B3F1);
            }
        }, 10);
        initTitle();
        // initBundle must run before the appealInfo call at the end, which reads objectId and
        // type. initAdapter must run before loadAppealDetailSuccess fills the adapter.
        initBundle();
        initAdapter();
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        LogUtils.e("====================键盘弹出");
                        // Scrolls the ScrollView to its bottom each time the keyboard appears.
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }

                    @Override
                    public void onKeyboardHide() {
                        LogUtils.e("====================键盘收回");
                    }
                });
        mEdIdtro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled, with the active background, only while the field holds at
                // least one character. Whitespace-only text still enables it, and onClick then
                // applies the AppUtils.isSpace check.
                if (editable.length() > 0) {
                    mTvSubmit.setEnabled(true);
                    mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
                } else {
                    mTvSubmit.setEnabled(false);
                    mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
                }
                // The counter shows the current length over 100. For example, 12 characters give
                // "12/100".
                mTvContentCount.setText(editable.length() + "/100");
            }
        });
        systemComDetailPresenter.appealInfo(objectId, type);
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
            // type and systemMessageId use the getters without a default, so a missing key also
            // yields 0.
            type = extras.getInt("type");
            systemMessageId = extras.getLong("systemMessageId");
        }
    }

    private void initAdapter() {
        systemDetailImgAdapter = new SystemDetailImgAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(systemDetailImgAdapter);

        systemDetailImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on both the static and the GIF image cells open the viewer. Taps on other
                // child views are ignored.
                switch (view.getId()) {
                    case R.id.iv_img_bg:
                    case R.id.iv_img_gif_bg:
                        if (AppUtils.noFastClick2()) {
                            List<String> imgList = new ArrayList<>();
                            // Collects every image URL in adapter order, so the dialog receives
                            // all of them and not just the tapped one.
                            for (int i = 0; i < systemDetailImgAdapter.getData().size(); i++) {
                                imgList.add(systemDetailImgAdapter.getData().get(i).getUrl());
                            }
                            // The dialog gets the position plus one. For example, tapping the
                            // first cell (position 0) passes 1.
                            ToViewImgDialog toViewImgDialog = new ToViewImgDialog(SystemCommDetailActivity.this, position + 1, imgList);
                            toViewImgDialog.show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_comm_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (!AppUtils.noFastClick2()) {
                    return;
                }
                String introduce = mEdIdtro.getText().toString();
                // When AppUtils.isSpace accepts the text, a toast asks for an appeal reason and no
                // request is made.
                if (AppUtils.isSpace(introduce)) {
                    ToastUtils.showCenterToast("请输入申请理由");
                    return;
                }
                // Sends the ids read in initBundle, plus the entered text, to the presenter.
                systemComDetailPresenter.appealCreate(objectId, type, systemMessageId, introduce);
                break;
        }
    }


    @Override
    public void loadAppealDetailSuccess(AppealInfoBean appealInfoBean) {
        // A null response or null data is ignored, and the screen stays as it was.
        if (appealInfoBean != null && appealInfoBean.getData() != null) {
            if (appealInfoBean.getData().getContent() != null) {
                // The plain content is shown first. It is replaced by the formatted text below
                // only when there are mentioned users and the content contains at least one "{{"
                // index.
                mTvContent.setText(appealInfoBean.getData().getContent());
                if (appealInfoBean.getData().getAtUserList() != null && appealInfoBean.getData().getAtUserList().size() > 0) {
                    List<Integer> indexList = new ArrayList<>();
                    indexList.clear();
                    indexList.addAll(AtInfoUtil.getIndex(appealInfoBean.getData().getContent(), "{{"));
                    if (indexList.size() > 0) {
                        // LinkMovementMethod lets clickable spans in the TextView respond to taps.
                        // It is set only when mention markers were found.
                        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        List<AtUserBean> atUserBeans = new ArrayList<>();
                        // Copies the atId, nickname and userId of each listed user, in list order,
                        // into new AtUserBean objects for AtInfoUtil.
                        for (int m = 0; m < appealInfoBean.getData().getAtUserList().size(); m++) {
                            AtUserBean atUserBean = new AtUserBean();
                            atUserBean.setAtId(appealInfoBean.getData().getAtUserList().get(m).getAtId());
                            atUserBean.setNickname(appealInfoBean.getData().getAtUserList().get(m).getNickname());
                            atUserBean.setUserId(appealInfoBean.getData().getAtUserList().get(m).getUserId());
                            atUserBeans.add(atUserBean);
                        }
                        mTvContent.setText(AtInfoUtil.getAtUserInfo(SystemCommDetailActivity.this, appealInfoBean.getData().getContent(), indexList, atUserBeans));
                    }
                }
            }
            if (appealInfoBean.getData().getResources() != null && appealInfoBean.getData().getResources().size() > 0) {
                // Images are replaced only for a non-empty resource list. A null or empty list
                // leaves the grid's current data in place.
                systemDetailImgAdapter.setNewData(appealInfoBean.getData().getResources());
            }
        }
    }

    @Override
    public void loadAppealDetail(AppealLockDetailBean appealLockDetailBean) {

    }

    @Override
    public void loadAppealSuccess() {
        // Hides the keyboard, confirms with a toast and posts the appeal_success event before
        // finish(), so all three run while the activity is still open.
        AppUtils.hideInputTwo(this);
        ToastUtils.showCenterToast("提交成功");
        EventBus.getDefault().post("sys", "appeal_success");
        finish();
    }
}
