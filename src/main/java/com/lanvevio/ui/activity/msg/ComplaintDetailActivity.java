/*
 * Shows the details of an appeal and lets the user restore or refuse it. initView styles the
 * status bar, sets the title, reads appealId and type from the intent, builds the image grid and
 * asks the presenter for details. The presenter answers through loadDetailInfoSuccess, which fills
 * the views and stores dataBean for avatar taps. Tapping restore or refuse sets status to 1 or 2,
 * and submit sends appealId, status and the typed reason. loadSubmitSuccess then posts an event
 * and closes the screen. initView reads the bound view fields, so binding must come first.
 */
package com.lanvevio.ui.activity.msg;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.msg.ComplaintImgAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.AtUserBean;
import com.lanvevio.entity.msg.AppealDisInfoBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.data.AtInfoUtil;
import com.lanvevio.ui.dialog.ToViewImgDialog;
import com.lanvevio.ui.presenter.msg.ComplainPresenter;
import com.lanvevio.ui.view.msg.ComplainView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉处理
 */
public class ComplaintDetailActivity extends BaseActivity<ComplainPresenter> implements View.OnClickListener, ComplainView {

    /**
     * Assigned by the view binder and set back to null by its unbind, so they are only usable
     * between those two calls.
     */
    RelativeLayout mTitlebar;
    CircleImageView mUserIcon;
    TextView mTvName;
    TextView mTvContent;
    RecyclerView recyclerView;
    TextView mTvWhyTxt;
    TextView mTVComTxt;
    TextView mTvRestore;
    TextView mTvRefused;
    EditText mEdDuce;
    TextView mTvSubmit;
    RelativeLayout mRealDelView;
    LinearLayout mLinerTimeView;
    TextView mTvTime;
    LinearLayout mLinerDelView;

    /**
     * Stays 0 when the intent has no extras or lacks this key, and is still sent to appealDisInfo
     * and appealDispose unchanged.
     */
    private long appealId;
    private ComplainPresenter complainPresenter;
    private ComplaintImgAdapter complaintImgAdapter;
    /**
     * Null until details load, so the avatar check in onClick ignores taps made before the
     * response arrives.
     */
    private AppealDisInfoBean.DataBean dataBean;
    /**
     * Chosen action: 0 means none yet, 1 means restore and 2 means refuse. Submit sends nothing
     * while it is 0 and otherwise sends the value itself as the action code.
     */
    private int status = 0;
    /**
     * Stays 0 when extras are missing; only the values 5 and 6 change the layout.
     */
    private int type;

    @Override
    protected ComplainPresenter initPresenter() {
        // The assignment also keeps the presenter in a field that initView and onClick call.
        return complainPresenter = new ComplainPresenter(this);
    }

    @Override
    protected void initView() {
        // The status bar changes are posted to run 10 ms later rather than applied at once, and
        // both calls run together on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, ComplaintDetailActivity.this);
                StatusBarUtil.setStatusBarColor(ComplaintDetailActivity.this, R.color.color_00B3F1);
            }
        }, 10);
        initTitle();
        // The order matters: initBundle sets appealId before the detail request below, and
        // initAdapter creates the adapter before any response can call setNewData.
        initBundle();
        initAdapter();
        complainPresenter.appealDisInfo(appealId);
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("申诉处理");
        titleHolder.defineLeft(R.mipmap.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, appealId and type stay 0 and none of the visibility changes run, so the
        // layout's own defaults stay.
        if (bundle != null) {
            appealId = bundle.getLong("appealId", 0L);
            type = bundle.getInt("type");

            // Types 5 and 6 (bans) show the ban's time row instead of the deleted content and its
            // reason; the restore/refuse choice stays for every type.
            if (5 == type || 6 == type) {
                mLinerTimeView.setVisibility(View.VISIBLE);
                mRealDelView.setVisibility(View.GONE);
                mLinerDelView.setVisibility(View.GONE);

            } else {
                mLinerTimeView.setVisibility(View.GONE);
                mRealDelView.setVisibility(View.VISIBLE);
                mLinerDelView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAdapter() {
        complaintImgAdapter = new ComplaintImgAdapter(this);
        // Three images per row; for example, seven images fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(complaintImgAdapter);
        complaintImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the image view itself open the viewer; taps on other child views of
                // an item are ignored.
                if (view.getId() == R.id.iv_img_bg) {
                    if (AppUtils.noFastClick2()) {
                        List<String> list = new ArrayList<>();
                        // Collects the URL of every image, not just the tapped one, so the viewer
                        // receives the whole set.
                        for (int i = 0; i < complaintImgAdapter.getData().size(); i++) {
                            list.add(complaintImgAdapter.getData().get(i).getUrl());
                        }
                        // position is 0-based and the dialog gets position + 1, so tapping the
                        // third image (position 2) passes 3.
                        ToViewImgDialog toViewImgDialog = new ToViewImgDialog(ComplaintDetailActivity.this, position + 1, list);
                        toViewImgDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_detail;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_icon:
                //用户详情
                if (AppUtils.noFastClick2() && dataBean != null) {
                    AppUtils.userHeadDetail("" + dataBean.getUserId());
                }
                break;
            case R.id.tv_restore:
                // Restore hides the reason box but keeps its text, and submit still sends whatever
                // text it holds as the reason.
                mEdDuce.setVisibility(View.GONE);
                mTvSubmit.setEnabled(true);
                mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
                // setCompoundDrawables needs bounds, which are set here to the drawable's minimum
                // size. The checked icon goes on the right end of restore and the disabled icon on
                // the right end of refuse.
                Drawable drawable = getResources().getDrawable(R.mipmap.checkbox_xinmei_checked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvRestore.setCompoundDrawables(null, null, drawable, null);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.checkbox_disable);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mTvRefused.setCompoundDrawables(null, null, drawable1, null);
                status = 1;
                break;
            case R.id.tv_refused:
                // Refuse shows the reason box, swaps the two icons the other way round from
                // restore and sets status 2.
                mEdDuce.setVisibility(View.VISIBLE);
                mTvSubmit.setEnabled(true);
                mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_bg);
                Drawable drawable2 = getResources().getDrawable(R.mipmap.checkbox_disable);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mTvRestore.setCompoundDrawables(null, null, drawable2, null);
                Drawable drawable3 = getResources().getDrawable(R.mipmap.checkbox_xinmei_checked);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                mTvRefused.setCompoundDrawables(null, null, drawable3, null);
                status = 2;
                break;
            case R.id.tv_submit:
                //提交信息
                if (AppUtils.noFastClick2()) {
                    // Status 0 means neither option was tapped yet, so a toast asks for a choice
                    // and nothing is sent.
                    if (status == 0) {
                        ToastUtils.showCenterToast("请选择处理方法");
                    } else {
                        String reason = mEdDuce.getText().toString();
                        // The result arrives later through loadSubmitSuccess; nothing on screen
                        // changes here.
                        complainPresenter.appealDispose(appealId, status, reason);
                    }
                }
                break;
        }
    }

    @Override
    public void loadDetailInfoSuccess(AppealDisInfoBean appealDisInfoBean) {
        // A null response or null data leaves the screen as it was and dataBean null.
        if (appealDisInfoBean != null && appealDisInfoBean.getData() != null) {
            dataBean = appealDisInfoBean.getData();
            // Images are replaced only when the list is non-null, so a null list keeps whatever
            // the grid already held.
            if (appealDisInfoBean.getData().getResourceList() != null) {
                complaintImgAdapter.setNewData(appealDisInfoBean.getData().getResourceList());
            }

            // The same image serves as the placeholder while the avatar loads and as the fallback
            // if loading fails.
            Glide.with(this)
                    .load(appealDisInfoBean.getData().getAvatar())
                    .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_load_loading_and_error_and_empty)
                            .error(R.mipmap.ic_load_loading_and_error_and_empty))
                    .into(mUserIcon);

            mTvName.setText(appealDisInfoBean.getData().getNickname());
            mTvContent.setText(appealDisInfoBean.getData().getContent());
            mTvTime.setText(appealDisInfoBean.getData().getContent());

            mTvWhyTxt.setText(appealDisInfoBean.getData().getDelReason());
            mTVComTxt.setText(appealDisInfoBean.getData().getAppealReason());

            // The plain content set above is replaced with linked text only when there are
            // at-users and the content contains at least one "{{" marker; otherwise it stays
            // plain.
            if (appealDisInfoBean.getData().getAtUserList() != null && appealDisInfoBean.getData().getAtUserList().size() > 0) {
                //处理艾特的人
                List<Integer> atIndex = new ArrayList<>();
                atIndex.clear();
                atIndex.addAll(AtInfoUtil.getIndex(appealDisInfoBean.getData().getContent(), "{{"));
                if (atIndex.size() > 0) {
                    // The link movement method makes clickable spans in the built text respond to
                    // taps.
                    mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    List<AtUserBean> atuserinfo = new ArrayList<>();
                    // Copies each at-user from the response into a new AtUserBean with its at id,
                    // nickname and user id, in list order, for the helper below.
                    for (int i = 0; i < appealDisInfoBean.getData().getAtUserList().size(); i++) {
                        AtUserBean atUserBean = new AtUserBean();
                        atUserBean.setAtId(appealDisInfoBean.getData().getAtUserList().get(i).getAtId());
                        atUserBean.setNickname(appealDisInfoBean.getData().getAtUserList().get(i).getNickname());
                        atUserBean.setUserId(appealDisInfoBean.getData().getAtUserList().get(i).getUserId());
                        atuserinfo.add(atUserBean);
                    }
                    mTvContent.setText(AtInfoUtil.getAtUserInfo(ComplaintDetailActivity.this, appealDisInfoBean.getData().getContent(), atIndex, atuserinfo));
                }
            }
        }
    }

    @Override
    public void loadSubmitSuccess() {
        // Hides the keyboard, shows a confirmation toast, posts "appeal_success" under the
        // "appeal" key and then closes the screen.
        AppUtils.hideInputTwo(ComplaintDetailActivity.this);
        ToastUtils.showCenterToast("提交成功");
        EventBus.getDefault().post("appeal", "appeal_success");
        finish();
    }
}
