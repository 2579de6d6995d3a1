/*
 * Connects a platform welfare screen to PlatformListModel. Each public method starts one model
 * request and passes a Callback that routes the asynchronous reply back to the PlatformView. Every
 * success path checks isViewAttached before touching the view, so a reply that arrives after the
 * screen has gone is dropped. The model is created in the constructor and shared by all requests,
 * and no other state is kept between calls.
 */
package com.lanvevio.ui.presenter.game;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.ui.model.game.PlatformListModel;
import com.lanvevio.ui.view.game.PlatformView;
import com.lanvevio.utils.ToastUtils;

public class PlatformExperiencePresenter extends BasePresenter<PlatformView<Respond>> {
    /**
     * One model instance, created with the presenter and reused for the favorites, welfare list
     * and play-history requests.
     */
    private final PlatformListModel model;

    public PlatformExperiencePresenter(PlatformView<Respond> view) {
        super(view);
        model = new PlatformListModel();
    }

    /**
     * Sends the favorite change for id. status is captured, so on success the view is set to the
     * value the request carried, not to anything read from the reply. A failure message from the
     * model is toasted even when the view is detached, because onFailure has no attachment check.
     */
    public void updateFavorites(long id, final int status) {
        model.updateFavorites(id, status, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final Respond data = (Respond) respond;
                if (!isViewAttached()) {
                    return;
                }
                view.updateCollect(status);
                // The reply's message text is shown as a centered toast after the view has been
                // updated.
                ToastUtils.showCenterToast(data.getMsg());
            }

            @Override
            public void onError() {

            }
            @Override
            public void onFailure(String errorMessage) {
                ToastUtils.showCenterToast(errorMessage);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Nothing loads automatically; callers fetch data through the request methods below.
     */
    @Override
    public void loadDataFromServer() {

    }

    //福利流程

    //获取游戏列表数据
    public void hotWelfareList(String gameType, String gameName,String content, int page) {
        // The filters and page go to the model unchanged. A failed request ends the view's
        // loading and leaves the list as it is.
        model.hotWelfareList(gameType, gameName,content,page,new Callback() {
            @Override
            public void onSuccess(Object respond) {
                // The reply is cast to HotWelfareBean, so the model must deliver that type for
                // this request.
                final HotWelfareBean data = (HotWelfareBean) respond;
                if (isViewAttached()) {
                    view.loadWelfareListSuccess(data);
                }
            }

            @Override
            public void onError() {
                if (isViewAttached()) {
                    view.loadingView(false);
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //限福申请
    public void create(String gameId, final HotWelfareBean.DataBean.ListBean hotWelfareBean) {
        // Records a play-history entry for gameId. On success the view gets back the list item the
        // caller passed in, not data from the reply, so the view can act on that exact item.
        model.playHistoryCreate(gameId, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                if (isViewAttached()) {
                    if (isViewAttached()){
                        view.create(hotWelfareBean);
                    }else {
                        ToastUtils.showCenterToast("启动失败");
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Detaching clears nothing here; late replies are kept off the view only by the isViewAttached
     * check in each callback.
     */
    @Override
    public void detachView() {
    }
}
