/*
 * Drives the home focus screen through HomeMainFocusModul with two independent requests: one for
 * the speak list of a tab page and one for the top tabs and banner data. Each callback casts the
 * reply to its bean type and delivers it to HomeMainFocusView only while the view is attached. The
 * two requests share nothing but the model, and nothing in this class orders them.
 */
package com.lanvevio.ui.presenter.home;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.community.GameTypeListBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.my.HomeTabBean;
import com.lanvevio.ui.model.home.HomeMainFocusModul;
import com.lanvevio.ui.view.home.HomeMainFocusView;

public class HomeMainFocusPresenter extends BasePresenter<HomeMainFocusView<GameTypeListBean>> {
    /**
     * Created once in the constructor and used by both requests.
     */
    private final HomeMainFocusModul model;

    public HomeMainFocusPresenter(HomeMainFocusView<GameTypeListBean> view) {
        super(view);
        model = new HomeMainFocusModul();
    }

    @Override
    public void loadDataFromServer() {

    }

    //广场鉴面接口
    public void getMainSpeakList(String tabId, int page) {
        // The result for tabId and page reaches the view only while it is attached. A failed
        // request ends the view's loading.
        model.getMainSpeakList(tabId,page, new Callback() {
            @Override
            public void onSuccess(Object respond) {
                // The cast happens before the attachment check, so the reply must be a
                // SpeakListBean whether or not the view is still there.
                final SpeakListBean data = (SpeakListBean) respond;
                if (!isViewAttached()) {
                    return;
                }

                view.loadSpeakListSuccess(data);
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

    //顶部tab以及轮播图接口
    public void homeTabList() {
        // Takes no arguments. The reply is cast to HomeTabBean and passed whole to
        // loadCommunitySuccess, while the error and failure callbacks leave the view unchanged.
        model.homeTabList(new Callback() {
            @Override
            public void onSuccess(Object respond) {
                final HomeTabBean data = (HomeTabBean) respond;
                if (!isViewAttached()) {
                    return;
                }

                view.loadCommunitySuccess(data);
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
     * No cleanup here; each callback's isViewAttached check is what keeps late replies off the
     * view.
     */
    @Override
    public void detachView() {

    }


}
