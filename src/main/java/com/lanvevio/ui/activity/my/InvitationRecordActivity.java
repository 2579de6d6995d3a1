/*
 * Lists the user's invitation records with page-number paging, pull-to-refresh and load-more,
 * calling HttpService directly instead of through a presenter. requestData asks for the current
 * pageNumber in pages of 8 for the userId stored in SPUtils. setList applies the result: page 1
 * replaces the list, later pages append, and pageNumber advances after each applied page. Refresh
 * cancels any pending request and resets pageNumber to 1. The header line shows the total invite
 * count and commission from each successful response.
 */
package com.lanvevio.ui.activity.my;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.InvitationAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.InvitationRecordBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InvitationRecordActivity extends BaseActivity<BasePresenter> implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader mRefreshHeader;
    private RecyclerView mRvList;
    private InvitationAdapter adapter;
    private RelativeLayout mRlBottomView;
    private TextView tvInvitationNumber;
    /**
     * Next page to request, counted from 1; only setList increments it, after a non-null list
     * arrives.
     */
    private int pageNumber = 1;
    /**
     * Subscription of the latest request; each requestData overwrites it, so onRefresh can cancel
     * only the most recent one.
     */
    private Disposable mDisposable;

    @Override
    protected void initView() {
        findViewById(R.id.left_image).setOnClickListener(v->finish());

        refreshLayout = findViewById(R.id.refreshLayout);
        mRlBottomView = findViewById(R.id.rl_bottom_view);
        tvInvitationNumber = findViewById(R.id.tv_invitation_number);
        mRvList = findViewById(R.id.rv_list);
        initSwipeRefreshLayout();

        mRvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InvitationAdapter(R.layout.item_invitation_record);
        mRvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRvList);

        requestData();
    }

    private void initSwipeRefreshLayout() {
        mRefreshHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mRefreshHeader.setEnableLastTime(false);
        refreshLayout.setOnRefreshListener(this);
        // Resource 0 clears the arrow image in the refresh header.
        mRefreshHeader.getArrowView().setImageResource(0);
    }

    private void initEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRvList.getParent(), false);
        adapter.setEmptyView(emptyView);
        // The shared empty layout is restyled here: the icon is hidden, the background is made
        // transparent, and the bottom view is hidden.
        LinearLayout linearLayout = (LinearLayout) emptyView.findViewById(R.id.ll_empty_view_for_comment);
        ImageView ivEmptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        ivEmptyIcon.setImageResource(R.mipmap.wuguanzhu2);
        TextView tvTip = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmptyIcon.setVisibility(View.GONE);
        linearLayout.setBackgroundColor(0x00000000);
        tvTip.setText("暂未邀请好友呢");
        mRlBottomView.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_record;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Cancelling a pending load-more first stops its late response from being appended after
        // pageNumber is reset.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        pageNumber=1;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current pageNumber, which the previous setList already advanced.
        requestData();
    }

    private void requestData(){
        RetrofitService.getInstance()
                .create(HttpService.class)
                .invitationRecordList(SPUtils.getInstance().getString("userId"),pageNumber,8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InvitationRecordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;

                    }

                    @Override
                    public void onNext(InvitationRecordBean invitationRecordBean) {
                        // A non-200 code shows the server message and leaves pageNumber, the list
                        // and the refresh state as they were.
                        if(invitationRecordBean.getCode()==200){
                            setList(invitationRecordBean);
                        }else {
                            ToastUtils.showCenterToast(invitationRecordBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        // loadMoreFail lets the user retry the same page, because pageNumber was
                        // not advanced.
                        adapter.loadMoreFail();
                        ToastUtils.showCenterToast("网络异常，请稍后重试");

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void setList(InvitationRecordBean invitationRecordBean) {
        // A missing data object or list shows the empty view and turns load-more off, without
        // changing pageNumber.
        if(invitationRecordBean==null||invitationRecordBean.getData()==null||invitationRecordBean.getData().getList()==null){
            initEmptyView();
            adapter.setEnableLoadMore(false);
            mRlBottomView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.finishRefresh();
            return;
        }
        // For example, a total of 4 and a totalMoney of 12.5 give - 已成功邀请4人，获得佣金12.5元 -).
        tvInvitationNumber.setText(new SpanUtils()
                .append("- 已成功邀请")
                .append(invitationRecordBean.getData().getTotal())
                .append("人，获得佣金")
                .append(invitationRecordBean.getData().getTotalMoney())
                .append("元 -)")
                .create());

        int pageLength = invitationRecordBean.getData().getList().size();

        // Worked trace: page 1 with 8 rows replaces the list, sets pageNumber to 2 and leaves
        // load-more on; page 2 with 3 rows appends them, sets pageNumber to 3 and turns load-more
        // off.
        if (pageNumber == 1) {
            adapter.setNewData(invitationRecordBean.getData().getList());
        } else {
            adapter.addData(invitationRecordBean.getData().getList());
        }
        pageNumber++;

        //关闭刷新
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (pageLength == 8) {
            adapter.setEnableLoadMore(true);
        } else {
            adapter.setEnableLoadMore(false);
            refreshLayout.setEnableLoadmore(true);
        }
        // Ends the adapter's current load-more cycle after the enable state has been set.
        adapter.loadMoreEnd(false);
        adapter.loadMoreComplete();
    }
}
