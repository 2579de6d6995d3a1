/*
 * Home tab that shows a horizontal row of web games, a vertical list of game categories, and a
 * three-column grid of communities for the selected category. initView sets up the game row and
 * the grid, then asks the presenter for games and categories; answers come back through the
 * HomeCommView callbacks. loadGameTabSuccess builds the category list, and each selection calls
 * communityHomeList, whose answer fills the grid in loadCommunityHomeList. Starting a game
 * branches on login state, and an event-bus tag delivers category codes to gameTab.
 */
package com.lanvevio.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.HotKeyAdapter;
import com.lanvevio.adapter.home.HomeComHotGameAdapter;
import com.lanvevio.adapter.home.HomeCommListAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.HomeKey;
import com.lanvevio.entity.community.ComHomeListBean;
import com.lanvevio.entity.community.GameTypeListBean;
import com.lanvevio.entity.community.WebGameListBean;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.activity.WebViewActivity;
import com.lanvevio.ui.activity.community.CommunityDetailActivity;
import com.lanvevio.ui.dialog.LoginDialog;
import com.lanvevio.ui.presenter.HomeCommPresenter;
import com.lanvevio.ui.view.HomeCommView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeComHotFragment extends BaseFragment<HomeCommPresenter> implements HomeCommView {

    //======================参数变量======================
    private HomeCommPresenter homeCommPresenter;
    private final List<GameTypeListBean.ListBean> tabList = new ArrayList<>();
    private final List<WebGameListBean.DataBean.ListBean> dataBeanList = new ArrayList<>();
    private String lastId = "";
    RecyclerView mWebGameRecyView;
    private HomeComHotGameAdapter homeComHotGameAdapter;
    private HomeCommListAdapter homeCommListAdapter;
    RecyclerView KeyRecyclerview;
    RecyclerView valueRecyclerview;

    public static HomeComHotFragment newInstance() {
        HomeComHotFragment fragment = new HomeComHotFragment();
        // An empty Bundle is still attached so that getArguments() is non-null and onCreate
        // registers with the event bus.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This method registers only when arguments exist, which newInstance guarantees.
        if (getArguments() != null) {
            openEventBus();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_com_hot;
    }

    @Override
    protected HomeCommPresenter initPresenter() {
        homeCommPresenter = new HomeCommPresenter(this);
        return homeCommPresenter;
    }

    @Override
    protected void initView(View view) {
        //=========游戏列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mWebGameRecyView.setLayoutManager(layoutManager);
        //====Adapter
        homeComHotGameAdapter = new HomeComHotGameAdapter(dataBeanList, getActivity());
        mWebGameRecyView.setAdapter(homeComHotGameAdapter);
        //=========打开游戏
        homeComHotGameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WebGameListBean.DataBean.ListBean listBean =
                        homeComHotGameAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_start:
                        if (AppUtils.noFastClick()) {
                            // Guests get a LoginDialog whose listener opens the URL unchanged in
                            // WebViewActivity without recording history; logged-in users first
                            // have play history recorded by H5 game id.
                            if (!AccountManageUtil.isLogin(getActivity())) {
                                LoginDialog dia = new LoginDialog(getContext(), R.style.borderless_dialog);
                                dia.setOnFangqiClickListener(v -> {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("webView", listBean.getUrl());
                                    ActivityUtils.startActivity(bundle, WebViewActivity.class);
                                    dia.dismiss();
                                });
                                dia.show();
                            } else {
                                homeCommPresenter.playHistoryCreate(listBean.getH5GameId());
                                // Parameters are concatenated onto the stored URL. For example,
                                // url "g?x=1" with community 5 becomes
                                // "g?x=1&communityId=5&inviteCode=" followed by the saved
                                // invite_code value.
                                Navigation.toWebView(listBean.getUrl()
                                        + "&communityId=" + listBean.getCommunityId()
                                        + "&inviteCode=" + SPUtils.getInstance().getString("invite_code")
                                        ,
                                        listBean.getCommunityName());
                            }
                        }
                        break;
                }
            }
        });
        // Requests the game list with the current lastId and then the categories; results arrive
        // in loadWebGameList and loadGameTabSuccess.
        homeCommPresenter.webGameList(lastId, 9999, 1);
        homeCommPresenter.gameTypeList();
        //====社区展示版
        homeCommListAdapter = new HomeCommListAdapter(getActivity());
        valueRecyclerview.setAdapter(homeCommListAdapter);
        valueRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        //====开页面
        homeCommListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ComHomeListBean.DataBean.ListBean listBean =
                        homeCommListAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_comm_icon:
                    case R.id.rl_community_view:
                        if (AppUtils.noFastClick()) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("communtiyId",
                                    listBean.getCommunityId());
                            ActivityUtils.startActivity(bundle, CommunityDetailActivity.class);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void loadWebGameList(WebGameListBean webGameListBean) {
        // A null data or list leaves the game row and lastId unchanged, but the guide below is
        // still shown.
        if (webGameListBean.getData() != null && webGameListBean.getData().getList() != null) {
            lastId = "" + webGameListBean.getData().getLastId();
            homeComHotGameAdapter.setNewData(webGameListBean.getData().getList());
        }
        // The guide page highlights the category list using the huodong_guide2 layout and is keyed
        // by the label guide1.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(KeyRecyclerview)
                        .setLayoutRes(R.layout.huodong_guide2))
                .show();
    }

    @Override
    public void loadCommunityHomeList(ComHomeListBean comHomeListBean) {
        // A null bean or missing list leaves the current grid as it is.
        if (comHomeListBean != null && comHomeListBean.getData() != null && comHomeListBean.getData().getList() != null) {
            homeCommListAdapter.setNewData(comHomeListBean.getData().getList());
        }
    }

    @Override
    public void loadGameTabSuccess(GameTypeListBean gameTabBean) {
        // Returning here before tabList is touched keeps the previous categories for gameTab.
        if (gameTabBean == null || gameTabBean.getData() == null) {
            return;
        }
        //先删除，再添加
        tabList.clear();
        tabList.addAll(gameTabBean.getData());
        initTabFragment(gameTabBean);
    }

    private void initTabFragment(GameTypeListBean gameTypeListBean) {
        // The key list has a fixed first entry with id 0 marked selected, then one entry per
        // category in server order. For example, categories with ids 3 and 7 give keys 0, 3, 7.
        List<HomeKey> hotKeyList = new ArrayList<>();
        HomeKey homeKey = new HomeKey();
        homeKey.setName("全部");
        homeKey.setId(0L);
        homeKey.setSelect(true);
        hotKeyList.add(homeKey);
        for (int i = 0; i < gameTypeListBean.getData().size(); i++) {
            HomeKey homeKey1 = new HomeKey();
            GameTypeListBean.ListBean listBean = gameTypeListBean.getData().get(i);
            homeKey1.setId(listBean.getGameTypeId());
            homeKey1.setName(listBean.getName());
            hotKeyList.add(homeKey1);
        }
        // Each category load creates a new adapter and click listener, replacing the previous
        // ones.
        final HotKeyAdapter hotKeyAdapter = new HotKeyAdapter();
        hotKeyAdapter.addData(hotKeyList);
        KeyRecyclerview.setAdapter(hotKeyAdapter);
        hotKeyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In the example, tapping position 2 requests communities for "7", then clears every
            // select flag, marks that key and redraws the list, so exactly one key shows as
            // selected.
            HomeKey item = hotKeyList.get(position);
            homeCommPresenter.communityHomeList("", "" + item.getId(), "", 100);
            for (HomeKey key : hotKeyList) {
                key.setSelect(false);
            }
            item.setSelect(true);
            hotKeyAdapter.notifyDataSetChanged();
        });
        KeyRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The first load requests the id-0 entry, matching the key marked selected above.
        homeCommPresenter.communityHomeList("", "" + hotKeyList.get(0).getId(), "", 100);
    }

    @Override
    public void loadOnListError() {
    }

    /**
     * Runs when an event tagged comm_update_tab is posted with a string code.
     */
    @Subscriber(tag = "comm_update_tab")
    private void gameTab(String code) {
        LogUtils.e("=============选中的code", code);
        // A null code or no loaded categories ends the handler at once.
        if (code == null || tabList == null || tabList.size() <= 0 ){
            return;
        }
        for (int i = 0; i < tabList.size(); i++) {
            // Codes are compared with the decimal string of each gameTypeId, so id 7 matches only
            // "7".
            if (("" + tabList.get(i).getGameTypeId()).equals(code)) {
            }
        }
    }
}
