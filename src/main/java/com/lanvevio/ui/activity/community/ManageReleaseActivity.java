package com.lanvevio.ui.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.community.ManageApplyAdapter;
import com.lanvevio.adapter.community.ManageListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.community.ManageListBean;
import com.lanvevio.entity.community.ManagerSubApplyListBean;
import com.lanvevio.entity.community.SubApplyCheckBean;
import com.lanvevio.ui.dialog.CheckDialog;
import com.lanvevio.ui.presenter.community.ManageReleasePresenter;
import com.lanvevio.ui.view.community.ManageReleaseView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ManageReleaseActivity extends BaseActivity<ManageReleasePresenter> implements ManageReleaseView, View.OnClickListener, OnRefreshListener, OnLoadmoreListener {

    RelativeLayout mTitlebar;
    TextView mTvManageTxt;
    RecyclerView mRecyManage;
    RecyclerView mRecyApply;
    SmartRefreshLayout mRefreshLayoutAn;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;
    private ClassicsHeader mClassicsHeader;
    private ManageReleasePresenter manageReleasePresenter;
    private int applyPosition;
    private int managePosition;
    private String lastId = "";
    private ManageApplyAdapter manageApplyAdapter;
    private ManageListAdapter manageListAdapter;
    private CheckDialog checkDialog;
    private long communityId;
    private boolean loadMoerFlag = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_release;
    }


    @Override
    protected ManageReleasePresenter initPresenter() {
        manageReleasePresenter = new ManageReleasePresenter(this);
        return manageReleasePresenter;
    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                StatusBarUtil.setStatusTextColor(true, ManageReleaseActivity.this);
                StatusBarUtil.setStatusBarColor(ManageReleaseActivity.this, R.color.color_00B3F1);
            }
        }, 10L);
        initBundle();
        initTitle();
        initAdapter();
        initSwipeRefreshLayout();
        manageReleasePresenter.managerList(communityId);
        manageReleasePresenter.managerSubApplyList(communityId, lastId, 8);
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            communityId = bundle.getLong("communityId");
        }
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("管理员管理");
        //设置左事件
        titleHolder.defineLeft(R.mipmap.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initAdapter() {
////////////////////////////////////////////////////manage列表///////////////////////////////////////////////////////////////////////////
        manageListAdapter = new ManageListAdapter(this);
        mRecyManage.getItemAnimator().setChangeDuration(0);
        mRecyManage.setAdapter(manageListAdapter);
        mRecyManage.setLayoutManager(new LinearLayoutManager(this));
        manageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_user_icon:
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail("" + manageListAdapter.getData().get(position).getUserId());
                        }
                        break;
                    case R.id.tv_cancel:
                        if (AppUtils.noFastClick2()) {
                            managePosition = position;
                            checkDialog = new CheckDialog(ManageReleaseActivity.this, "提示", "是否撤销该管理员？", "取消", "确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_submit:
                                            manageReleasePresenter.managerRevocation((manageListAdapter.getData()).get(position).getManagerId(), communityId, (manageListAdapter.getData()).get(position).getUserId());
                                            break;
                                    }
                                }
                            });
                            checkDialog.show();
                        }
                        break;
                }
            }
        });
////////////////////////////////////////////////////apply列表///////////////////////////////////////////////////////////////////////////
        manageApplyAdapter = new ManageApplyAdapter(this);
        mRecyApply.getItemAnimator().setChangeDuration(0);
        mRecyApply.setAdapter(manageApplyAdapter);
        mRecyApply.setLayoutManager(new LinearLayoutManager(this));
        manageApplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ManagerSubApplyListBean.DataBean.ListBean itemBean = manageApplyAdapter.getData().get(position);
                applyPosition = position;
                switch (view.getId()) {
                    case R.id.iv_user_icon:
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail("" + itemBean.getUserId());
                        }
                        break;
                    case R.id.tv_through:
                        if (AppUtils.noFastClick2()) {
                            checkDialog = new CheckDialog(ManageReleaseActivity.this, "提示", "是否通过该管理员申请？", "取消", "确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_submit:
                                            manageReleasePresenter.managerSubApplyAudit(itemBean.getAuditId(), communityId, itemBean.getUserId(), 1);

                                            break;
                                    }
                                }
                            });
                            checkDialog.show();
                        }
                        break;
                    case R.id.tv_refused:
                        if (AppUtils.noFastClick2()) {
                            checkDialog = new CheckDialog(ManageReleaseActivity.this, "提示", "是否拒绝该管理员申请？", "取消", "确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_submit:
                                            manageReleasePresenter.managerSubApplyAudit(itemBean.getAuditId(), communityId, itemBean.getUserId(), 2);
                                            break;
                                    }
                                }
                            });
                            checkDialog.show();
                        }
                        break;
                }
            }
        });

    }

    private void initSwipeRefreshLayout() {
        mClassicsHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);
        //初始化刷新样式
        mRefreshLayoutAn.setEnableNestedScroll(true);
        mRefreshLayoutAn.setEnableAutoLoadmore(false);
        mRefreshLayoutAn.setEnableLoadmore(true);
        mRefreshLayoutAn.setEnableRefresh(true);
        //加载更多
        mRefreshLayoutAn.setOnLoadmoreListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            //申请管理员
            case R.id.rl_open:
                if (AppUtils.noFastClick2()) {
                    bundle = new Bundle();
                    bundle.putLong("communityId", communityId);
                    ActivityUtils.startActivity(bundle, ManageRecruitmentActivity.class);
                }
                break;

        }
    }

    @Override
    public void loadApplyAuditResult(int flag) {
        if (null != checkDialog) {
            checkDialog.dismiss();
        }
        if (1 == flag) {
            manageApplyAdapter.getData().get(applyPosition).setAuditFlag(1);
        } else if (2 == flag) {
            manageApplyAdapter.getData().get(applyPosition).setAuditFlag(2);
        }
        manageApplyAdapter.notifyItemChanged(applyPosition);
    }

    @Override
    public void loadManageRevocationSuccess() {
        if (null != checkDialog) {
            checkDialog.dismiss();
        }
        ToastUtils.showCenterToast("撤销成功");
        manageListAdapter.remove(managePosition);

    }


    @Override
    public void loadAppCheck(SubApplyCheckBean subApplyCheckBean) {
        if (null != subApplyCheckBean) {
            subApplyCheckBean.getData();
        }
    }

    @Override
    public void loadManageListSuccess(ManageListBean manageListBean) {
        if (null != manageListBean && null != manageListBean.getData() && null != manageListBean.getData().getList() && manageListBean.getData().getList().size() > 0) {
            mTvManageTxt.setVisibility(View.VISIBLE);
            manageListAdapter.setNewData(manageListBean.getData().getList());
        } else {
            mTvManageTxt.setVisibility(View.GONE);
            manageListAdapter.setNewData(null);
        }
    }

    @Override
    public void loadMagaeApplyListSuccess(ManagerSubApplyListBean managerSubApplyListBean) {
        if (AppUtils.isSpace(lastId)) {
            if (null == managerSubApplyListBean ||
                    null == managerSubApplyListBean.getData() ||
                    null == managerSubApplyListBean.getData().getList() ||
                    0 == managerSubApplyListBean.getData().getList().size()) {
                manageApplyAdapter.setNewData(null);
                initEmptyView();
            }
        }
        //刷新设置
        mRefreshLayoutAn.finishLoadmore();
        if (null != managerSubApplyListBean && null != managerSubApplyListBean.getData() && null != managerSubApplyListBean.getData().getList() && managerSubApplyListBean.getData().getList().size() > 0) {
            if (managerSubApplyListBean.getData().getList().size() < 8) {
                setloadEndImg();
                loadMoerFlag = true;
            } else {
                loadMoerFlag = false;
                manageApplyAdapter.removeAllFooterView();
            }

            if (AppUtils.isSpace(lastId)) {
                manageApplyAdapter.setNewData(managerSubApplyListBean.getData().getList());
            } else {
                manageApplyAdapter.addData(managerSubApplyListBean.getData().getList());
            }
            lastId = "" + managerSubApplyListBean.getData().getLastId();
        } else {
            setloadEndImg();
        }
    }

    private void initEmptyView() {
        View emptyViewBom = getLayoutInflater().inflate(R.layout.empty_white, ((ViewGroup) mRecyApply.getParent()), false);
        manageApplyAdapter.setEmptyView(emptyViewBom);
        TextView textViewEmpty = emptyViewBom.findViewById(R.id.tv_empty);
        textViewEmpty.setText("暂无申请");
        ImageView iv_empty_icon = emptyViewBom.findViewById(R.id.iv_empty_icon);
        Glide.with(ManageReleaseActivity.this).load(SPUtils.getInstance().getString("emptyImage")).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.wuguanzhu2).error(R.mipmap.wuguanzhu2)).into(iv_empty_icon);

        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayoutAn.finishLoadmore();
    }

    private void initBomView() {
        View emptyViewBom = getLayoutInflater().inflate(R.layout.empty_bom_view, ((ViewGroup) mRecyApply.getParent()), false);
        manageApplyAdapter.setFooterView(emptyViewBom);
        TextView textViewEmpty = emptyViewBom.findViewById(R.id.tv_empty);
        textViewEmpty.setText("暂无更多申请");
    }

    public void setloadEndImg() {
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayoutAn.finishLoadmore();
        initBomView();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        boolean connected = NetworkUtils.isConnected();
        if (connected) {
            if (null != mRefreshLayoutAn) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                manageReleasePresenter.managerList(communityId);
                manageReleasePresenter.managerSubApplyList(communityId, lastId, 8);
            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        //关闭刷新
        stopRefresh();
    }

    private void stopRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null != mRefreshLayoutAn) {
                    if (mRefreshLayoutAn.isRefreshing()) {
                        mRefreshLayoutAn.finishRefresh();
                    }
                }
            }
        }, 2000);
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!loadMoerFlag) {
            manageReleasePresenter.managerSubApplyList(communityId, lastId, 8);
        } else {
            mRefreshLayoutAn.finishLoadmore();
        }

    }
}
