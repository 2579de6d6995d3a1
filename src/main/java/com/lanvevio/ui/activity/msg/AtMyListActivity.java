package com.lanvevio.ui.activity.msg;

import android.graphics.Color;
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
import com.lanvevio.R;
import com.lanvevio.adapter.msg.AtListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.msg.AtListBean;
import com.lanvevio.ui.activity.community.SpeakDetailActivity;
import com.lanvevio.ui.dialog.DiscussReplyDialogFragment;
import com.lanvevio.ui.presenter.msg.AtListPresenter;
import com.lanvevio.ui.view.msg.AtListView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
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

/**
 * Lists @-mentions in pages of 8, using SmartRefreshLayout for both refresh and load-more. Unread
 * rows from each page are reported back through atLogUpdate.
 */
public class AtMyListActivity extends BaseActivity<AtListPresenter> implements AtListView, OnRefreshListener, OnLoadmoreListener {


    RelativeLayout mTitlebar;
    SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    RecyclerView mRecyclerView;

    private AtListPresenter atListPresenter;
    private AtListAdapter atListAdapter;

    private boolean loadMoerFlag = false;//标志位，true：已无更多数据，不再加载更多
    protected boolean isFirstVisibale = true;
    private String lastId = "";

    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    ClassicsFooter footerLoadView;
    View viewLoad;

    /**
     * Taken from the latest response and forwarded to the detail screens opened from a row.
     */
    private int needLastValue;

    @Override
    protected AtListPresenter initPresenter() {
        return atListPresenter = new AtListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_at_my_list;

    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                StatusBarUtil.setStatusTextColor(true, AtMyListActivity.this);
                StatusBarUtil.setStatusBarColor(AtMyListActivity.this, R.color.white);
            }
        }, 10);
        initTitle();
        initRefreshLayout();
        initAdapter();
        atListPresenter.userMsgAt(lastId, 8);
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle("@我的");
        titleHolder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRefreshLayout() {
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableNestedScroll(true);
        // Auto load-more is off, so the next page is requested only when the footer is pulled.
        mRefreshLayout.setEnableAutoLoadmore(false);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadmoreListener(this);
        mRefreshLayout.setHeaderHeight(60);
    }

    private void initAdapter() {
        atListAdapter = new AtListAdapter(this);
        //关闭条目变更动画
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setAdapter(atListAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(this) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    //捕获布局时的越界异常，避免崩溃
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        mRecyclerView.setLayoutManager(llm);

        atListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read before the switch, so every child click uses the same item at
                // this position.
                AtListBean.DataBean.ListBean listBean = atListAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.iv_user_icon:
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(listBean.getUserId() + "");
                        }
                        break;
                    case R.id.tv_reply:
                        if (AppUtils.noFastClick2()) {
                            // A row with delStatus 1 only shows a toast chosen by delType and
                            // opens nothing.
                            if (listBean.getDelStatus() == 1) {
                                if (listBean.getDelType() == 1) {
                                    ToastUtils.showCenterToast("该动态已被删除");
                                } else if (listBean.getDelType() == 2) {
                                    ToastUtils.showCenterToast("该测评已被删除");
                                } else if (listBean.getDelType() == 3 || listBean.getDelType() == 3) {
                                    ToastUtils.showCenterToast("该评论已被删除");
                                } else {
                                    ToastUtils.showCenterToast("该消息已被删除");
                                }
                                return;
                            }
                            // objectType 1 or 3 maps to reply type 1, 2 or 4 maps to 2, and
                            // anything else maps to 0.
                            int type = 1 == listBean.getObjectType() || 3 == listBean.getObjectType() ? 1 :
                                    2 == listBean.getObjectType() || 4 == listBean.getObjectType() ? 2 : 0;

                            // A parentCommentId of 0 marks a top-level comment, so the reply
                            // targets the comment itself. For example, parent 0 with comment 55
                            // gives 55, while parent 12 gives 12.
                            long parentCommentId = 0L == listBean.getParentCommentId() ? listBean.getCommentId() : listBean.getParentCommentId();

                            new DiscussReplyDialogFragment(AtMyListActivity.this, type, listBean.getObjectId(), listBean.getNickname(), listBean.getGameCommunityId(), listBean.getUserId(), parentCommentId).show(getFragmentManager(), "tag");
                        }
                        break;
                    case R.id.rl_root_view:

                        if (AppUtils.noFastClick2()) {
                            if (listBean.getDelStatus() == 1) {
                                if (listBean.getDelType() == 1) {
                                    ToastUtils.showCenterToast("该动态已被删除");
                                } else if (listBean.getDelType() == 2) {
                                    ToastUtils.showCenterToast("该测评已被删除");
                                } else if (listBean.getDelType() == 3 || listBean.getDelType() == 3) {
                                    ToastUtils.showCenterToast("该评论已被删除");
                                } else {
                                    ToastUtils.showCenterToast("该消息已被删除");
                                }
                                return;
                            }
                            bundle.putInt("needLastValue", needLastValue);
                            bundle.putString("commentId", listBean.getCommentId() + "");
                            bundle.putString("parentCommentId", listBean.getParentCommentId() + "");
                            bundle.putLong("gameCommunityId", listBean.getGameCommunityId());
                            bundle.putString("replyUserId", listBean.getUserId() + "");
                            // Only objectType 1 and 3 start a screen here. Type 3 opens
                            // SpeakDetailActivity for a top-level comment and
                            // AtSpeakReplyListActivity for a reply, both carrying speakId.
                            if (0L == listBean.getParentCommentId() && 1 == listBean.getObjectType()) {
                                Navigation.toSpeakDetail(listBean.getObjectId(), false);
                            } else if (0L == listBean.getParentCommentId() && 2 == listBean.getObjectType()) {
                                bundle.putLong("evaluationId", listBean.getObjectId());
                            } else if (3 == listBean.getObjectType()) {
                                bundle.putLong("speakId", listBean.getObjectId());
                                if (0L == listBean.getParentCommentId()) {
                                    ActivityUtils.startActivity(bundle, SpeakDetailActivity.class);
                                } else {
                                    ActivityUtils.startActivity(bundle, AtSpeakReplyListActivity.class);
                                }
                            } else if (4 == listBean.getObjectType()) {
                                bundle.putLong("evaluationId", listBean.getObjectId());
                            }
                        }

                        break;
                    default:
                        // Any child view id registered for clicks without a case here throws.
                        throw new IllegalStateException("Unexpected value: " + view.getId());
                }
            }
        });
    }


    private void initEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        atListAdapter.setEmptyView(emptyView);
        ImageView iv_empty_icon = emptyView.findViewById(R.id.iv_empty_icon);
        iv_empty_icon.setImageResource(R.mipmap.wuwode);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无@我的消息");
        tv_empty.setTextSize(15);
        tv_empty.setTextColor(Color.parseColor("#C0C0C0"));
        // Hides the loading indicators and ends load-more, so the empty view is not left under a
        // spinner.
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // After a short page has arrived, load-more only closes the footer and sends no request.
        if (!loadMoerFlag) {
            atListPresenter.userMsgAt(lastId, 8);
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline, only a toast is shown. stopRefresh still runs below, so the header closes
        // either way.
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayout != null) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                // Resetting both the cursor and the end flag makes the next response replace the
                // list and allows load-more again.
                lastId = "";
                loadMoerFlag = false;
                atListAdapter.removeAllFooterView();
                atListPresenter.userMsgAt(lastId, 8);
            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        stopRefresh();
    }

    private void stopRefresh() {
        /**
         * 延迟结束刷新
         */
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        };
        // The refresh header closes 2000 ms after every refresh attempt. loadAtListSuccess never
        // finishes the refresh itself.
        handler.postDelayed(r, 2000);
    }

    @Override
    public void loadAtListSuccess(AtListBean bean) {
        // Load-more is finished first, so the footer closes on every outcome, including a null
        // response.
        mRefreshLayout.finishLoadmore();
        // The empty view appears only for a first-page request whose list is missing or empty.
        if (AppUtils.isSpace(lastId) && (bean == null || bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() == 0)) {
            initEmptyView();
        }
        if (bean == null || bean.getData() == null || bean.getData().getList() == null) {
            setloadEndImg();
            return;
        }
        needLastValue = bean.getData().getNeedLastValue();
        // Fewer than 8 rows means the last page. For example, 5 rows shows the "no more" footer
        // and stops further requests.
        if (bean.getData().getList().size() < 8) {
            setloadEndImg();
            loadMoerFlag = true;
        } else {
            loadMoerFlag = false;
        }
        if (AppUtils.isSpace(lastId)) {
            atListAdapter.setNewData(bean.getData().getList());
        } else {
            atListAdapter.addData(bean.getData().getList());
        }
        lastId = bean.getData().getLastId() + "";
        String ids = "";
        // Unread rows (readStatus 0) are joined with "-", each one prepended, so the order is
        // reversed. For example, atIds 7 then 9 give "9-7-".
        for (int i = 0; i < bean.getData().getList().size(); i++) {
            if (bean.getData().getList().get(i).getReadStatus() == 0) {
                ids = bean.getData().getList().get(i).getAtId() + "-" + ids;
            }
        }
        if (!AppUtils.isSpace(ids)) {
            // Drops the trailing "-", turning "9-7-" into "9-7". The non-blank check guarantees at
            // least one character.
            atListPresenter.atLogUpdate(ids.substring(0, ids.length() - 1));
        }
    }

    private void initBomView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) mRecyclerView.getParent(), false);
        atListAdapter.setFooterView(emptyView);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        textView.setText("暂无更多@我的");
    }

    /**
     * Hides every loading widget, ends load-more and sets the "no more @" footer.
     */
    public void setloadEndImg() {
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayout.finishLoadmore();
        initBomView();
    }


}
