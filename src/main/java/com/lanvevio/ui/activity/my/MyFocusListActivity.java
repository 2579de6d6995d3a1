/*
 * Shows the user's follow list as a pull-to-refresh, pageable list and lets each row's button
 * follow or unfollow that user. initView wires the title, refresh header and adapter, then asks
 * the presenter for the first page. The presenter answers through loadAttentionList, which
 * replaces or appends rows and chooses between load-more and an end footer. lastId is the shared
 * cursor: it starts empty, each response overwrites it, and onRefresh resets it. A follow tap
 * records the row in focusItem, and loadFocusUsaer or loadFocusCancelUser then flips that row's
 * flag.
 */
package com.lanvevio.ui.activity.my;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.my.MyFocusListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.CommFunAttBean;
import com.lanvevio.entity.FunAttenTionBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.presenter.my.MyCommListPresrnter;
import com.lanvevio.ui.view.my.MyCommListView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.widget.ClassicsHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyFocusListActivity extends BaseActivity<MyCommListPresrnter> implements OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, MyCommListView {

    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;
    RelativeLayout mTitlebar;

    RelativeLayout mRlBottomView;
    private ClassicsHeader classicsHeader;
    /**
     * Paging cursor sent with every list request. A blank value sends the reply down the
     * first-page path, both initially and after onRefresh.
     */
    private String lastId = "";
    private MyFocusListAdapter myFocusListAdapter;

    private MyCommListPresrnter myCommListPresrnter;

    @Override
    protected MyCommListPresrnter initPresenter() {
        // Kept in a field as well as returned so the click, paging and refresh handlers can call
        // it directly.
        myCommListPresrnter = new MyCommListPresrnter(this);
        return myCommListPresrnter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_focus_list;
    }

    @Override
    protected void initView() {
        // Status bar styling is posted through a Handler to run 10 ms later rather than inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusTextColor(true, MyFocusListActivity.this);
                StatusBarUtil.setStatusBarColor(MyFocusListActivity.this, R.color.white);

            }
        }, 10);

        initTitle();
        initSwipeRefreshLayout();
        initAdapter();

        // The 8 passed here matches the size == 8 test in loadAttentionList, which decides whether
        // another page may exist.
        myCommListPresrnter.getFunAttList(0,8,lastId);
    }


    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);

        titleHolder.defineTitle(R.string.my_focus_title);
        titleHolder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void initSwipeRefreshLayout() {
        // The cast assumes the layout sets a ClassicsHeader as the refresh header; any other
        // header type throws ClassCastException here.
        classicsHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        classicsHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myFocusListAdapter = new MyFocusListAdapter(this);
        recyclerView.setAdapter(myFocusListAdapter);
        // A zero change duration makes the notifyItemChanged call after a follow toggle redraw
        // without the change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);

        myFocusListAdapter.setOnLoadMoreListener(this, recyclerView);
        myFocusListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last tapped row is kept.
                itemPositon = position;
                switch (view.getId()) {
                    case R.id.tv_btn_focus:
                        if (AppUtils.noFastClick2()) {
                            focusItem = myFocusListAdapter.getData().get(position);

                            // A row whose focusFlag is true sends funAttUser, and one whose flag
                            // is false sends funCancelAttUser. The matching callback below then
                            // sets the flag to the opposite value.
                            if (myFocusListAdapter.getData().get(position).isFocusFlag()) {
                                myCommListPresrnter.funAttUser(myFocusListAdapter.getData().get(position).getUserId());
                            } else {
                                myCommListPresrnter.funCancelAttUser(myFocusListAdapter.getData().get(position).getUserId());
                            }
                        }

                        break;
                    case R.id.rl_root_view:
                    case R.id.iv_user_icon:
                        if (AppUtils.noFastClick2()) {
                            // Tapping the row or its avatar opens the same user page, keyed by the
                            // user ID turned into a string.
                            AppUtils.userHeadDetail(myFocusListAdapter.getData().get(position).getUserId() + "");
                        }
                        break;
                }
            }
        });
    }

    private void initEmptyView() {
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter takes it as its empty view.
        View empty = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        myFocusListAdapter.setEmptyView(empty);
        ((ImageView) empty.findViewById(R.id.iv_empty_icon)).setImageResource(R.mipmap.pic_guanzhu);
        TextView tvEmptyMsg = (TextView) empty.findViewById(R.id.tv_empty);
        tvEmptyMsg.setText(R.string.focus_empty_txt);
        mRlBottomView.setVisibility(View.GONE);
    }

    private void initBomView() {
        mRlBottomView.setVisibility(View.GONE);
        View bom = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) recyclerView.getParent(), false);
        // End-of-list footer; loadAttentionList removes it again when a full page arrives.
        myFocusListAdapter.setFooterView(bom);
        TextView tvEmptyMsg = (TextView) bom.findViewById(R.id.tv_empty);
        tvEmptyMsg.setText("暂无更多关注");
    }

    @Override
    public void loadCommListSuccess(CommFunAttBean resultBean) {

    }

    @Override
    public void loadCommCancelFunAtt() {
    }

    @Override
    public void loadCommFunAtt() {

    }

    @Override
    public void loadAttentionList(FunAttenTionBean resultBean) {
        // Missing body, data or list. On a first page the empty view is set. Paging is turned off,
        // and the bottom view is then made visible after initEmptyView hid it, so it ends up
        // shown.
        if (resultBean == null || resultBean.getData() == null || resultBean.getData().getList() == null) {
            if (AppUtils.isSpace(lastId)){
                initEmptyView();
            }
            myFocusListAdapter.setEnableLoadMore(false);
            mRlBottomView.setVisibility(View.VISIBLE);
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            mRefreshLayoutAn.setEnableLoadmore(true);
        } else {
            int size = resultBean.getData().getList().size();
            // On a first page the rows are replaced, and zero rows shows the empty view. Later
            // pages append only when they are non-empty.
            if (AppUtils.isSpace(lastId)) {
                myFocusListAdapter.setNewData(resultBean.getData().getList());
                if (size == 0) {
                    initEmptyView();
                }
            } else if (size > 0) {
                myFocusListAdapter.addData(resultBean.getData().getList());
            }
            // The cursor is taken from every non-null response, including an empty page.
            lastId = resultBean.getData().getLastId() + "";
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }

            // Only an exactly full page keeps load-more on. With 8 rows the end footer is removed
            // and paging is enabled; with 5 rows, or 0, paging is disabled and the end footer is
            // added.
            if (size == 8) {
                myFocusListAdapter.removeAllFooterView();
                myFocusListAdapter.setEnableLoadMore(true);
            } else {
                myFocusListAdapter.setEnableLoadMore(false);
                initBomView();
                mRefreshLayoutAn.setEnableLoadmore(true);
            }
            // Both calls run after either branch, so the adapter's in-progress load state is
            // cleared once the page is applied.
            myFocusListAdapter.loadMoreEnd(false);
            myFocusListAdapter.loadMoreComplete();
        }
    }

    private int itemPositon;
    /**
     * Item whose follow button was last tapped. The callbacks update it if it is still in the list.
     */
    private Object focusItem;

    @Override
    public void loadFocusUsaer() {
        // The recorded row is found by equality, not by itemPositon. If a refresh between the tap
        // and the reply removed the row, nothing changes; if it shifted the row, the row is
        // updated at its new index.
        int index = myFocusListAdapter.getData().indexOf(focusItem);
        if (index < 0) {
            return;
        }
        myFocusListAdapter.getData().get(index).setFocusFlag(false);
        myFocusListAdapter.notifyItemChanged(index);
    }

    @Override
    public void loadFocusCancelUser() {
        // Mirror of loadFocusUsaer, setting the flag back to true.
        int index = myFocusListAdapter.getData().indexOf(focusItem);
        if (index < 0) {
            return;
        }
        myFocusListAdapter.getData().get(index).setFocusFlag(true);
        myFocusListAdapter.notifyItemChanged(index);

    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the cursor stored by the last response.
        myCommListPresrnter.getFunAttList(0,8,lastId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the cursor makes the reply take the first-page path, which replaces the rows.
        lastId = "";
        myCommListPresrnter.getFunAttList(0,8,lastId);
    }


    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed() so subscribers to "update_my_user_info" are told
        // before this screen finishes. The payload is an empty string.
        EventBus.getDefault().post("", "update_my_user_info");
        super.onBackPressed();
    }
}
