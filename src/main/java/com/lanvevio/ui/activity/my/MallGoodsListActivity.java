/*
 * Shows a three-column grid of goods that can be bought with integral points, together with the
 * user's point total, and handles buying one item through a confirmation dialog. Every load starts
 * with the presenter's getIntegralInfo. Its result lands in loadIntegralSuccess, which uses
 * refreshFlag to choose between fetching goods and finishing a purchase. Goods arrive nine per
 * page in loadGoodsSuccess, keyed by lastId, where an empty lastId means the first page. The item
 * last tapped is kept in itemBean and itemPosition so the purchase callbacks can update its stock
 * in place.
 */
package com.lanvevio.ui.activity.my;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanvevio.R;
import com.lanvevio.adapter.my.MallGoodsAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.entity.my.IntegralInfoBean;
import com.lanvevio.entity.my.MallGoodsBean;
import com.lanvevio.ui.dialog.InvivationDialog;
import com.lanvevio.ui.dialog.MallPayDialog;
import com.lanvevio.ui.dialog.ToViewImgDialog;
import com.lanvevio.ui.presenter.my.MallGoodsPresenter;
import com.lanvevio.ui.view.my.MallGoodsView;
import com.lanvevio.utils.AppUtils;
import com.lanvevio.utils.Navigation;
import com.lanvevio.utils.StatusBarUtil;
import com.lanvevio.utils.TitleHolder;
import com.lanvevio.utils.ToastUtils;
import com.lanvevio.widget.ClassicsFooter;
import com.lanvevio.widget.ClassicsHeader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsListActivity extends BaseActivity<MallGoodsPresenter> implements MallGoodsView, View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    RecyclerView recyclerView;
    SmartRefreshLayout mRefreshLayoutAn;
    RelativeLayout mTitlebar;

    private ClassicsHeader mClassicsHeader;
    private MallGoodsAdapter mallGoodsAdapter;
    private MallGoodsPresenter mallGoodsPresenter;

    /**
     * Paging cursor sent with each goods request. Empty means the first page, and each non-empty
     * page replaces it with the server's last id.
     */
    private String lastId = "";
    /**
     * True once a page shorter than nine items arrives, meaning there are no more pages;
     * onLoadmore then only closes the footer instead of requesting.
     */
    private boolean loadMoerFlag = false;
    /**
     * Tells loadIntegralSuccess why the point total was fetched. True after opening or refreshing,
     * so it goes on to load goods; false after a successful purchase, so it updates stock instead.
     */
    private boolean refreshFlag = true;
    private LinearLayout llEmpty;
    ProgressBar progressBar;
    TextView custom_imageview_progress_title;
    View viewLoad;
    ClassicsFooter footerLoadView;
    TextView mTvIntegralNum;

    @Override
    protected MallGoodsPresenter initPresenter() {
        mallGoodsPresenter = new MallGoodsPresenter(this);
        return mallGoodsPresenter;
    }

    @Override
    protected void initView() {
        // Runs 10 ms later on the calling thread's looper, after initView has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                StatusBarUtil.setStatusTextColor(true, MallGoodsListActivity.this);
                StatusBarUtil.setStatusBarColor(MallGoodsListActivity.this, R.color.white);
            }
        }, 10);
        llEmpty = findViewById(R.id.ll_empty_view_for_comment);
        initTitle();
        initAdapter();
        initSwipeRefreshLayout();
        // Set before the first point request so that its result goes on to load the first page of
        // goods.
        this.refreshFlag = true;
        mallGoodsPresenter.getIntegralInfo();
    }


    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(mTitlebar);
        titleHolder.defineTitle(R.string.my_mall_goods_title);
        titleHolder.defineLeft(R.mipmap.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        // The cast assumes the layout gives the refresh layout a ClassicsHeader; any other header
        // type fails here.
        mClassicsHeader = (ClassicsHeader) mRefreshLayoutAn.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
        mRefreshLayoutAn.setOnRefreshListener(this);
        mRefreshLayoutAn.setEnableNestedScroll(true);
        // Auto load-more is off, so the next page is requested only when the user pulls up and
        // onLoadmore fires.
        mRefreshLayoutAn.setEnableAutoLoadmore(false);
        mRefreshLayoutAn.setEnableLoadmore(true);
        mRefreshLayoutAn.setEnableRefresh(true);
        mRefreshLayoutAn.setOnLoadmoreListener(this);
    }

    private void initAdapter() {
        mallGoodsAdapter = new MallGoodsAdapter(MallGoodsListActivity.this);
        // A zero change duration lets notifyItemChanged redraw a cell after a stock change without
        // a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(mallGoodsAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mallGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered for the purchase callbacks, which arrive later and need the same item
                // and its adapter position.
                itemPosition = position;
                itemBean = mallGoodsAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_img://商品封面
                        if (AppUtils.noFastClick2()) {
                            List<String> imgUrls = new ArrayList<>();
                            imgUrls.add(itemBean.getGoodThumbnail());
                            ToViewImgDialog toViewImgDialog = new ToViewImgDialog(MallGoodsListActivity.this, 1, imgUrls);
                            toViewImgDialog.show();
                        }
                        break;
                    case R.id.tv_pay://积分兑换
                        if (AppUtils.noFastClick2()) {
                            // The dialog's handler sends the purchase only for the confirm button.
                            // The result returns through loadPaySuccess or loadPayError.
                            mallPayDialog = new MallPayDialog(MallGoodsListActivity.this, itemBean.getIntegral(), itemBean.getGoodName(), view1 -> {
                                if (view1.getId() == R.id.tv_submit) {//确认兑换
                                    if (AppUtils.noFastClick2()) {
                                        mallGoodsPresenter.integralPay(itemBean.getGoodId());
                                    }
                                }
                            });
                            mallPayDialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 页面数据为空占位图
     */
    private void initEmptyView() {
        // The placeholder lives outside the adapter, so the grid is hidden and llEmpty is shown in
        // its place.
        recyclerView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无积分商品\n敬请期待");
        ImageView imageView = findViewById(R.id.iv_empty_icon);
        // The image URL comes from the stored emptyImage preference. The bundled image is shown
        // while it loads and if the load fails.
        Glide.with(this).load(SPUtils.getInstance().getString("emptyImage")).apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.wuguanzhu2).error(R.mipmap.wuguanzhu2)).into(imageView);
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        viewLoad.setVisibility(View.GONE);
        footerLoadView.setVisibility(View.GONE);
        mRefreshLayoutAn.finishLoadmore();//隐藏上拉加载更多
    }

    private MallGoodsBean.DataBean.ListBean itemBean;
    private int itemPosition;
    private MallPayDialog mallPayDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_integral_list://积分流水
                Navigation.toMallIntegral();
                break;
            case R.id.tv_obtain://如何获取积分
                if (AppUtils.noFastClick2())
                    new InvivationDialog(this).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadIntegralSuccess(IntegralInfoBean data) {
        if (data != null && data.getData() != null) {
            mTvIntegralNum.setText(data.getData().getTotalIntegral() + "");
            mallGoodsAdapter.setUserIntegral(data.getData().getTotalIntegral());
            if (refreshFlag) {
                // Requests the nine goods after lastId. On open or refresh lastId is empty, so
                // this loads the first page.
                mallGoodsPresenter.mallGoodsList(lastId, 9);
            } else {
                if (itemBean != null) {
                    // Mirrors the purchase locally instead of reloading the list. Stock 3 becomes
                    // 2, while stock 0 would give -1, which is clamped to 0.
                    int count = itemBean.getInventory() - 1;
                    if (count < 0) {
                        itemBean.setInventory(0);
                    } else {
                        itemBean.setInventory(count);
                    }
                    // Only the bought cell is redrawn, using the position saved when it was
                    // tapped.
                    mallGoodsAdapter.notifyItemChanged(itemPosition);
                }
                ToastUtils.showCenterToast("兑换成功，请等待客服与你联系~");
                // Only this success path dismisses the purchase dialog here.
                if (mallPayDialog != null) mallPayDialog.dismiss();
            }

        }
    }

    @Override
    public void loadPaySuccess() {
        // Switches loadIntegralSuccess to its purchase branch, which shows the new total and
        // lowers the item's stock once that total arrives.
        refreshFlag = false;
        mallGoodsPresenter.getIntegralInfo();
    }

    @Override
    public void loadPayError() {
        if (itemBean != null) {
            // A failed purchase marks the item as out of stock in the grid.
            itemBean.setInventory(0);
            mallGoodsAdapter.notifyItemChanged(itemPosition);
        }
    }

    @Override
    public void loadGoodsSuccess(MallGoodsBean mallGoodsBean) {
        // The empty placeholder is shown only for the first page; a later empty page leaves the
        // loaded goods in place.
        if (AppUtils.isSpace(lastId) && (mallGoodsBean == null || mallGoodsBean.getData() == null || mallGoodsBean.getData().getList() == null || mallGoodsBean.getData().getList().size() == 0)) {
            initEmptyView();
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
        mRefreshLayoutAn.finishLoadmore();//隐藏上拉加载更多
        if (mallGoodsBean != null && mallGoodsBean.getData() != null && mallGoodsBean.getData().getList() != null && mallGoodsBean.getData().getList().size() > 0) {
            // A short page means the end. With 20 goods the pages hold 9, 9 and 2, and the third
            // page shows the end marker and sets loadMoerFlag.
            if (mallGoodsBean.getData().getList().size() < 9) {
                setloadEndImg();
                loadMoerFlag = true;
            } else {
                loadMoerFlag = false;
            }
            // A first page replaces the list, including after a refresh; later pages are appended.
            if (AppUtils.isSpace(lastId)) {
                mallGoodsAdapter.setNewData(mallGoodsBean.getData().getList());
            } else {
                mallGoodsAdapter.addData(mallGoodsBean.getData().getList());
            }
            // Only a non-empty page advances the cursor. An empty page keeps the previous lastId
            // and shows the end marker.
            lastId = mallGoodsBean.getData().getLastId() + "";
        } else {
            setloadEndImg();
        }
    }

    private void initBomView() {
        View bomView = getLayoutInflater().inflate(R.layout.empty_bom_view, (ViewGroup) recyclerView.getParent(), false);
        mallGoodsAdapter.setFooterView(bomView);
        TextView tvEmpty = bomView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无更多商品");
    }

    public void setloadEndImg() {
        // The loading spinner and its text hide at once, while the end-of-list views appear one
        // second later.
        progressBar.setVisibility(View.GONE);
        custom_imageview_progress_title.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                viewLoad.setVisibility(View.VISIBLE);
                footerLoadView.setVisibility(View.VISIBLE);
            }
        }, 1000);
        mRefreshLayoutAn.finishLoadmore();//隐藏上拉加载更多
    }


    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Without a connection nothing is reset or requested, and the current list stays.
        if (NetworkUtils.isConnected()) {
            if (mRefreshLayoutAn != null) {
                progressBar.setVisibility(View.VISIBLE);
                custom_imageview_progress_title.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
                footerLoadView.setVisibility(View.GONE);
                // Resets paging and removes any footer so the chain started by getIntegralInfo
                // reloads from the first page.
                lastId = "";
                loadMoerFlag = false;
                mallGoodsAdapter.removeAllFooterView();
                refreshFlag = true;
                mallGoodsPresenter.getIntegralInfo();
            }
        } else {
            ToastUtils.showCenterToast("无法连接网络，请稍后重试");
        }
        // Called on every pull, connected or not, because nothing else in this class ends the
        // refresh animation.
        stopRefresh();
    }

    private void stopRefresh() {
        // After 2000 ms the refresh animation is ended if still running, whether or not data has
        // arrived. The null check covers a cleared refresh layout field.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mRefreshLayoutAn != null) {
                    if (mRefreshLayoutAn.isRefreshing()) {
                        mRefreshLayoutAn.finishRefresh();
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Pulling up past the last page makes no request and only closes the footer.
        if (!loadMoerFlag) {
            mallGoodsPresenter.mallGoodsList(lastId, 9);
        } else {
            mRefreshLayoutAn.finishLoadmore();//隐藏上拉加载更多
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_goods_list;
    }
}
