/*
 * Shows a full-screen popup with a paged list of gift entries for one community, loaded from the
 * server eight at a time. The constructor inflates the layout, attaches the list through
 * initAdapter and requests page 1. The adapter's load-more callback advances the shared page field
 * and requests the next page. The response observer either replaces or appends rows and sets the
 * load-more state. Tapping an entry's receive area sends a logged-in user to a web page for that
 * entry and sends anyone else to login. The popup closes through the discuss icon or a tap above
 * the content panel.
 */
package com.lanvevio.ui.popuwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.community.GifListAdapter;
import com.lanvevio.entity.community.CommunityGiftBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;
import com.lanvevio.ui.account.LoginActivity;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommuniDetailGifPopuwindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final View view;
    private final Context mContext;
    private GifListAdapter gifListAdapter;
    private List<CommunityGiftBean.DataBean.ListBean> productListBeanList;
    /**
     * Community whose gifts are listed; it is fixed for the popup's life and sent with every page
     * request.
     */
    private final long communtiyId;
    /**
     * Number of the last requested page, starting at 1. Load-more increments it before requesting,
     * and a failed later page decrements it again, so the next load-more asks for the same page.
     */
    private int page = 1;
    private final ImageView mDiscuss ;
    private final TextView mTvEmpty ;
    private final RecyclerView mRecyclerView ;

    public CommuniDetailGifPopuwindow(Context context,long id, View.OnClickListener itemsOnClick) {
        this.mContext = context;
        this.communtiyId = id ;

        view = LayoutInflater.from(context).inflate(R.layout.popuwindow_comm_detail_gif_list, null);
        EventBus.getDefault().register(this);

        mRecyclerView = view.findViewById(R.id.recyler_tab);
        mDiscuss = view.findViewById(R.id.iv_discuss);
        mTvEmpty  = view.findViewById(R.id.tv_popu_empty);

        mDiscuss.setOnClickListener(this);

        initAdapter();
        // Loads the first page at once. initAdapter must already have run, because the response
        // handler writes into gifListAdapter and mTvEmpty.
        communityGiftList(communtiyId ,page) ;



        //设置外部可点击
        this.setOutsideTouchable(true);
        /* 设置弹出窗口特征 */
        // 设置视图
        this.view.setFocusable(true);
        this.view.setFocusableInTouchMode(true);

        // A non-null background lets the popup react to outside touches and the back key on older
        // platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        // Dismisses on release above the panel. For example, if the panel's top is 600 px,
        // releasing at y=300 closes the popup, while releasing at y=700 does not.
        this.view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Top edge of the content panel inside the root view; everything above it is
                // backdrop.
                int height = CommuniDetailGifPopuwindow.this.view.findViewById(R.id.ll_popu_view).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every event that reaches the root, so backdrop touches
                // do nothing else.
                return true;
            }
        });

        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体的高和宽
        this.setHeight(-1);
        this.setWidth(-1);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.collect_anim);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    private void initAdapter() {

        gifListAdapter = new GifListAdapter(mContext);


        // An IndexOutOfBoundsException thrown during layout is printed and swallowed instead of
        // crashing the popup; the rest of that layout pass is skipped.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace() ;
                }
            }
        };


        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(gifListAdapter);


            gifListAdapter.setNewData(productListBeanList);
            // Fires when the list is scrolled to its end while load-more is enabled. It moves the
            // field to the next page first, so communityGiftList and any later rollback use the
            // same number.
            gifListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {

                    LogUtils.e("==================加载");
                    page++ ;
                    communityGiftList(communtiyId ,page) ;

                }
            } , mRecyclerView);

            gifListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    int id = view.getId();
                    // Only the receive area of a row reacts; other child clicks are ignored.
                    if (id == R.id.ll_receive_view){
                            // Drops rapid repeated taps so one tap opens at most one screen.
                            if (AppUtils.noFastClick()) {
                                if (!AccountManageUtil.isLogin(mContext)) {
                                    // A user who is not logged in goes to login instead, and the
                                    // entry is not opened.
                                    ActivityUtils.startActivity(LoginActivity.class);
                                    return ;
                                }

                                Bundle bundle = new Bundle();
                                // The entry's jump URL is passed under the "webView" key; position
                                // indexes the adapter's current data, so it matches the tapped
                                // row.
                                bundle.putString("webView", gifListAdapter.getData().get(position).getJumpUrl());
                                ActivityUtils.startActivity(bundle, WebViewActivity.class);
                            }


                    }}
            });

        }
    }

    //礼物列表
    @SuppressLint("CheckResult")
    public void communityGiftList(long communityId ,int page) {

        // Requests one page of the community's gifts, 8 per page, on an io thread and handles the
        // result on the main thread.
        RetrofitService.getInstance().create(HttpService.class).communityGiftList(communityId,page,8) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommunityGiftBean>() {

                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(CommunityGiftBean respond) {
                        if (respond.getCode() == 200) {
                            if (respond != null && respond.getData() != null && respond.getData().getList() != null) {
                                // Copies the response list into a new list before giving it to the
                                // adapter.
                                List<CommunityGiftBean.DataBean.ListBean> infosBeans = new ArrayList<>();

                                infosBeans.addAll(respond.getData().getList());
                                int num = infosBeans.size();
                                if (num > 0) {
                                    mTvEmpty.setVisibility(View.GONE);
                                    // This page is the method argument, not the field, so the
                                    // branch follows the page this response answers. Page 1
                                    // replaces the list, and later pages append to it.
                                    if (1 == page) {
                                        gifListAdapter.setNewData(infosBeans);
                                    } else if (page > 1) {
                                        // A full page of 8 means more may follow, so load-more
                                        // stays on. For example, with 19 gifts, pages 1 and 2
                                        // return 8 each, and page 3 returns 3 and ends loading.
                                        if (num == 8) {
                                            gifListAdapter.addData(infosBeans);
                                            gifListAdapter.loadMoreEnd(false);
                                            gifListAdapter.setEnableLoadMore(true);
                                            gifListAdapter.loadMoreComplete();
                                        } else {
                                            // Fewer than 8 rows marks the last page;
                                            // loadMoreEnd(true) hides the end footer and load-more
                                            // is switched off.
                                            gifListAdapter.addData(infosBeans);
                                            gifListAdapter.loadMoreEnd(true);
                                            gifListAdapter.setEnableLoadMore(false);
                                            gifListAdapter.loadMoreComplete();
                                        }
                                    }
                                } else {

                                    // An empty first page shows the empty text; an empty later
                                    // page only stops loading.
                                    if (page == 1) {
                                        mTvEmpty.setVisibility(View.VISIBLE);
                                    }
                                    gifListAdapter.loadMoreEnd(true);
                                    gifListAdapter.setEnableLoadMore(false);
                                    gifListAdapter.loadMoreComplete();
                                }
                            }
                    }else{
                            // Any code other than 200 shows the server's message and leaves the
                            // list unchanged.
                            ToastUtils.showCenterToast(respond.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Only a failed later page is rolled back and marked as failed, so the
                        // user can retry it; a failed first page leaves the list as it is.
                        if (page > 1) {
                            CommuniDetailGifPopuwindow.this.page--;
                            gifListAdapter.loadMoreFail();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void onDismiss() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_discuss) {
            dismiss();

        }
    }
}
