/*
 * Loads the welfare screen's categories and pages of welfare items through one WelfareModul. Each
 * result bean goes to its own view method, loadTypeSuccess or loadWelfareListSuccess. That happens
 * only on success while isViewAttached() is true, and errors and failures are not forwarded.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.entity.my.WelfareTypeBean;
import com.lanvevio.ui.model.my.WelfareModul;
import com.lanvevio.ui.view.my.WelfareView;

public class WelfarePresenter extends BasePresenter<WelfareView<WelfareTypeBean>> {

   private final WelfareModul model = new WelfareModul();

    public WelfarePresenter(WelfareView<WelfareTypeBean> view) {
        super(view);
    }

    /**
     * Takes no arguments, and the WelfareTypeBean goes whole to loadTypeSuccess.
     */
    public void welfareType() {
        model.welfareType(new Callback<WelfareTypeBean>() {

            @Override
            public void onSuccess(WelfareTypeBean result) {
                if (isViewAttached()) {
                    view.loadTypeSuccess(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * size and id arrive as Strings while page is an int. All four are forwarded unchanged in the
     * order size, id, type, page, and the HotWelfareBean goes to loadWelfareListSuccess.
     */
    public void hotWelfareList(String size,String id,String type,int page) {
        model.hotWelfareList(size, id, type, page,  new Callback<HotWelfareBean>() {

            @Override
            public void onSuccess(HotWelfareBean result) {
                if (isViewAttached()) {
                    view.loadWelfareListSuccess(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }
}
