/*
 * Lists the user's favorited welfare entries and lets each row's favorite icon toggle that entry's
 * state on the server. initView runs requestList once, asking for up to 999 items. A tap on
 * iv_favorites sends the flipped state through updateFavorites, and only a 200 reply flips the row
 * locally and redraws it. isChange records that at least one toggle succeeded, and finish then
 * posts an EventBus event on the way out.
 */
package com.lanvevio.ui.activity.game;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevio.R;
import com.lanvevio.adapter.FavoritesListAdapter;
import com.lanvevio.base.BaseActivity;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.eventbus.EventBus;
import com.lanvevio.okhttp.HttpService;
import com.lanvevio.okhttp.RetrofitService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FavoritesListActivity extends BaseActivity<BasePresenter> {
    private RecyclerView rvList;


    private String lastId;
    private FavoritesListAdapter adapter;
    /**
     * Position of the most recently tapped row; updateStatus reads it when the request is made.
     */
    private int selectPosition;
    /**
     * Set after any successful toggle and read only by finish.
     */
    private boolean isChange = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorites_list;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        rvList = findViewById(R.id.rv_list);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoritesListAdapter(R.layout.item_favorites_list);
        // The request is sent before the adapter is attached. The reply is delivered on the main
        // thread after initView has returned, and it replaces the adapter's data.
        requestList();
        rvList.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // The position is saved at tap time; each request keeps its own copy for its reply.
            selectPosition = position;
            // The cast relies on the adapter holding ListBean items, which is what requestList
            // gives it.
            HotWelfareBean.DataBean.ListBean listBean = (HotWelfareBean.DataBean.ListBean) adapter1.getData().get(position);
            if (view.getId()==R.id.iv_favorites){
                // Only the iv_favorites child sends a request; other child clicks just record the
                // position.
                updateStatus(listBean.getWelfareId(),listBean.getState());
            }
        });
    }

    private void updateStatus(long welfareId, int state) {
        final int position = selectPosition;
        // The state sent is the flip of the current one: 0 becomes 1, and any other value becomes
        // 0, so state 2 sends 0.
        RetrofitService.getInstance().create(HttpService.class)
                .updateFavorites(welfareId,state==0?1:0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Respond>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Respond respond) {
                        if (respond.getCode()==200){
                            // The row changes only after the server accepts, using the same flip.
                            // Other codes and onError leave the row as it was.
                            adapter.getData().get(position).setState(state==0?1:0);
                            adapter.notifyItemChanged(position);
                            isChange = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求福利帖子
     */
    private void requestList() {
        // Asks for 999 items in one page and replaces the whole adapter list on a 200 reply. Any
        // other code or an error leaves the list unchanged.
        RetrofitService.getInstance().create(HttpService.class)
                .favoritesList(999,lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotWelfareBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HotWelfareBean bean) {

                        if (bean.getCode() == 200) {
                            adapter.setNewData(bean.getData().getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void finish() {
        if (isChange){
            // Posted before super.finish, and only when some toggle succeeded while the screen was
            // open.
            EventBus.getDefault().post("favorites","favorites_list");
        }
        super.finish();
    }
}
