/*
 * Lets the user pick a community from either the recently viewed list or the followed list, and
 * returns the choice to the calling screen. Views are bound by ButterKnife, and the presenter's
 * callbacks then fill a single adapter. History results go straight in, while followed communities
 * are first copied into the history item type, so one adapter and one click handler serve both
 * lists. Tapping a row puts that item in the result intent under "data", sets RESULT_OK and
 * finishes. Tab clicks swap the tab colors and reload the list.
 */
package com.lanvevio.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvevio.R;
import com.lanvevio.adapter.home.ChooseShequAdapter;
import com.lanvevio.base.CBaseActivity;
import com.lanvevio.entity.community.CommFunAttUserBean;
import com.lanvevio.entity.community.CommHistoryBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.ui.presenter.HomeCommFocusPresenter;
import com.lanvevio.ui.view.HomeCommFocusView;
import com.lanvevio.utils.LoadPdUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseShequActivity extends CBaseActivity implements HomeCommFocusView<CommHistoryBean> {
    RecyclerView recycler;
    private ChooseShequAdapter adapter;
    TextView flooedShequTv;
    TextView zuijinguanguoTv;
    private HomeCommFocusPresenter homeCommFocusPresenter;
    private LoadPdUtils loadPdUtils;
    public static final String LAST_ID = "";
    /**
     * Page size for history requests. No further pages are requested, so at most this many items
     * can appear.
     */
    public static final int PAGE_SIZE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_shequ);
        // Binding must come before initViews, which uses the recycler field that this call sets.
        ButterKnife.bind(this);
        homeCommFocusPresenter = new HomeCommFocusPresenter(this);
        initViews();
        loadPdUtils = LoadPdUtils.getInstance();
        loadPdUtils.createProgress(getContext(), "正在发布");
    }

    private void initViews() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ChooseShequAdapter(getContext());
        recycler.setAdapter(adapter);
        // The cast treats every row as a history item, which holds because loadCommFunAttUser
        // converts followed communities into that type.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            HistoryCommBean.DataBean.ListBean data = (HistoryCommBean.DataBean.ListBean) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("data", data);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // The recently viewed list is requested as soon as the screen opens.
        homeCommFocusPresenter.viewHisComm(PAGE_SIZE, LAST_ID);
    }

    @Override
    public void loadSpeakHotList(SpeakListBean data) {

    }

    @Override
    public void addSpeakLike() {

    }

    @Override
    public void loadCommHistorySuccess(HistoryCommBean data) {
        // Assumes data.getData() is non-null. The new list replaces whatever the other tab had
        // shown.
        loadPdUtils.disMissProgress();
        adapter.setNewData(data.getData().getList());
    }

    @Override
    public void loadCommFunAttUser(CommFunAttUserBean data) {
        loadPdUtils.disMissProgress();
        adapter.setNewData(new ArrayList<>());
        // Only avatar, community id and name are copied into each history item. The other fields
        // stay at their defaults, so the adapter and the returned result see only these three.
        List<CommFunAttUserBean.ListBean> list = data.getData();
        List<HistoryCommBean.DataBean.ListBean> list1 = new ArrayList<>();
        for (CommFunAttUserBean.ListBean b : list) {
            HistoryCommBean.DataBean.ListBean l = new HistoryCommBean.DataBean.ListBean();
            l.setAvatar(b.getAvatar());
            l.setCommunityId(b.getCommunityId());
            l.setName(b.getName());
            list1.add(l);
        }
        adapter.setNewData(list1);
    }

    @Override
    public void loadingView(boolean isLoading) {

    }

    @Override
    public void loadListError() {
        loadPdUtils.disMissProgress();
    }


    /**
     * Each tab click shows progress, colors the chosen tab with the active color and the other
     * with the inactive one, and requests that tab's list. The reply arrives via
     * loadCommHistorySuccess or loadCommFunAttUser.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.zuijinguanguo_tv:
                loadPdUtils.show();
                zuijinguanguoTv.setTextColor(Color.parseColor("#0C69FF"));
                flooedShequTv.setTextColor(Color.parseColor("#A2A3A7"));
                homeCommFocusPresenter.viewHisComm(PAGE_SIZE, LAST_ID);
                break;
            case R.id.flooed_shequ_tv:
                loadPdUtils.show();
                flooedShequTv.setTextColor(Color.parseColor("#0C69FF"));
                zuijinguanguoTv.setTextColor(Color.parseColor("#A2A3A7"));
                homeCommFocusPresenter.commFunAttUser(1, 1000);
                break;
            default:
                break;
        }
    }

}
