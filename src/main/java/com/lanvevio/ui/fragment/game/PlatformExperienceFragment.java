/*
 * Shows a vertical list of welfare platform entries that it gets from PlatformExperiencePresenter,
 * with pull-to-refresh and a favorite toggle on each row. initView wires the favorites button, the
 * refresh header and the adapter, then asks the presenter for the list. The presenter answers
 * through the PlatformView callbacks: loadWelfareListSuccess, loadingView, updateCollect and
 * create. Tapping an entry goes through startGame(int) and then openPlatform. When the user is
 * logged in, openPlatform calls the presenter's create, and its callback reloads the list and then
 * navigates. selectPosition is shared between the child-click handler and updateCollect, so each
 * favorite result is applied to the row clicked last.
 */
package com.lanvevio.ui.fragment.game;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.game.PlatformExperienceAdapter;
import com.lanvevio.base.BaseFragment;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.eventbus.Subscriber;
import com.lanvevio.ui.dialog.LoginDialog;
import com.lanvevio.ui.presenter.game.PlatformExperiencePresenter;
import com.lanvevio.ui.view.game.PlatformView;
import com.lanvevio.utils.AccountManageUtil;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class PlatformExperienceFragment extends BaseFragment<PlatformExperiencePresenter> implements PlatformView, OnRefreshListener, OnLoadmoreListener {

    private PlatformExperienceAdapter adapter;
    private PlatformExperiencePresenter platformExperiencePresenter;
    private String lastNo;
    private String lastId;
    private boolean isVisibleFlag;
    private boolean loadMoerFlag = false;
    private int page = 1;

    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;
    private ClassicsHeader mClassicsHeader;

    /**
     * The Bundle is empty, so getArguments in onCreate returns a non-null object with no entries.
     */
    public static PlatformExperienceFragment newInstance() {
        PlatformExperienceFragment fragment = new PlatformExperienceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id the ViewBinder requires, and also tv_favorites, which
        // initView looks up directly.
        return R.layout.fragment_game_sort;
    }

    @Override
    protected PlatformExperiencePresenter initPresenter() {
        // The presenter is also kept in its own field so that the methods here can call it without
        // going through BaseFragment.
        platformExperiencePresenter = new PlatformExperiencePresenter(this);
        return platformExperiencePresenter;
    }

    @Override
    protected void initView(View view) {
        // tv_favorites is found here with findViewById rather than by the binder, so it must exist
        // in fragment_game_sort or setOnClickListener gets null.
        view.findViewById(R.id.tv_favorites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.toFavoritesPlatform();
            }
        });
        // The refresh layout and the adapter are set up before requestList, because the reply from
        // the presenter fills the adapter.
        initSwipeRefreshLayout();
        initAdapter();
        requestList();
    }

    /**
     * lastId and lastNo are never assigned in this class, so both go out as null. The fixed first
     * argument and the 999 are passed unchanged on every call.
     */
    private void requestList() {
        // 获取推荐列表
        platformExperiencePresenter.hotWelfareList("1400081970397970432", lastId, lastNo, 999);
    }

    /**
     * The header is built in code with its last-time label off. Load-more and auto load-more are
     * both disabled, so pull-to-refresh is the only gesture the layout turns into a callback here.
     */
    private void initSwipeRefreshLayout() {
        mClassicsHeader = new ClassicsHeader(getActivity());
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setRefreshHeader(mClassicsHeader);
        mRefreshLayoutAn.setOnRefreshListener(this);
        mRefreshLayoutAn.setEnableNestedScroll(true);
        mRefreshLayoutAn.setEnableAutoLoadmore(false);
        mRefreshLayoutAn.setEnableLoadmore(false);
        mRefreshLayoutAn.setEnableRefresh(true);
        mRefreshLayoutAn.setOnLoadmoreListener(this);
    }

    /**
     * This holds the index of the row whose child view was clicked last; updateCollect reads it
     * when the favorite reply arrives.
     */
    private int selectPosition;

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new PlatformExperienceAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A click on a whole row and a click on its tv_start child both go through the same
        // startGame(int).
        adapter.setOnItemClickListener((adapter, view, position) -> startGame(position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter is untyped, so the row has to be cast to ListBean.
            HotWelfareBean.DataBean.ListBean listBean = (HotWelfareBean.DataBean.ListBean) adapter.getData().get(position);
            long id = listBean.getWelfareId();
            selectPosition = position;
            switch (view.getId()) {
                case R.id.iv_favorites:
                    // selectPosition is already updated at this point, but a logged-out user is
                    // sent to login and no favorite request goes out.
                    if (!AccountManageUtil.isLogin(getActivity())) {
                        Navigation.toLogin();
                        return;
                    }
                    // Sends 1 when the row is currently liked and 0 when it is not.
                    platformExperiencePresenter.updateFavorites(id, listBean.isLike() ? 1 : 0);
                    break;
                case R.id.tv_start:
                    startGame(position);
                    break;
            }
        });
    }

    /**
     * A logged-out user first sees LoginDialog. Its setOnFangqiClickListener callback still goes
     * on to openPlatform, and for a logged-out user that opens the platform without calling create.
     */
    private void startGame(int position) {
        if (!AccountManageUtil.isLogin(getActivity())) {
            LoginDialog dialog = new LoginDialog(getContext(), R.style.borderless_dialog);
            dialog.setOnFangqiClickListener(v -> {
                // The row is read from the adapter when the dialog button is pressed, not when the
                // dialog opened, so it uses the list as it stands at that moment.
                openPlatform(adapter.getData().get(position));
                dialog.dismiss();
            });
            dialog.show();
            return;
        }
        openPlatform(adapter.getData().get(position));
    }

    /**
     * A logged-in user navigates only once the create callback fires; a logged-out user navigates
     * at once.
     */
    private void openPlatform(HotWelfareBean.DataBean.ListBean listBean) {
        if (!AccountManageUtil.isLogin(getActivity())) {
            Navigation.toPlatform(listBean);
        } else {
            platformExperiencePresenter.create(String.valueOf(listBean.getWelfareId()), listBean);
        }
    }

    /**
     * This overload takes the row itself and is called by the create callback once the presenter
     * has finished.
     */
    private void startGame(HotWelfareBean.DataBean.ListBean listBean) {
        Navigation.toPlatform(listBean);
    }

    //加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
    }

    /**
     * stopRefresh is called in both branches, so the header closes about 1200 ms after the pull
     * even if no reply has come yet.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (NetworkUtils.isConnected()) {
            // Checked because the binder's unbind nulls this field.
            if (mRefreshLayoutAn != null) {
                // Shows the loading bar and its title, which loadWelfareListSuccess or
                // loadingView(false) hides again.
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                page = 1;
                loadMoerFlag = false;
                requestList();
            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        stopRefresh();
    }

    private void stopRefresh() {
        // new Handler() posts to the looper of the calling thread. The null check guards against
        // the view having been unbound during the delay.
        new Handler().postDelayed(() -> {
            if (mRefreshLayoutAn != null && mRefreshLayoutAn.isRefreshing()) {
                mRefreshLayoutAn.finishRefresh();
            }
        }, 1200);
    }

    private void initEmptyView() {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_top_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);
        ImageView iv_empty_icon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        // The image URL comes from the "emptyImage" preference; wuguanzhu2 is shown while it loads
        // and also if it fails to load.
        Glide.with(this)
                .load(SPUtils.getInstance().getString("emptyImage"))
                .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.wuguanzhu2).error(R.mipmap.wuguanzhu2))
                .into(iv_empty_icon);
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayoutAn.finishLoadmore();
    }

    /**
     * Inflates empty_bom_view as the adapter's footer and sets its text to "暂无更多".
     */
    private void initBomView() {
        View bomView = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.setFooterView(bomView);
        TextView empty = ((TextView) bomView.findViewById(R.id.tv_empty));
        empty.setText("暂无更多");
    }

    /**
     * Hides every loading widget, ends any load-more in progress, then attaches the "暂无更多" footer.
     */
    public void setloadEndImg() {
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayoutAn.finishLoadmore();
        initBomView();
    }

    /**
     * Listens for tag "favorites_list". Only the payload "favorites" triggers autoRefresh, which
     * reaches onRefresh.
     */
    @Subscriber(tag = "favorites_list")
    public void refresuData(String data) {
        if (data.equals("favorites")) {
            mRefreshLayoutAn.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleFlag = isVisibleToUser;
    }

    @Override
    public void updateCollect(int operationFlag) {
        if (adapter != null) {
            // The index comes from the most recent child click. operationFlag 0 marks the row
            // liked and any other value unliked: a reply of 0 sets like to true, and a reply of 1
            // sets it to false.
            HotWelfareBean.DataBean.ListBean data = adapter.getData().get(selectPosition);
            data.setLike(operationFlag == 0);
            adapter.notifyItemChanged(selectPosition);
        }
    }

    @Override
    public void create(HotWelfareBean.DataBean.ListBean listBean) {
        // Reloads the list with the same arguments as requestList, then navigates at once without
        // waiting for that reply.
        platformExperiencePresenter.hotWelfareList("1400081970397970432", lastId, lastNo, 999);
        startGame(listBean);
    }

    /**
     * When start is true, nothing is changed here.
     */
    @Override
    public void loadingView(boolean start) {
        // a list that failed: the "loading" line closes, and the rows stay as they were
        if (!start) {
            progressBar.setVisibility(View.GONE);
            custom_imageview_progress_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadWelfareListSuccess(HotWelfareBean welfareListBean) {
        // Replaces all rows at once instead of appending them. This expects a bean whose getData()
        // is non-null.
        adapter.setNewData(welfareListBean.getData().getList());
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
    }
}
