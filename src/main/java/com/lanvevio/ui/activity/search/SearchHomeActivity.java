/*
 * Runs a search screen that starts by showing a hot-search list from the presenter and up to ten
 * locally stored history labels. Once a query is submitted, it swaps them for a four-tab pager of
 * result fragments. A query comes from the keyboard action, a hot-list tap or a history-label tap.
 * Each path sets the shared query field and calls startSearch, which pushes query into every
 * fragment after a delay. Keyboard and hot-list submissions append to historyList and save it
 * deduplicated under "searchList"; emptying the text restores the hot and history panels. A popup
 * anchored under the tab row sets the sort order on the second fragment and mirrors the choice in
 * the label text.
 */
package com.lanvevio.ui.activity.search;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvevio.R;
import com.lanvevio.adapter.search.SearchHotAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.search.SearchHomeHotBean;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.dialog.SpeakTopCancelDialog;
import com.lanvevio.ui.presenter.search.SearchHomePresenter;
import com.lanvevio.ui.view.search.SearchHomeView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.DataSaveUtils;
import com.lanvevio.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 搜索主页
 */
public class SearchHomeActivity extends BaseActivity<SearchHomePresenter> implements View.OnClickListener, SearchHomeView {

    /**
     * These fields are package-private so that SearchHomeActivity$$ViewBinder can assign them in
     * bind and null them in unbind.
     */
    EditText mEdSearch;

    RecyclerView mRecylerHot;
    ViewGroup mLinerHotView;
    LabelsView searchLabels;
    ViewGroup mLinerHistoryView;
    ViewGroup mLinerPageView;

    SlidingTabLayout homeCommTab;

    ViewPager viewPagerHome;

    TextView mTvNewRelease;

    ViewGroup mRelaTabView;

    /**
     * Holds the most recent sort popup, so that a copy still showing can be dismissed before
     * popupWindowType replaces it.
     */
    private PopupWindow mPopupWindow;


    private SearchHomePresenter searchHomePresenter;
    private SearchHotAdapter searchHotAdapter;
    /**
     * In-memory history. historySearch overwrites it with the stored list, and submissions append
     * to it before saving. It can therefore hold a duplicate until the next reload, while the
     * saved copy never does.
     */
    private List<String> historyList = new ArrayList<>();
    private DataSaveUtils dataSaveUtils;
    /**
     * The last submitted term. The delayed task in startSearch reads it when it runs, so it must
     * be set before startSearch is called.
     */
    private String query = "";

    private SpeakTopCancelDialog speakTopCancelDialog;

    /**
     * Parallel lists: title i belongs to fragment i. The adapter takes its page count from the
     * titles, so both lists must have the same length.
     */
    private final List<String> kindsTabTitles = new ArrayList<>();
    private final List<Fragment> mHomeFragmentList = new ArrayList<>();


    /**
     * Kept as direct references so that startSearch can push the keyword and popupWindowType can
     * set the sort. All four are created in initTab.
     */
    private SearchHomeFragment searchHomeFragment;
    private SearchSpeakFragment searchSpeakFragment;
    private SearchCommunityFragment searchCommunityFragment;
    private SearchUserFragment searchUserFragment;


    @Override
    protected SearchHomePresenter initPresenter() {
        // The presenter is also kept in a field so that initView can request the hot list from it.
        searchHomePresenter = new SearchHomePresenter(this);
        return searchHomePresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_home;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every ACTION_DOWN, the keyboard is hidden when focus is in an EditText and the touch
        // falls outside it. The event is still passed on to super in all cases.
        View v = getCurrentFocus();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch point lies strictly outside its window
     * bounds. Example: a box with left 40, top 100, width 600 and height 80 spans x 40..640 and y
     * 100..180. A touch at (300,150) gives false, while (300,400) or x exactly 40 gives true. A
     * null or non-EditText focus gives false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean ret = false;
        if ((v != null) && (v instanceof EditText)) {
            int leftTop[] = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            ret = !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return ret;
    }

    @Override
    protected void initView() {
        // Must be created before historySearch and before any submission, since both read or write
        // the stored "searchList".
        dataSaveUtils = new DataSaveUtils(this, "search");
        mEdSearch.setFocusable(true);
        mEdSearch.setFocusableInTouchMode(true);
        mEdSearch.requestFocus();
        showSoft();
        // initTab runs before any path can reach startSearch, whose delayed task dereferences the
        // four fragment fields.
        initTab();
        initAdapter();
        setTextChangedListener();
        historySearch();

        // The result arrives later through loadHotSearch, which shows or hides the hot panel.
        searchHomePresenter.searchHotList();

        viewPagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * Reloads the stored history, keeps only the last ten entries and reverses them so the newest
     * comes first. Example: stored s1..s12 gives subList(2,12) = s3..s12, which is shown as
     * s12..s3. The panel is shown only when entries exist and the results page is hidden;
     * otherwise it is hidden and the labels are left as they were.
     */
    private void historySearch() {


        historyList = dataSaveUtils.getDataList("searchList", String.class);
        List<String> list = new ArrayList<>();
        if (historyList.size() > 10) {
            list.addAll(historyList.subList(historyList.size() - 10, historyList.size()));
        } else {
            list.addAll(historyList);
        }
        // Right after startSearch the results page is visible, so this keeps history hidden. The
        // text watcher sets the page to GONE before calling here, so history can reappear.
        if (list.size() > 0 && mLinerPageView.getVisibility() == View.GONE) {
            mLinerHistoryView.setVisibility(View.VISIBLE);
            Collections.reverse(list);
            setHotSearchData(list);
        } else {
            mLinerHistoryView.setVisibility(View.GONE);
        }


    }

    /**
     * Event-bus handler for tag "search_tab_comm". It moves both the tab strip and the pager to
     * index 2, the third title added in initTab. The string argument is not used.
     */
    @Subscriber(tag = "search_tab_comm")
    private void infoDel(String str) {
        homeCommTab.onPageSelected(2);
        viewPagerHome.setCurrentItem(2);
    }


    private void initAdapter() {
        searchHotAdapter = new SearchHotAdapter(this);
        // A one-column GridLayoutManager lays the hot terms out as a single vertical list.
        mRecylerHot.setLayoutManager(new GridLayoutManager(SearchHomeActivity.this, 1));
        mRecylerHot.setAdapter(searchHotAdapter);
        searchHotAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        // The tap is acted on only when AppUtils.noFastClick2() returns true.
                        if (AppUtils.noFastClick2()) {
                            query = searchHotAdapter.getData().get(position);
                            mEdSearch.setText(query);
                            historyList.add(query);
                            // A LinkedHashSet keeps the first occurrence of each term in order.
                            // Example: history [a, b] plus a new search for a gives [a, b, a],
                            // which is saved as [a, b]. A repeated term keeps its old position and
                            // does not move to the newest slot.
                            LinkedHashSet<String> hashSet = new LinkedHashSet<>(historyList);
                            ArrayList<String> listWithoutDuplicates = new ArrayList<>(hashSet);
                            dataSaveUtils.setDataList("searchList", listWithoutDuplicates);
                            // startSearch runs before historySearch so that the results page is
                            // already visible and history stays hidden.
                            startSearch();
                            historySearch();
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void loadHotSearch(SearchHomeHotBean searchHomeHotBean) {
        // A null bean, a null list or an empty list all hide the hot panel. Only non-empty data
        // shows it and replaces the adapter's items.
        if (searchHomeHotBean != null && searchHomeHotBean.getData() != null && searchHomeHotBean.getData().size() > 0) {
            mLinerHotView.setVisibility(View.VISIBLE);
            searchHotAdapter.setNewData(searchHomeHotBean.getData());
        } else {
            mLinerHotView.setVisibility(View.GONE);
        }


    }

    /**
     * 历史记录标签
     */
    private void setHotSearchData(List<String> list) {
        searchLabels.setLabels(list, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                // Each label shows the history string itself.
                return data;
            }
        });
        //标签点击事件
        searchLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // A label tap only reruns the search. Unlike the keyboard and hot-list paths, it
                // neither appends to history nor checks the network.
                if (AppUtils.noFastClick2()) {
                    query = (String) data;
                    mEdSearch.setText(query);
                    startSearch();
                }
            }
        });
    }


    private void setTextChangedListener() {
        mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts editor action id 4, or any key event whose key code is KEYCODE_ENTER.
                // Other actions return false and keep their default handling.
                if (actionId == 4 || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    // IME actions arrive without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // Blank or whitespace-only input shows a toast and clears the field.
                        // Clearing it fires afterTextChanged, which restores the hot and history
                        // panels.
                        if (mEdSearch.getText().toString() != null && !"".equals(mEdSearch.getText().toString().trim())) {
                            if (NetworkUtils.isConnected()) {
                                // The trimmed text becomes both the query and the history entry,
                                // so "  cat " and "cat" are saved as the same term.
                                query = mEdSearch.getText().toString().trim();
                                historyList.add(query);

                                LinkedHashSet<String> hashSet = new LinkedHashSet<>(historyList);
                                ArrayList<String> listWithoutDuplicates = new ArrayList<>(hashSet);
                                dataSaveUtils.setDataList("searchList", listWithoutDuplicates);


                                startSearch();
                                historySearch();
                            } else {
                                ToastUtils.showCenterToast("无法连接网络，请稍后重试");
                            }
                        } else {
                            ToastUtils.showCenterToast("请先输入搜索关键字!");
                            mEdSearch.setText("");
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text does nothing here. Empty or whitespace-only text shows the hot
                // and history panels and hides the results page. The hot panel becomes visible
                // even when no hot data was loaded.
                if (s.length() > 0 && !s.toString().trim().isEmpty()) {

                } else {
                    mLinerHotView.setVisibility(View.VISIBLE);
                    mLinerHistoryView.setVisibility(View.VISIBLE);
                    mLinerPageView.setVisibility(View.GONE);
                    // The results page is set to GONE first so that historySearch's visibility
                    // check passes. If no history is stored, it hides the panel it just showed.
                    historySearch();

                }

            }
        });
    }

    /**
     * Hides the keyboard, puts the cursor at the end of the text and swaps the hot and history
     * panels for the results page on its first tab. Then, 250 ms later, it passes query to all
     * four fragments.
     */
    private void startSearch() {
        KeyboardUtils.hideSoftInput(this);
        mEdSearch.setSelection(mEdSearch.length());
        mLinerHotView.setVisibility(View.GONE);
        mLinerHistoryView.setVisibility(View.GONE);
        mLinerPageView.setVisibility(View.VISIBLE);
        // The tab strip and the pager are both set to page 0, so each new search opens on the
        // first tab.
        homeCommTab.onPageSelected(0);
        viewPagerHome.setCurrentItem(0);


        // The runnable reads query when it runs, not when it is posted. Two submissions within 250
        // ms both deliver the newer term.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchHomeFragment.setKeyword(query);
                searchSpeakFragment.setKeyword(query);
                searchCommunityFragment.setKeyword(query);
                searchUserFragment.setKeyword(query);
            }
        }, 250);


    }


    /**
     * Appends four titles and four fragments in matching order, sets the adapter on the pager and
     * links the tab strip to it. The lists are appended to, not reset, so this must run only once
     * per activity.
     */
    private void initTab() {
        kindsTabTitles.add("综合");
        kindsTabTitles.add("动态");
        kindsTabTitles.add("社区");
        kindsTabTitles.add("用户");

        searchHomeFragment = SearchHomeFragment.newInstance();


        searchSpeakFragment = SearchSpeakFragment.newInstance();
        searchCommunityFragment = SearchCommunityFragment.newInstance();
        searchUserFragment = SearchUserFragment.newInstance();

        mHomeFragmentList.add(searchHomeFragment);
        mHomeFragmentList.add(searchSpeakFragment);
        mHomeFragmentList.add(searchCommunityFragment);
        mHomeFragmentList.add(searchUserFragment);
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), kindsTabTitles, mHomeFragmentList);
        viewPagerHome.setAdapter(myFragmentPagerAdapter);
        homeCommTab.setViewPager(viewPagerHome);


    }


    /**
     * Handles the three views wired in the ViewBinder. Any other id throws IllegalStateException.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_del_history:
                if (AppUtils.noFastClick2()) {
                    KeyboardUtils.hideSoftInput(this);
                    speakTopCancelDialog = new SpeakTopCancelDialog(SearchHomeActivity.this, "确认清空历史记录？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a click on tv_submit clears history. It empties the in-memory
                            // list, closes the dialog, deletes the stored list and hides the
                            // panel.
                            if (v.getId() == R.id.tv_submit) {
                                historyList.clear();
                                speakTopCancelDialog.dismiss();
                                dataSaveUtils.delDataList("searchList");
                                mLinerHistoryView.setVisibility(View.GONE);

                            }
                        }
                    });
                    speakTopCancelDialog.show();
                }
                break;

            case R.id.tv_new_release:
                if (AppUtils.noFastClick2()) {
                    popupWindowType();
                }

                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Inflates fresh popup content on each call and shows it full-width below mRelaTabView. It
     * highlights the option matching the current label in bold with color_333333 and the rest in
     * color_888888. Each option sets a sort on searchSpeakFragment, updates the label and closes
     * the popup.
     */
    private void popupWindowType() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popuwindow_search_home, null);

        // A popup that is still showing is dismissed before mPopupWindow is replaced, so an old
        // window is not left on screen.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mPopupWindow.isShowing()) ;
            mPopupWindow.dismiss();
        }


        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.showAsDropDown(mRelaTabView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A touch that reaches the content view itself dismisses the popup and is consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPopupWindow.dismiss();
                return true;
            }
        });
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        TextView tvPopuRelease = contentView.findViewById(R.id.tv_popu_release);
        TextView tvPopuBrowse = contentView.findViewById(R.id.tv_popu_browse);
        TextView tvPopuEva = contentView.findViewById(R.id.tv_popu_eva);


        // The label text doubles as the current sort state. The three strings compared here must
        // match those the option listeners write back; a label matching none leaves the options
        // with their layout text.
        String title = mTvNewRelease.getText().toString();

        if ("最新发布".equals(title)) {
            tvPopuRelease.setText(new SpanUtils().append("最新发布").setBold().setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333))
                    .create());
            tvPopuBrowse.setText(new SpanUtils().append("浏览最多").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .create());
            tvPopuEva.setText(new SpanUtils().append("评论最多").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .create());
        } else if ("浏览最多".equals(title)) {
            tvPopuRelease.setText(new SpanUtils().append("最新发布").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .create());
            tvPopuBrowse.setText(new SpanUtils().append("浏览最多").setBold().setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333))
                    .create());
            tvPopuEva.setText(new SpanUtils().append("评论最多").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .create());
        } else if ("评论最多".equals(title)) {
            tvPopuRelease.setText(new SpanUtils().append("最新发布").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .create());
            tvPopuBrowse.setText(new SpanUtils().append("浏览最多").setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_888888))
                    .create());
            tvPopuEva.setText(new SpanUtils().append("评论最多").setBold().setForegroundColor(Utils.getApp().getResources().getColor(R.color.color_333333))
                    .create());
        }

        // The options map in order to sort codes 1, 2 and 3. The null check skips the fragment
        // call, but the label is still updated.
        tvPopuRelease.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (searchSpeakFragment != null) {
                    searchSpeakFragment.setSort(1);
                }
                mTvNewRelease.setText("最新发布");

                mPopupWindow.dismiss();

            }
        });

        tvPopuBrowse.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (searchSpeakFragment != null) {
                    searchSpeakFragment.setSort(2);
                }
                mTvNewRelease.setText("浏览最多");
                mPopupWindow.dismiss();

            }
        });

        tvPopuEva.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (searchSpeakFragment != null) {
                    searchSpeakFragment.setSort(3);
                }
                mTvNewRelease.setText("评论最多");
                mPopupWindow.dismiss();

            }
        });


    }

    /**
     * Serves the fragments from the given list. getCount uses the titles' size, so a titles list
     * longer than the fragment list makes getItem throw.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList;
        private List<String> mTitles;

        public MyFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragmentList) {
            super(fm);
            this.mTitles = titles;
            this.mFragmentList = fragmentList;
        }


        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        /**
         * The empty override skips FragmentStatePagerAdapter's removal, so fragments of pages
         * scrolled away stay in place and keep their state.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Replaces the list that getCount and getPageTitle read. Its size must not exceed the
         * fragment list.
         */
        public void setTitles(List<String> titles) {
            this.mTitles = titles;
        }
    }

    /**
     * Hides the keyboard before closing, including when the back view calls finish.
     */
    @Override
    public void finish() {
        KeyboardUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * Shows the keyboard 100 ms after the call. initView requests focus on the search field first,
     * so the keyboard opens for that field.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(SearchHomeActivity.this);
            }
        }, 100);
    }

}
