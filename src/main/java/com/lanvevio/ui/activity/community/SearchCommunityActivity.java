/*
 * Lets the user pick one community and posts the chosen entry back through the app's EventBus
 * before closing. While the search box is blank, a paged history list is shown; while it holds
 * text, search results are shown instead. The text watcher swaps which list is visible and starts
 * a presenter search on each edit, and the presenter reports back through loadHistoryListSuccess
 * and loadSearchResult. The shared historyBean holds the current selection, and setSubmitBtn
 * enables the release button only while that selection is set and checked. lastId carries the
 * paging cursor from one history request to the next.
 */
package com.lanvevio.ui.activity.community;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.my.SearchCommAdapter;
import com.lanvevio.adapter.my.SerachHistoryAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.entity.my.SearchCommBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.ui.presenter.my.SearchCommPresenter;
import com.lanvevio.ui.view.my.SearchCommView;
import com.lanvevio.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 类描述: 搜索
 */
public class SearchCommunityActivity extends BaseActivity<SearchCommPresenter> implements SearchCommView, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    EditText mEdSearch;
    RecyclerView mRecySearchView;
    TextView mTvSearch;
    TextView mTvFocus;
    RecyclerView mRecyFocusView;
    TextView mTvRelease;

    private SerachHistoryAdapter serachHistoryAdapter;
    private SearchCommAdapter searchCommAdapter;

    /**
     * Paging cursor for history loads: while AppUtils.isSpace accepts it, the next response
     * replaces the list; after that, each response is appended.
     */
    private String lastId = "";
    private SearchCommPresenter searchCommPresenter;
    /**
     * The entry the release button posts. A history click points it at the adapter's own item,
     * while a search click builds a new copy.
     */
    private HistoryCommBean.DataBean.ListBean historyBean;
    private SearchCommBean.DataBean searchItemBean;

    @Override
    protected SearchCommPresenter initPresenter() {
        // Kept in a field as well as returned, so the view callbacks can issue requests.
        searchCommPresenter = new SearchCommPresenter(this);
        return searchCommPresenter;
    }

    @Override
    protected void initView() {
        initAdapter();
        // Requests the first history page of 8 items. The same 8 is checked in
        // loadHistoryListSuccess to decide whether more pages may exist.
        searchCommPresenter.commSimpleList(8, lastId);
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as blank, so the history list is shown again and
                // the selection is restored from its checked row.
                if (s.toString().trim().isEmpty()) {
                    // The selection goes back to whatever the history list shows as checked.
                    historyBean = null;
                    for (Object item : serachHistoryAdapter.getData()) {
                        if (((HistoryCommBean.DataBean.ListBean) item).isCheckFlag()) {
                            historyBean = (HistoryCommBean.DataBean.ListBean) item;
                            break;
                        }
                    }
                    mTvFocus.setVisibility(View.VISIBLE);
                    mRecyFocusView.setVisibility(View.VISIBLE);
                    mTvSearch.setVisibility(View.GONE);
                    mRecySearchView.setVisibility(View.GONE);
                    setSubmitBtn();
                } else {
                    mTvFocus.setVisibility(View.GONE);
                    mRecyFocusView.setVisibility(View.GONE);
                    mTvSearch.setVisibility(View.VISIBLE);
                    mRecySearchView.setVisibility(View.VISIBLE);
                    // Each non-empty edit sends a new search with the untrimmed text. Release
                    // stays disabled until a result is clicked, even if a history item was
                    // checked.
                    searchCommPresenter.communitySearch(s.toString());
                    mTvRelease.setEnabled(false);
                    mTvRelease.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
                }
            }
        });
    }

    private void initAdapter() {
        serachHistoryAdapter = new SerachHistoryAdapter(this);
        mRecyFocusView.setLayoutManager(new LinearLayoutManager(this));
        mRecyFocusView.setAdapter(serachHistoryAdapter);
        // Load-more paging is wired to the history list only; search results always arrive in one
        // response.
        serachHistoryAdapter.setOnLoadMoreListener(this, mRecyFocusView);
        serachHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                historyBean = serachHistoryAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_check:
                    case R.id.rl_root_view:
                        // Toggles the clicked item, then sets every row's flag to "same gameId and
                        // now checked". For example, with gameIds 3, 5, 3, clicking the unchecked
                        // first row checks both rows with gameId 3 and clears the row with 5.
                        historyBean.setCheckFlag(!historyBean.isCheckFlag());
                        for (int i = 0; i < serachHistoryAdapter.getData().size(); i++) {
                            serachHistoryAdapter.getData().get(i).setCheckFlag(
                                    historyBean.getGameId() == serachHistoryAdapter.getData().get(i).getGameId() && historyBean.isCheckFlag()
                            );
                        }
                        serachHistoryAdapter.notifyDataSetChanged();
                        setSubmitBtn();
                        break;
                    default:
                        break;
                }
            }
        });
        searchCommAdapter = new SearchCommAdapter(this);
        mRecySearchView.setLayoutManager(new LinearLayoutManager(this));
        mRecySearchView.setAdapter(searchCommAdapter);
        searchCommAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The result is copied into a history-shaped bean so the release button posts one
                // type from either list. The copy's flag follows the result's new state.
                historyBean = new HistoryCommBean.DataBean.ListBean();
                searchItemBean = searchCommAdapter.getData().get(position);
                historyBean.setAvatar(searchItemBean.getAvatar());
                historyBean.setGameId(searchItemBean.getGameId());
                historyBean.setName(searchItemBean.getName());
                historyBean.setCommunityId(searchItemBean.getCommunityId());
                historyBean.setDescription(searchItemBean.getDescription());
                switch (view.getId()) {
                    case R.id.ll_check:
                    case R.id.rl_root_view:

                        if (searchItemBean.isCheckFlag()) {
                            searchItemBean.setCheckFlag(false);
                            historyBean.setCheckFlag(false);
                        } else {
                            searchItemBean.setCheckFlag(true);
                            historyBean.setCheckFlag(true);
                        }

                        // Same rule as the history list: only rows sharing the clicked gameId stay
                        // checked, and only if the click left it checked.
                        for (int i = 0; i < searchCommAdapter.getData().size(); i++) {
                            searchCommAdapter.getData().get(i).setCheckFlag(
                                    searchItemBean.getGameId() == searchCommAdapter.getData().get(i).getGameId() && searchItemBean.isCheckFlag());
                        }
                        searchCommAdapter.notifyDataSetChanged();
                        setSubmitBtn();
                        break;
                    default:
                        break;
                }
            }
        });
        initEmptyView();
    }

    private void setSubmitBtn() {
        // The button is disabled when nothing has been picked yet, or when the last click
        // unchecked the picked item.
        if (historyBean == null || !historyBean.isCheckFlag()) {
            mTvRelease.setEnabled(false);
            mTvRelease.setTextColor(getResources().getColor(R.color.white));
            mTvRelease.setBackgroundResource(R.drawable.shape_game_item_btn_cancel_bg);
        } else {
            mTvRelease.setEnabled(true);
            mTvRelease.setBackgroundResource(R.drawable.shape_new_white);
            mTvRelease.setTextColor(getResources().getColor(R.color.color_00B3F1));
        }
    }

    private void initEmptyView() {
        //历史
        View view = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecyFocusView.getParent(), false);
        serachHistoryAdapter.setEmptyView(view);
        //搜索
        View view1 = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mRecySearchView.getParent(), false);
        searchCommAdapter.setEmptyView(view1);

        ImageView iv_empty_icon = view.findViewById(R.id.iv_empty_icon);
        // The empty image URL is read from the "emptyImage" preference. The bundled drawable is
        // shown while it loads and if loading fails.
        Glide.with(this).load(SPUtils.getInstance().getString("emptyImage")).apply(new RequestOptions().dontAnimate()
                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into(iv_empty_icon);

        ImageView iv_empty_icon1 = view1.findViewById(R.id.iv_empty_icon);
        Glide.with(this).load(SPUtils.getInstance().getString("emptyImage")).apply(new RequestOptions().dontAnimate()
                .placeholder(R.mipmap.ic_load_loading_and_error_and_empty).error(R.mipmap.ic_load_loading_and_error_and_empty)).into(iv_empty_icon1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_release:
                // Posting and closing happen only when AppUtils.noFastClick2 returns true.
                // Subscribers tagged "result_community_bean" receive historyBean.
                if (AppUtils.noFastClick2()) {
                    EventBus.getDefault().post(historyBean, "result_community_bean");
                    SearchCommunityActivity.this.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page of 8 using the cursor saved from the last history response.
        searchCommPresenter.commSimpleList(8, lastId);
    }

    @Override
    public void loadHistoryListSuccess(HistoryCommBean historyCommBean) {
        if (historyCommBean != null && historyCommBean.getData() != null && historyCommBean.getData().getList() != null) {
            int size = historyCommBean.getData().getList().size();
            // The first page replaces the adapter data. Later pages are appended only when they
            // contain items.
            if (AppUtils.isSpace(lastId)) {
                serachHistoryAdapter.setNewData(historyCommBean.getData().getList());
            } else {
                if (size > 0) {
                    serachHistoryAdapter.addData(historyCommBean.getData().getList());
                }
            }
            // Stored as text so it can be passed straight back on the next commSimpleList call.
            lastId = historyCommBean.getData().getLastId() + "";
            // Only a full page of 8 keeps load-more on; for example, a page of 5 turns it off.
            serachHistoryAdapter.setEnableLoadMore(size == 8);
            serachHistoryAdapter.loadMoreEnd(false);
            serachHistoryAdapter.loadMoreComplete();
        } else {
            // A response missing its data or list stops further paging, but the rows already shown
            // are kept.
            serachHistoryAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void loadSearchResult(SearchCommBean searchCommBean) {
        if (searchCommBean != null && searchCommBean.getData() != null) {
            // Each response replaces all current results. A response without data leaves the
            // previous results shown.
            searchCommAdapter.setNewData(searchCommBean.getData());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_community;
    }
}
