package com.lanvevio.ui.activity.msg;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.msg.LikeListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.message.UserMsgLike;
import com.lanvevio.ui.presenter.msg.LikeListPresenter;
import com.lanvevio.ui.view.msg.LikeListView;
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

public class LikeListActivity extends BaseActivity<LikeListPresenter> implements LikeListView, OnRefreshListener, OnLoadmoreListener {

    RelativeLayout mTitlebar;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;

    private LikeListAdapter likeListAdapter;
    private LikeListPresenter likeListPresenter;
    private ClassicsHeader mClassicsHeader;
    private boolean loadMoerFlag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like_list;
    }

    @Override
    protected LikeListPresenter initPresenter() {
        likeListPresenter = new LikeListPresenter(this);
        return likeListPresenter;
    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                StatusBarUtil.setStatusTextColor(true, LikeListActivity.this);
                StatusBarUtil.setStatusBarColor(LikeListActivity.this, R.color.white);
            }
        }, 10L);

        initTitle();
        initRefreshLayout();
        initAdapter();

        lastId = "";
        likeListPresenter.userMsgLike(lastId, 8);
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(mTitlebar);
        holder.defineTitle("点赞");
        holder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRefreshLayout() {
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableNestedScroll(true);
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setHeaderHeight(60);
    }

    private void initAdapter() {
        likeListAdapter = new LikeListAdapter(this);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setAdapter(likeListAdapter);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        likeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserMsgLike.DataBean.ListBean listBean = likeListAdapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.iv_user_icon_a:
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(listBean.getLikeUserList().get(0).getUserId() + "");
                        }
                        break;
                    case R.id.iv_user_icon_b:
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(listBean.getLikeUserList().get(1).getUserId() + "");
                        }
                        break;
                    case R.id.iv_user_icon_c:
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(listBean.getLikeUserList().get(2).getUserId() + "");
                        }
                        break;
                }
            }
        });
    }


    private void initEmptyView() {
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        likeListAdapter.setEmptyView(view);
        ImageView iv_empty_icon = view.findViewById(R.id.iv_empty_icon);
        iv_empty_icon.setImageResource(R.mipmap.wudianzan);
        TextView view1 = view.findViewById(R.id.tv_empty);
        view1.setTextColor(Color.parseColor("#C0C0C0"));
        view1.setText("暂无点赞消息");
        view1.setTextSize(15);
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
    }

    private String lastId = "";

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (!loadMoerFlag) {
            likeListPresenter.userMsgLike(lastId, 8);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            if (null != mRefreshLayout) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                likeListAdapter.removeAllFooterView();
                likeListPresenter.userMsgLike(lastId, 8);
            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        stopRefresh();
    }

    protected boolean isFirstVisibale = true;

    private void stopRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        }, 2000);
    }

    @Override
    public void loadLikeListSuccess(UserMsgLike likeList) {
        mRefreshLayout.finishLoadmore();
        if (AppUtils.isSpace(lastId)) {
            if (null == likeList || null == likeList.getData() || null == likeList.getData().getList() || likeList.getData().getList().size() == 0) {
                initEmptyView();
            }
        }

        if (null != likeList && null != likeList.getData() && null != likeList.getData().getList()) {
            if (likeList.getData().getList().size() < 8) {
                setloadEndImg();
                loadMoerFlag = true;
            } else {
                loadMoerFlag = false;
            }

            if (AppUtils.isSpace(lastId)) {
                likeListAdapter.setNewData(likeList.getData().getList());
            } else {
                likeListAdapter.addData(likeList.getData().getList());
            }

            lastId = likeList.getData().getLastId() + "";

            // Unread message ids joined by '-', trailing separator trimmed before sending
            String msgIds = "";
            for (int i = 0; i < likeList.getData().getList().size(); i++) {
                if (likeList.getData().getList().get(i).getReadStatus() == 0) {
                    msgIds = likeList.getData().getList().get(i).getMessageId() + "-" + msgIds;
                }
            }

            if(!AppUtils.isSpace(msgIds)){
                likeListPresenter.likeMessageUpdate(msgIds.substring(0, msgIds.length()-1));
            }
        } else {
            setloadEndImg();
        }
    }

    @Override
    public void loadingView(boolean start) {
        // a page that failed: the footer closes, and pulling up asks for the page again
        if (!start) {
            mRefreshLayout.finishLoadmore();
        }
    }

    private void initBomView() {
        View view = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerView.getParent(), false);
        likeListAdapter.setFooterView(view);
        TextView view1 = view.findViewById(R.id.tv_empty);
        view1.setText("暂无更多点赞");
    }

    public void setloadEndImg() {
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
        initBomView();
    }
}
