/*
 * Shows a paged, searchable list of users from the presenter, lets the user tick several of them,
 * and on submit posts their ids and nicknames as one string over EventBus before closing. The
 * first request is sent from initView, and each response arrives in loadAtUserListSuccess. That
 * method marks a row checked when its id is in the atUserId extra or already in the current
 * selection, then either replaces the list or appends to it, depending on whether the lastId
 * cursor is blank. Search and pull-to-refresh clear the cursor so their response replaces the
 * list, while load-more keeps it so the next page is appended. The selection list lasts across
 * pages and searches and decides whether submit is enabled.
 */
package com.lanvevio.ui.activity.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.community.AtUserListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.FunAttenTionBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.presenter.community.AtUserPresenter;
import com.lanvevio.ui.view.community.AtUserView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsHeader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区 回复@用户的方式（回复@用户）
 */

public class ReplyAtUserActivity extends BaseActivity<AtUserPresenter> implements AtUserView, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;
    TextView mTvSubmit;
    RelativeLayout mRlBottomView;
    EditText mEdSearch;
    private ClassicsHeader mRefreshHeader;
    private AtUserListAdapter atUserListAdapter;
    /**
     * Paging cursor taken from the last response; a blank value makes the next response replace
     * the list rather than append to it. It starts unset, so the first request passes no cursor.
     */
    private String lastId;
    private AtUserPresenter atUserPresenter;
    /**
     * Read from the intent extras; a value of 1 sends the result under the reply tag in onClick.
     */
    private int startType;
    private Map<String, FunAttenTionBean.DataBean.ListBean> mapCheck = new HashMap<>();
    /**
     * Comma-separated user ids from the extras whose rows start out checked; for example "12,34"
     * marks users 12 and 34.
     */
    private String atUserId = "";
    /**
     * Users ticked so far, in tap order. It is kept across refresh, search and paging, and it is
     * what onClick sends.
     */
    private List<FunAttenTionBean.DataBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Keyword of the last accepted search, sent with every later request so that load-more and
     * refresh stay within that search.
     */
    String seachText = "";

    @Override
    protected AtUserPresenter initPresenter() {
        atUserPresenter = new AtUserPresenter(this);
        return atUserPresenter;
    }

    @Override
    protected void initView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusBarColor(ReplyAtUserActivity.this, R.color.white);
            }
        }, 10);
        // The extras must be read before the first request, because the response reads atUserId,
        // and the adapter must exist before any response arrives.
        initBundle();
        initSwipeRefreshLayout();
        initAdapter();
        // Requests the first page of 8; 8 is also the page size that loadAtUserListSuccess
        // compares against to decide whether more pages exist.
        atUserPresenter.getFunAttList(0, 8, lastId, seachText);

        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts editor action 4 or an Enter key event; any other action returns false so
                // the editor handles it.
                if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // soft keyboard actions deliver no key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        mEdSearch.getText().toString();
                        // A blank or whitespace-only keyword leaves the current results and
                        // keyword unchanged and only shows a toast.
                        if (!"".equals(mEdSearch.getText().toString().trim())) {
                            seachText = mEdSearch.getText().toString();
                            // Clearing the cursor makes the search result replace the list instead
                            // of being appended to it.
                            lastId = "";
                            atUserPresenter.getFunAttList(0, 8, lastId, seachText);

                        } else {
                            ToastUtils.showCenterToast("请先输入搜索关键字!");
                        }
                    }
                    // The action is consumed on both key down and key up, but only the up event or
                    // a key-less action triggers the request, so one press sends one search.
                    return true;

                }

                return false;

            }

        });
        mTvSubmit.setOnClickListener(this);
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startType = bundle.getInt("startType");
            atUserId = bundle.getString("atUserId", "");
        }
    }

    private void initSwipeRefreshLayout() {
        // The cast assumes the layout's refresh header is a ClassicsHeader.
        mRefreshHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        mRefreshHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        atUserListAdapter = new AtUserListAdapter(this);
        recyclerView.setAdapter(atUserListAdapter);
        // A change duration of zero redraws a toggled row at once when notifyItemChanged runs,
        // with no cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        atUserListAdapter.setOnLoadMoreListener(this, recyclerView);
        atUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FunAttenTionBean.DataBean.ListBean funAttenTionListBean = atUserListAdapter.getData().get(position);
                switch (view.getId()) {
                    // Tapping the row itself and tapping its checkbox both toggle the same
                    // selection.
                    case R.id.rl_item_root_view:
                    case R.id.iv_checkbox:
                        if (funAttenTionListBean.isCheckFlag()) {
                            funAttenTionListBean.setCheckFlag(false);
                            List<FunAttenTionBean.DataBean.ListBean> removeListItems = new ArrayList<>();
                            for (int i = 0; i < listBeanList.size(); i++) {
                                // Every entry with a matching user id is removed, so a user added
                                // more than once is dropped completely.
                                if (listBeanList.get(i).getUserId() == funAttenTionListBean.getUserId()) {
                                    removeListItems.add(listBeanList.get(i));
                                }
                            }
                            if (removeListItems.size() > 0 && listBeanList.size() > 0) {
                                listBeanList.removeAll(removeListItems);
                            }
                        } else {
                            // The same object that the adapter shows is added, so its check flag
                            // and the selection entry stay the same object.
                            funAttenTionListBean.setCheckFlag(true);
                            listBeanList.add(funAttenTionListBean);
                        }
                        // The submit button is updated from the new selection size before the row
                        // is redrawn.
                        setSubmitBtn();
                        atUserListAdapter.notifyItemChanged(position);
                        break;
                    case R.id.iv_user_icon:
                        // noFastClick2 filters repeated taps before the user's profile is opened
                        // by id.
                        if (AppUtils.noFastClick2()) {
                            AppUtils.userHeadDetail(funAttenTionListBean.getUserId() + "");
                        }
                        break;
                }
            }
        });
    }

    private void initEmptyView() {
        // Inflated against the RecyclerView's parent without being attached, so it gets that
        // parent's layout params; this is only called when a first-page response carries no list.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        ImageView imageView = emptyView.findViewById(R.id.iv_empty_icon);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        LinearLayout llEmptyViewForComment = emptyView.findViewById(R.id.ll_empty_view_for_comment);
        imageView.setImageResource(R.mipmap.icon_user_empty);
        tvEmpty.setText("您还没有关注的人，请先关注一些朋友吧");
        llEmptyViewForComment.setBackgroundColor(ContextCompat.getColor(this, R.color.cl_F0F3F5));
        atUserListAdapter.setEmptyView(emptyView);
    }

    private void setSubmitBtn() {
        // Submit is enabled only while at least one user is selected.
        if (listBeanList.size() > 0) {
            mTvSubmit.setEnabled(true);
            mTvSubmit.setBackgroundResource(R.drawable.bg_shape_1c84ff);
            mTvSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvSubmit.setEnabled(false);
            mTvSubmit.setTextColor(getResources().getColor(R.color.white));
            mTvSubmit.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
        }
    }

    @Override
    public void loadAtUserListSuccess(FunAttenTionBean funFocusBean) {
        // A missing body, data or list goes to the else branch and is handled as "no more data".
        if (funFocusBean != null && funFocusBean.getData() != null && funFocusBean.getData().getList() != null) {
            List<FunAttenTionBean.DataBean.ListBean> mListItemsTemp = new ArrayList<>();
            mListItemsTemp.clear();
            mListItemsTemp.addAll(funFocusBean.getData().getList());

            int numberOfPosts = mListItemsTemp.size();

            List<FunAttenTionBean.DataBean.ListBean> beanList = new ArrayList<>();
            //判断哪些用户是选中的
            if (!AppUtils.isSpace(atUserId)) {
                // A row whose id string equals one of the split ids is marked as checked and
                // enabled; for example "12,34" checks the rows of users 12 and 34. These rows are
                // not added to listBeanList.
                String[] atUsers = atUserId.split(",");
                for (int i = 0; i < numberOfPosts; i++) {
                    for (int j = 0; j < atUsers.length; j++) {
                        String line = "" + mListItemsTemp.get(i).getUserId();
                        if (line.equals(atUsers[j])) {
                            mListItemsTemp.get(i).setCheckFlag(true);
                            mListItemsTemp.get(i).setCheckEnableFlag(true);
                            beanList.add(mListItemsTemp.get(i));
                        }
                    }
                }
            }

            // Re-marks rows of users who are already selected, matching ids as strings, so ticks
            // survive refresh, search and paging.
            for (int i = 0; i < numberOfPosts; i++) {
                for (FunAttenTionBean.DataBean.ListBean checked : listBeanList) {
                    if (("" + checked.getUserId()).equals("" + mListItemsTemp.get(i).getUserId())) {
                        mListItemsTemp.get(i).setCheckFlag(true);
                    }
                }
            }

            // A blank cursor means a first page, which replaces the list; later pages are
            // appended, and an empty page is skipped.
            if (AppUtils.isSpace(lastId)) {
                atUserListAdapter.setNewData(mListItemsTemp);
            } else {
                if (numberOfPosts > 0) {
                    atUserListAdapter.addData(mListItemsTemp);
                }
            }

            // The new cursor is stored as a string for the next load-more request.
            lastId = funFocusBean.getData().getLastId() + "";
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            // A full page of 8 may have more behind it. A shorter page, for example 5 rows, turns
            // off load-more and shows the bottom view.
            if (numberOfPosts == 8) {
                atUserListAdapter.setEnableLoadMore(true);
            } else {
                atUserListAdapter.setEnableLoadMore(false);
                //没有更多数据了，显示提示
                mRlBottomView.setVisibility(View.VISIBLE);
                mRefreshLayoutAn.setEnableLoadmore(true);
            }
            atUserListAdapter.loadMoreEnd(false);
            atUserListAdapter.loadMoreComplete();
        } else {
            // The empty view is set only when the response was for a first page, so a failed later
            // page keeps the rows already shown.
            if (AppUtils.isSpace(lastId)) {
                initEmptyView();
            }
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
            atUserListAdapter.setEnableLoadMore(false);
            mRlBottomView.setVisibility(View.VISIBLE);
            mRefreshLayoutAn.setEnableLoadmore(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_at_user;
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the stored cursor and keyword, so this response is appended to the current list.
        atUserPresenter.getFunAttList(0, 8, lastId, seachText);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        lastId = "";
        // The cursor is cleared before the call, so the response replaces the list; the current
        // keyword is still applied.
        atUserPresenter.getFunAttList(0, 8, "", seachText);
    }

    @Override
    public void onClick(View view) {
        // Builds "ids&@nicknames", with a comma after every id and "@" before every nickname. For
        // example, users 12 "A" and 34 "B" give "12,34,&@A@B".
        String userIds = "";
        String userNameIds = "";
        for (int i = 0; i < listBeanList.size(); i++) {
            userIds += listBeanList.get(i).getUserId() + ",";
            userNameIds += "@" + listBeanList.get(i).getNickname();
        }

        // A startType of 1 posts under "at_user_list_reply" and any other value under
        // "at_user_list"; the activity closes either way, even when nothing is selected.
        if (startType == 1) {
            EventBus.getDefault().post(userIds + "&" + userNameIds, "at_user_list_reply");
        } else {
            EventBus.getDefault().post(userIds + "&" + userNameIds, "at_user_list");
        }
        finish();
    }
}
