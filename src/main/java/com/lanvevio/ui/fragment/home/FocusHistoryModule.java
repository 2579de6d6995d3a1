/*
 * Shows a horizontally scrolling strip of recently viewed communities and pages more of them in as
 * the user scrolls. setData loads the first page, hiding the strip when it is empty. It also
 * records the cursor in lastId and whether another page may exist in loadFlag. viewHisComm then
 * requests the next page of 8 with that cursor on an IO thread and appends the result on the main
 * thread. Both paths update the same two fields, and loadFlag gates every load-more request.
 */
package com.lanvevio.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.home.CommHistoryAdapter;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.OnLoadMoreListener;
import com.lanvevio.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FocusHistoryModule {

    private final Context mContext;
    private final List<HistoryCommBean.DataBean.ListBean> dataBeanList = new ArrayList<>();

    RecyclerView mRecyclerView;
    LinearLayout mLinerRootView;


    //======================适配器======================
    private CommHistoryAdapter commHistoryAdapter;
    /**
     * Cursor sent with the next page request, stored as the decimal string of the latest
     * response's lastId.
     */
    private String lastId = "";
    /**
     * True only when the latest page came back full (exactly 8 items), which is taken to mean more
     * may follow.
     */
    private boolean loadFlag = false;

    public FocusHistoryModule(Context mContext, View view) {
        this.mContext = mContext;
        ButterKnife.bind(this, view);
        initView();
    }


    private void initView() {
        commHistoryAdapter = new CommHistoryAdapter(mContext);
        mRecyclerView.setAdapter(commHistoryAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException thrown during layout is printed and swallowed, so
                // that layout pass is skipped instead of crashing the screen.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.e("==========需要加载更多");
                // Reaching the end only triggers a request when the last page was full; after a
                // short page this stays a no-op until setData sets the flag again.
                if (loadFlag) {
                    viewHisComm();
                }
            }
        });
        commHistoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.rl_tab_view:
                case R.id.iv_comm_icon:
                    if (AppUtils.noFastClick()) {
                        // Reads the id from the adapter's data, which also holds appended pages,
                        // so positions past the first page resolve too.
                        bundle.putLong("communtiyId",
                                commHistoryAdapter.getData().get(position).getCommunityId());
                        ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);
                    }
                    break;
            }
        });
    }

    public void setData(HistoryCommBean comHomeListBean) {
        // A null at any level or an empty list clears loadFlag and hides the strip, so no further
        // pages are requested.
        if (comHomeListBean.getData() == null || comHomeListBean.getData().getList() == null || comHomeListBean.getData().getList().size() == 0) {
            loadFlag = false;
            mLinerRootView.setVisibility(View.GONE);
            return;
        }
        mLinerRootView.setVisibility(View.VISIBLE);
        lastId = "" + comHomeListBean.getData().getLastId();
        // Example: a first page of 8 items sets loadFlag true and lets scrolling fetch more; a
        // page of 5 sets it false.
        loadFlag = comHomeListBean.getData().getList().size() == 8;
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
        dataBeanList.addAll(comHomeListBean.getData().getList());
        // Replaces the adapter contents, whereas viewHisComm appends.
        commHistoryAdapter.setNewData(dataBeanList);
    }

    public void viewHisComm() {
        // Page size 8 matches the full-page test above, and the current lastId selects where the
        // next page starts.
        RetrofitService.getInstance().create(HttpService.class)
                .commSimpleList(8, lastId)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HistoryCommBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HistoryCommBean handleResult) {
                        // Only code 200 touches state; any other code shows the server's message
                        // as a toast and leaves lastId and loadFlag as they were.
                        if (handleResult.getCode() == 200) {
                            if (handleResult.getData() != null && handleResult.getData().getList() != null && handleResult.getData().getList().size() > 0) {
                                loadFlag = handleResult.getData().getList().size() == 8;
                                lastId = "" + handleResult.getData().getLastId();
                                commHistoryAdapter.addData(handleResult.getData().getList());
                            }
                        } else {
                            ToastUtils.showCenterToast(handleResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; loadFlag is unchanged, so the next scroll to
                        // the end retries with the same cursor.
                        LogUtils.e(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
