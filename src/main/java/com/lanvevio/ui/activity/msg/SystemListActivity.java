/*
 * Shows a paged list of system messages with pull-to-refresh and pull-up paging. initView sets up
 * the title, refresh layout and adapter, then asks SystemPresenter for a page of 8 with an empty
 * cursor. The presenter answers through loadSystemListSuccess or loadingView. lastId is the paging
 * cursor shared by refresh, load-more and the appeal_success event: a first-page cursor makes the
 * result replace the list, any other appends to it. loadMoerFlag records that a short page
 * arrived, after which pull-up only closes the footer until a refresh resets it.
 */
package com.lanvevio.ui.activity.msg;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.msg.SystemListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.message.SystemMsgList;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.presenter.msg.SystemPresenter;
import com.lanvevio.ui.view.msg.SystemListView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SystemListActivity extends BaseActivity<SystemPresenter> implements SystemListView, OnRefreshListener, OnLoadmoreListener {
    RelativeLayout mTitlebar;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;
    private SystemListAdapter systemListAdapter;
    private SystemPresenter systemPresenter;
    /**
     * Set to true when a page brings fewer than 8 items, and back to false on a full page or a
     * refresh.
     */
    private boolean loadMoerFlag = false;
    protected boolean isFirstVisibale = true;
    /**
     * Empty asks for the first page; after each page it holds the response's lastId for the next
     * request.
     */
    private String lastId = "";
    private ClassicsHeader mClassicsHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_list;
    }

    @Override
    protected SystemPresenter initPresenter() {
        systemPresenter = new SystemPresenter(this);
        return systemPresenter;
    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                StatusBarUtil.setStatusTextColor(true, SystemListActivity.this);
                StatusBarUtil.setStatusBarColor(SystemListActivity.this, R.color.white);
            }
        }, 10L);
        initTitle();
        initRefreshLayout();
        initAdapter();
        // Must come after initAdapter, because the success callback writes into systemListAdapter.
        systemPresenter.systemMsgList(lastId,8);
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(mTitlebar);
        holder.defineTitle("系统消息");
        holder.defineLeft(R.mipmap.back_black, v -> finish());
    }

    /**
     * Only type "sys" reloads. Clearing lastId makes the result replace the list instead of
     * appending to it.
     */
    @Subscriber(tag = "appeal_success")
    private void resultsGame(String type){
        if ("sys".equals(type)){
            lastId = "";
            systemPresenter.systemMsgList("",8);
        }
    }

    private void initRefreshLayout() {
        // The cast needs the layout's refresh header to be a ClassicsHeader, or a
        // ClassCastException is thrown here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableNestedScroll(true);
        // With auto load-more off, the next page is asked for only when the user pulls up, through
        // onLoadmore.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setHeaderHeight(60);
    }

    private void initAdapter() {
        systemListAdapter = new SystemListAdapter(this);
        // A zero change duration stops items from animating when their data changes.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setAdapter(systemListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException from the layout pass is printed and that pass ends
                // early, instead of crashing the activity.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        systemListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data directly, so the bean is the one shown in the
                // tapped row.
                SystemMsgList.DataBean.ListBean bean = systemListAdapter.getData().get(position);
                switch (view.getId()){
                    case R.id.tv_apply:
                        // The tap goes on only when AppUtils.noFastClick2() returns true.
                        if (AppUtils.noFastClick2()){
                            Bundle bundle = new Bundle();
                            bundle.putLong("objectId",bean.getObjectId());
                            bundle.putInt("type",getType(bean.getTemplateEnglishName()));
                            bundle.putLong("systemMessageId",bean.getSystemMessageId());
                            // The three block templates open SystemCommunityDetailActivity and
                            // every other template opens SystemCommDetailActivity; both get the
                            // same three extras.
                            if ("blocked".equals(bean.getTemplateEnglishName()) || "blacklist".equals(bean.getTemplateEnglishName()) || "permanentBlocked".equals(bean.getTemplateEnglishName())){
                                ActivityUtils.startActivity(bundle,SystemCommunityDetailActivity.class);
                            }else{
                                ActivityUtils.startActivity(bundle,SystemCommDetailActivity.class);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Maps a template name to the type code sent to the detail screens, e.g. "deleteSpeakComment"
     * gives 4, "blocked" and "permanentBlocked" both give 5, and an unknown name gives 0. The
     * string switch throws NullPointerException for a null name.
     */
    private int getType(String templateEnglishName) {
        int flag = 0;
        switch (templateEnglishName){
            case "deleteEvaluation"://删除评论恢复发布
                flag = 2;
                break;
            case "deleteEvaluationComment"://删除评论的回复恢复发布
                flag = 3;
                break;
            case "deleteSpeak"://删除帖子恢复发布
                flag = 1;
                break;
            case "deleteSpeakComment"://删除帖子的回复恢复发布
                flag = 4;
                break;
            case "blacklist"://拉黑恢复发布
                flag = 6;
                break;
            case "permanentBlocked":
            case "blocked":
                flag = 5;
                break;
            default:
                break;
        }

        return flag;
    }

    private void initEmptyView() {
        // The parent is passed only for layout params; false keeps the view unattached so the
        // adapter can place it.
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        systemListAdapter.setEmptyView(view);
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        // Closes the pull-up footer in case this empty first page answered a load-more.
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Once a short page has arrived, pulling up sends no request and only closes the footer.
        if (!loadMoerFlag) {
            systemPresenter.systemMsgList(lastId,8);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()){
            // Refresh resets paging: the cursor is cleared, the end flag dropped and the "no more"
            // footer removed, so the next result replaces the list.
            if (null != mRefreshLayout) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                systemListAdapter.removeAllFooterView();
                systemPresenter.systemMsgList("",8);
            }
        }else{
            // Offline, nothing is requested and the list stays as it is.
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        // Runs on both branches, so the header closes after 2 seconds even if no response has
        // arrived.
        stopRefresh();
    }

    private void stopRefresh() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Skips the call when the layout is gone or the refresh has already ended.
                if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        }, 2000L);
    }

    private void initBomView() {
        // Inflated with the list's parent for layout params only; the adapter shows it as the list
        // footer.
        View view = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerView.getParent(), false);
        systemListAdapter.setFooterView(view);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无更多系统消息");
    }

    /**
     * Called for a short or missing page: hides the loading views, closes load-more and shows the
     * "no more" footer.
     */
    public void setloadEndImg() {
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
        initBomView();
    }

    @Override
    public void loadingView(boolean start) {
        // a page that failed: the loading indicators and the footer close, and pulling up asks again
        if (!start) {
            progressBar.setVisibility(View.GONE);
            custom_imageview_progress_title.setVisibility(View.GONE);
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void loadSystemListSuccess(SystemMsgList msgList) {
        // Closed first, because this callback answers load-more requests as well as refreshes.
        mRefreshLayout.finishLoadmore();
        // An empty first page shows the empty view; the code below still runs, so a list of size 0
        // also adds the end footer.
        if (AppUtils.isSpace(lastId)){
            if (msgList == null || msgList.getData()== null
                    || msgList.getData().getList() == null || msgList.getData().getList().size() == 0){
                //历史消息为空，无数据
                initEmptyView();
            }
        }
        if (null != msgList && null != msgList.getData() && null != msgList.getData().getList()) {
            // Example: a page of 8 leaves paging open; a page of 5 shows the end footer and sets
            // the flag, so the next pull-up sends nothing.
            if (msgList.getData().getList().size() < 8){
                setloadEndImg();
                loadMoerFlag = true;
            }else {
                loadMoerFlag = false;
            }
            // AppUtils.isSpace(lastId) decides between replacing the data (first page) and
            // appending (later pages).
            if (AppUtils.isSpace(lastId)) {
                systemListAdapter.setNewData(msgList.getData().getList());
            } else {
                systemListAdapter.addData(msgList.getData().getList());
            }
            // String concatenation turns the response's lastId into the cursor for the next
            // request.
            lastId = ""+msgList.getData().getLastId();
        } else {
            // A response without a list shows the end footer but leaves lastId and loadMoerFlag
            // unchanged.
            setloadEndImg();
        }
    }

}
