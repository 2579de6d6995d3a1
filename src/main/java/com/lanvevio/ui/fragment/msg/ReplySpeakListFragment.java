/*
 * Shows the replies the user has received as a list with pull-to-refresh and pull-up paging. Pages
 * of eight are requested through the presenter with a lastId cursor, where an empty cursor means
 * the first page. loadSpeakListSuccess either replaces or appends the list, moves the cursor and
 * decides whether more pages exist. The first load waits until the fragment first becomes visible,
 * and a refresh resets the cursor. Tapping a row opens the post or its reply thread, and a
 * "has_read" event marks the last tapped row as read.
 */
package com.lanvevio.ui.fragment.msg;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.msg.SpeakReplyMsgAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.message.UserMsgSpeakBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.activity.msg.AtSpeakReplyListActivity;
import com.lanvevio.ui.presenter.msg.ReplyListPresenter;
import com.lanvevio.ui.view.msg.ReplyLsitView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Description: 我收到的
 */
public class ReplySpeakListFragment extends BaseFragment<ReplyListPresenter> implements ReplyLsitView, OnRefreshListener, OnLoadmoreListener {
    /**
     * The ViewBinder fills these view fields, so they must stay non-private.
     */
    FrameLayout mRootView;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;


    ProgressBar progressBar;
    TextView custom_imageview_progress_title;

    View viewLoad;
    ClassicsFooter footerLoadView;

    private SpeakReplyMsgAdapter speakReplyMsgAdapter;

    /**
     * setUserVisibleHint clears this once it sends the first request while online. While it stays
     * true, becoming visible schedules the first page.
     */
    protected boolean isFirstVisibale = true;
    private ReplyListPresenter replyListPresenter;

    /**
     * True once a page came back with fewer than eight items, meaning there are no more pages.
     * onLoadmore then only closes the footer.
     */
    private boolean loadMoerFlag = false;
    /**
     * Paging cursor taken from the last response. An empty string asks for the first page.
     */
    private String lastId = "";


    public ReplySpeakListFragment() {
        // Required empty public constructor
    }

    public static ReplySpeakListFragment newInstance() {
        ReplySpeakListFragment fragment = new ReplySpeakListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected ReplyListPresenter initPresenter() {
        replyListPresenter = new ReplyListPresenter(this);
        return replyListPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reply_speak_list;
    }

    @Override
    protected void initView(View viewRoot) {
        // Paired with the unregister in onDestroy. While registered, the "has_read" event reaches
        // hasRead.
        EventBus.getDefault().register(this);

        initRefreshLayout();
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Taken from the latest page response and passed unchanged to the reply-thread screen.
     */
    private int needLastValue;

    private void initAdapter() {
        speakReplyMsgAdapter = new SpeakReplyMsgAdapter(getActivity());
        // A zero change duration makes the notifyItemChanged in hasRead redraw the row without a
        // fade.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setAdapter(speakReplyMsgAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException during layout is printed and swallowed instead of
                // ending the app.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);

        speakReplyMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is kept in a field, and hasRead later updates this same item.
                itemBean = speakReplyMsgAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_user_icon:  //用户头像
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(itemBean.getUserId() + "");
                        }
                        break;

                    case R.id.rl_root_view:   //说说跳转到说说详情
                        if (AppUtils.noFastClick2()) {
                            // A deleted item only shows a toast chosen by delType: types 1 and 3
                            // get their own messages and any other type gets a generic one.
                            if (itemBean.getDelStatus() == 1) {
                                if (itemBean.getDelType() == 1) {
                                    ToastUtils.showCenterToast("该动态已被删除");
                                } else if (itemBean.getDelType() == 3) {
                                    ToastUtils.showCenterToast("该测评已被删除");
                                } else {
                                    ToastUtils.showCenterToast("该消息已被删除");
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                //跳转到说说详情
                                bundle.putLong("speakId", itemBean.getSpeakId());
                                bundle.putString("commentId", "" + itemBean.getCommentId());

                                // A zero parentCommentId opens the post detail marked as a reply.
                                // Any other value opens the reply-thread screen with the parent
                                // comment, community, replier and row position.
                                if (0 == itemBean.getParentCommentId()) {
                                    //跳转到说说详情
                                    bundle.putString("reply", "reply");
                                    ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                                } else {

                                    bundle.putInt("needLastValue", needLastValue);
                                    bundle.putInt("position", position);
                                    bundle.putString("parentCommentId", "" + itemBean.getParentCommentId());
                                    bundle.putLong("gameCommunityId", itemBean.getCommunityId());
                                    bundle.putString("replyUserId", "" + itemBean.getUserId());
                                    ActivityUtils.startActivity(bundle, AtSpeakReplyListActivity.class);
                                }

                            }
                        }
                        break;
                    case R.id.tv_reply:
                        // This target skips both the fast-click guard and the deleted-item check.
                        Navigation.toSpeakDetail(itemBean.getSpeakId(), false);
                        break;
                }
            }
        });
    }

    private UserMsgSpeakBean.DataBean.ListBean itemBean;


    private void initEmptyView() {
        // The view is inflated against the RecyclerView's parent without being attached, so it
        // takes that parent's layout params.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        speakReplyMsgAdapter.setEmptyView(emptyView);
        ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        emptyIcon.setImageResource(R.mipmap.wuhuifu);
        TextView emptyTitle = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyTitle.setText("暂无动态回复");
        emptyTitle.setTextSize(15);
        emptyTitle.setTextColor(Color.parseColor("#C0C0C0"));
        // The loading footer widgets are hidden and any pending load-more is closed, so an empty
        // first page shows no spinner.
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
    }

    // 刷新布局（初始化头部）
    private ClassicsHeader mClassicsHeader;

    private void initRefreshLayout() {
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableNestedScroll(true);
        // Auto load-more is off, so the next page is requested only when the user pulls up past
        // the end.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setHeaderHeight(60f);//top
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (!loadMoerFlag) {
            // Asks for eight items after the cursor from the previous response.
            replyListPresenter.userMsgSpeakCom(lastId, 8);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayout != null) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                lastId = "";
                loadMoerFlag = false;
                // Footer views are removed before the first page is requested again, so the
                // end-of-list footer from the last round does not stay on screen.
                speakReplyMsgAdapter.removeAllFooterView();
                replyListPresenter.userMsgSpeakCom("", 8);

            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        // This runs whether or not a request was sent, so the header closes after two seconds even
        // if no response has arrived.
        stopRefresh();
    }

    private void stopRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is checked for null because this run fires two seconds after it was
                // scheduled.
                if (null != mRefreshLayout) {
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void loadSpeakListSuccess(UserMsgSpeakBean data) {
        mRefreshLayout.finishLoadmore();
        // An empty cursor means this was a first-page request, so an empty or missing list shows
        // the empty view.
        if (AppUtils.isSpace(lastId)) {
            if (null == data || data.getData() == null || data.getData().getList() == null || data.getData().getList().size() == 0) {
                initEmptyView();
            }
        }

        if (null != data && data.getData() != null && data.getData().getList() != null) {
            needLastValue = data.getData().getNeedLastValue();
            // A short page ends paging. For example, a first page of 8 items with lastId 120 keeps
            // paging open and sets the cursor to "120". If the next request returns 3 items, the
            // end footer appears and later pull-ups only close the footer.
            if (data.getData().getList().size() < 8) {
                setloadEndImg();
                loadMoerFlag = true;
            } else {
                loadMoerFlag = false;
            }
            // This check runs before lastId is overwritten below, so a first page replaces the
            // adapter data and later pages are appended.
            if (AppUtils.isSpace(lastId)) {
                speakReplyMsgAdapter.setNewData(data.getData().getList());
            } else {
                speakReplyMsgAdapter.addData(data.getData().getList());
            }
            // Appending "" turns the id into the string cursor that the next onLoadmore sends.
            lastId = data.getData().getLastId() + "";
        } else {
            // A missing list is treated like the last page, and lastId and the paging flag keep
            // their previous values.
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
        View bomView = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerView.getParent(), false);
        // This footer carries the "no more replies" text shown at the end of the list.
        speakReplyMsgAdapter.setFooterView(bomView);
        TextView emptyTitle = (TextView) bomView.findViewById(R.id.tv_empty);
        emptyTitle.setText("暂无更多回复");
    }

    /**
     * 下拉加加载更多 底部加载更多提示
     */
    public void setloadEndImg() {
        //加载更多时
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
        initBomView();
    }

    /**
     * 标示未读 已读
     */
    @Subscriber(tag = "has_read")
    public void hasRead(int position) {
        // Marks the last tapped row's item as read, then redraws the row at the position the event
        // carries.
        itemBean.setReadStatus(1);
        speakReplyMsgAdapter.notifyItemChanged(position);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first page is fetched lazily, 250 ms after the fragment first becomes visible.
        if (isVisibleToUser && isFirstVisibale) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isConnected()) {
                        // The flag is checked again inside the delayed run, so two visibility
                        // calls within the delay still send only one request.
                        if (isFirstVisibale) {
                            // The flag is cleared only when online. While offline a toast shows,
                            // and the load is tried again the next time the fragment becomes
                            // visible.
                            isFirstVisibale = false;
                            lastId = "";
                            replyListPresenter.userMsgSpeakCom(lastId, 8);
                        }
                    } else {
                        ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                    }
                }
            }, 250);

        }
    }
}
