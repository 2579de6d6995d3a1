/*
 * Fetches one page of the mall integral list through a MallIntegralModul and hands the
 * MallIntegralBean to loadMallIntegralSuccess. This happens only while isViewAttached() is true.
 * The other Callback handlers leave the view untouched.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.CommFunAttBean;
import com.lanvevio.entity.my.MallIntegralBean;
import com.lanvevio.ui.model.my.MallIntegralModul;
import com.lanvevio.ui.view.my.MallIntegralView;

public class MallIntegralPresenter extends BasePresenter<MallIntegralView<CommFunAttBean>> {

   private final MallIntegralModul model = new MallIntegralModul();

    public MallIntegralPresenter(MallIntegralView<CommFunAttBean> view) {
        super(view);
    }

    /**
     * type and page pass through unchanged. Each call is an independent request, so paging
     * position is kept by the caller and not here.
     */
    public void mallIntegralList(String type,int page){
        model.mallIntegralList(type, page, new Callback<MallIntegralBean>(){

            @Override
            public void onSuccess(MallIntegralBean result) {
                if (isViewAttached()) {
                    view.loadMallIntegralSuccess(result);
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
