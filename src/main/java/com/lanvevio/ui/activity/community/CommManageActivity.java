/*
 * Shows a community's owners and managers in a RecyclerView, with a profile jump and a report
 * popup for each row. initView builds the adapter first and then fills it from the launching
 * Intent's extras. Those extras carry a serialized DataBean, which also supplies the community id
 * the report popup needs. Row child clicks go through the adapter's listener, while the back
 * button reaches onClick through the view binder.
 */
package com.lanvevio.ui.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.community.CommManageAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.popuwindow.ManageReportPopuwindow;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子管理页面
 */
public class CommManageActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    LinearLayout mRootView;

    /**
     * The one backing list given to the adapter. Owners are appended first and managers after
     * them, so rows show owners followed by managers.
     */
    private final List<ComInfoDetailBean.DataBean.OwnerList> ownerLists = new ArrayList<>();
    private CommManageAdapter commManageAdapter;
    /**
     * The row behind the last child click. It is overwritten on every click before either branch
     * reads it.
     */
    private ComInfoDetailBean.DataBean.OwnerList itemBean;
    private ManageReportPopuwindow manageReportPopuwindow;
    private ComInfoDetailBean.DataBean dataBean;
    /**
     * Role read from the extras with getInt, so it is 0 when the key is absent. It is passed on to
     * the adapter.
     */
    private int userType;

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; the page only shows data its caller passed in.
        return null;
    }


    @Override
    protected void initView() {
        // Status bar text and colour are applied 10 ms later on the current thread's looper rather
        // than inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, CommManageActivity.this);
                StatusBarUtil.setStatusBarColor(CommManageActivity.this, R.color.color_00B3F1);
            }
        }, 10);

        // initAdapter must run first, because initBundle calls setUserType and setNewData on
        // commManageAdapter, which is null until initAdapter creates it.
        initAdapter();
        initBundle();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataBean = (ComInfoDetailBean.DataBean) bundle.getSerializable("bean");
            userType = bundle.getInt("userType");
            LogUtils.e("============userType", userType);
            commManageAdapter.setUserType(userType);
            // Owners are copied as they are and keep whatever userType they carry.
            if (dataBean.getOwnerList() != null && dataBean.getOwnerList().size() > 0) {
                ownerLists.addAll(dataBean.getOwnerList());
            }
            if (dataBean.getManagerList() != null && dataBean.getManagerList().size() > 0) {
                // Each manager is rebuilt as an OwnerList with userType fixed to 1, copying only
                // avatar, nickname and user id. For example, one owner and two managers give three
                // rows, with the managers at positions 1 and 2.
                for (int i = 0; i < dataBean.getManagerList().size(); i++) {
                    ComInfoDetailBean.DataBean.OwnerList ownerList = new ComInfoDetailBean.DataBean.OwnerList();
                    ownerList.setAvatar(dataBean.getManagerList().get(i).getAvatar());
                    ownerList.setNickname(dataBean.getManagerList().get(i).getNickname());
                    ownerList.setUserId(dataBean.getManagerList().get(i).getUserId());
                    ownerList.setUserType(1);
                    ownerLists.add(ownerList);
                }
            }
            commManageAdapter.setNewData(ownerLists);
        }
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commManageAdapter = new CommManageAdapter(this);
        recyclerView.setAdapter(commManageAdapter);
        commManageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which was set from ownerLists.
                itemBean = commManageAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_user_icon://进入个人详情
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail("" + itemBean.getUserId());
                        }
                        break;
                    case R.id.tv_btn_report:
                        if (AppUtils.noFastClick2()) {
                            // Without dataBean there is no community id for the popup, so the
                            // click is dropped.
                            if (dataBean == null) {
                                return;
                            }
                            // Users who are not logged in are sent to the login screen instead of
                            // seeing the popup.
                            if (!AccountManageUtil.isLogin(CommManageActivity.this)) {
                                ActivityUtils.startActivity(LoginActivity.class);
                                return;
                            }
                            manageReportPopuwindow = new ManageReportPopuwindow(CommManageActivity.this, itemBean, dataBean.getCommunityId());
                            // The popup is centred over mRootView. Each click builds a new one and
                            // replaces the earlier reference in the field.
                            manageReportPopuwindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                        }

                        break;
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_manage;
    }

}
