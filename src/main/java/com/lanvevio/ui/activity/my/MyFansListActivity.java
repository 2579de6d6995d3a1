/*
 * Shows the user's followers in a paged list with pull-to-refresh, load-more and a follow or
 * unfollow button on each row. MyCommListPresrnter fetches pages of 8 through getFunAttList(1, 8,
 * lastId) and answers in loadAttentionList. That method replaces the rows when lastId is empty,
 * appends them otherwise, and then stores the next cursor. A follow-button tap saves the row's
 * item in focusItem and sends a follow or unfollow request. loadFocusUsaer and loadFocusCancelUser
 * then flip that item's isMutualFun flag. Leaving the screen posts an update_my_user_info event
 * before the normal back handling.
 */
package com.lanvevio.ui.activity.my;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.my.MyFunsListAdapter;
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

/**
 * description: 我的粉丝
 */
public class MyFansListActivity extends BaseActivity<MyCommListPresrnter> implements MyCommListView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;
    RelativeLayout mTitlebar;
    RelativeLayout mRlBottomView;

    /**
     * Paging cursor. The empty string marks a first-page request, as tested with AppUtils.isSpace.
     */
    private String lastId = "";
    private ClassicsHeader mRefreshHeader;
    private MyCommListPresrnter myCommListPresrnter;
    private MyFunsListAdapter myFunsListAdapter;
    /**
     * Row whose follow button was last tapped.
     */
    private int itemPositon;
    /**
     * Item whose follow button was last tapped. loadFocusUsaer and loadFocusCancelUser update this
     * item if it is still in the list.
     */
    private Object focusItem;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_fans_list;
    }

    @Override
    protected MyCommListPresrnter initPresenter() {
        myCommListPresrnter = new MyCommListPresrnter(this);
        return myCommListPresrnter;
    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //设置状态栏的颜色
                StatusBarUtil.setStatusTextColor(true, MyFansListActivity.this);
                StatusBarUtil.setStatusBarColor(MyFansListActivity.this, R.color.white);
            }
        }, 10);
        initTitle();
        initSwipeRefreshLayout();
        initAdapter();
        // The first argument 1 is passed unchanged on every request. 8 is the page size that
        // loadAttentionList compares the returned count against.
        myCommListPresrnter.getFunAttList(1, 8, lastId);

    }


    /**
     * 设置左上角的返回、标题
     */
    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle(R.string.my_funs_title);
        titleHolder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        mRefreshHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();    //获取头部
        mRefreshHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);    //请求下拉刷新
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myFunsListAdapter = new MyFunsListAdapter(this);
        recyclerView.setAdapter(myFunsListAdapter);
        // A zero change duration makes notifyItemChanged after a follow toggle redraw the row at
        // once, without a change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        myFunsListAdapter.setOnLoadMoreListener(this, recyclerView);
        myFunsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemPositon = position;
                switch (view.getId()) {
                    case R.id.iv_user_icon:
                    // Tapping the avatar and tapping anywhere on the row both open the same user
                    // detail.
                    case R.id.rl_root_view:
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(myFunsListAdapter.getData().get(position).getUserId() + "");
                        }
                        break;
                    case R.id.tv_btn_focus:
                        if (AppUtils.noFastClick2()) {
                            // The item itself is kept, not only its position. The response
                            // callbacks find it with indexOf, so they still work if rows have
                            // shifted before the reply arrives.
                            focusItem = myFunsListAdapter.getData().get(position);
                            // isMutualFun 0 sends a follow request, and any other value sends an
                            // unfollow request.
                            if (myFunsListAdapter.getData().get(position).getIsMutualFun() == 0) {
                                myCommListPresrnter.funAttUser(myFunsListAdapter.getData().get(position).getUserId());
                            } else {
                                myCommListPresrnter.funCancelAttUser(myFunsListAdapter.getData().get(position).getUserId());
                            }
                        }
                        break;
                }
            }
        });

    }


    /**
     * Customises the shared empty layout with a follower-specific icon, text, colour and size, and
     * hides the bottom view.
     */
    private void initEmptyView() {
        View empty_view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        myFunsListAdapter.setEmptyView(empty_view);
        TextView emptyText = empty_view.findViewById(R.id.tv_empty);
        ImageView iv_empty_icon = empty_view.findViewById(R.id.iv_empty_icon);
        iv_empty_icon.setImageResource(R.mipmap.pic_fensi);
        emptyText.setText(R.string.fans_empty_txt);
        emptyText.setTextColor(Color.parseColor("#C0C0C0"));
        emptyText.setTextSize(15);
        mRlBottomView.setVisibility(View.GONE);
    }

    private void initBomView() {
        mRlBottomView.setVisibility(View.GONE);
        View bom_view = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) recyclerView.getParent(), false);
        myFunsListAdapter.setFooterView(bom_view);
        TextView textView = bom_view.findViewById(R.id.tv_empty);
        textView.setText("暂无更多粉丝");
    }

    @Override
    public void loadCommListSuccess(CommFunAttBean commFunAttBean) {
    }

    @Override
    public void loadAttentionList(FunAttenTionBean funAttenTionBean) {
        if (funAttenTionBean != null && funAttenTionBean.getData() != null && funAttenTionBean.getData().getList() != null) {
            int size = funAttenTionBean.getData().getList().size();
            if (AppUtils.isSpace(lastId)) {
                myFunsListAdapter.setNewData(funAttenTionBean.getData().getList());
                // Only a first page can set the empty view here: an empty first list replaces the
                // rows and then shows the placeholder.
                if (size == 0) {
                    initEmptyView();
                }
            } else {
                if (size > 0) {
                    myFunsListAdapter.addData(funAttenTionBean.getData().getList());
                }
            }
            lastId = "" + funAttenTionBean.getData().getLastId();
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            // A full page of 8 removes any earlier "no more" footer and keeps load-more on. A
            // shorter page disables load-more and adds the footer. For example, 3 rows on a later
            // page are appended and end paging.
            if (size == 8) {
                myFunsListAdapter.removeAllFooterView();
                myFunsListAdapter.setEnableLoadMore(true);
            } else {
                myFunsListAdapter.setEnableLoadMore(false);
                initBomView();
                mRefreshLayoutAn.setEnableLoadmore(true);
            }
            myFunsListAdapter.loadMoreEnd(false);
            myFunsListAdapter.loadMoreComplete();
        } else {
            // On an empty first page the adapter's current rows are cleared and the empty view is
            // set.
            if (AppUtils.isSpace(lastId)) {
                myFunsListAdapter.setNewData(null);
                initEmptyView();
            }
            // The refresh spinner is finished in both branches, but only when it is running.
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            myFunsListAdapter.setEnableLoadMore(false);
            mRlBottomView.setVisibility(View.VISIBLE);
            mRefreshLayoutAn.setEnableLoadmore(true);
        }
    }

    @Override
    public void loadCommFunAtt() {

    }

    @Override
    public void loadFocusUsaer() {
        // indexOf returns -1 when the item is no longer in the list, for example after a refresh
        // replaced the rows, and then nothing changes.
        int index = myFunsListAdapter.getData().indexOf(focusItem);
        if (index < 0) {
            return;
        }
        // With the flag at 1, the next tap on this row's follow button sends an unfollow request.
        // notifyItemChanged rebinds only this row.
        myFunsListAdapter.getData().get(index).setIsMutualFun(1);
        myFunsListAdapter.notifyItemChanged(index);
    }

    @Override
    public void loadCommCancelFunAtt() {

    }

    @Override
    public void loadFocusCancelUser() {
        int index = myFunsListAdapter.getData().indexOf(focusItem);
        if (index < 0) {
            return;
        }
        // With the flag back at 0, the next tap on this row's follow button sends a follow request
        // again.
        myFunsListAdapter.getData().get(index).setIsMutualFun(0);
        myFunsListAdapter.notifyItemChanged(index);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // Requests the page after lastId, with the same page size of 8.
        myCommListPresrnter.getFunAttList(1, 8, lastId);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the cursor before the request makes loadAttentionList treat the reply as a
        // first page and replace the rows. A footer left from a short page is removed only if that
        // reply is a full page.
        lastId = "";
        myCommListPresrnter.getFunAttList(1, 8, "");
    }

    @Override
    public void onBackPressed() {
        // The title bar's back icon also calls this method, so both ways of leaving post the event
        // before the activity is finished.
        EventBus.getDefault().post("", "update_my_user_info");
        super.onBackPressed();
    }
}
