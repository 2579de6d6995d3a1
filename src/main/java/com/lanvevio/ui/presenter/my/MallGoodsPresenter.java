/*
 * Drives the mall goods screen through one shared MallGoodsModul. It loads integral info, pages
 * through goods, and pays for an item by id. Every method hands the model an anonymous Callback
 * whose handlers call the view only while isViewAttached() holds. Payment is the only request
 * whose error path reaches the view, through loadPayError. For the other requests, errors and
 * failures report nothing.
 */
package com.lanvevio.ui.presenter.my;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.CommFunAttBean;
import com.lanvevio.entity.my.IntegralInfoBean;
import com.lanvevio.entity.my.MallGoodsBean;
import com.lanvevio.ui.model.my.MallGoodsModul;
import com.lanvevio.ui.view.my.MallGoodsView;

public class MallGoodsPresenter extends BasePresenter<MallGoodsView<CommFunAttBean>> {

   private final MallGoodsModul model = new MallGoodsModul();

    public MallGoodsPresenter(MallGoodsView<CommFunAttBean> view) {
        super(view);
    }

    /**
     * Takes no arguments, and the IntegralInfoBean is passed whole to loadIntegralSuccess.
     */
    public void getIntegralInfo() {
        model.getIntegralInfo(new Callback<IntegralInfoBean>() {

            @Override
            public void onSuccess(IntegralInfoBean result) {
                if (isViewAttached()) {
                    view.loadIntegralSuccess(result);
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
     * type arrives as a String and reaches the model unchanged along with page. Each call is a
     * separate request, so the caller keeps track of which page comes next.
     */
    public void mallGoodsList(String type,int page){
        model.mallGoodsList(type, page, new Callback<MallGoodsBean>(){

            @Override
            public void onSuccess(MallGoodsBean result) {
                if (isViewAttached()) {
                    view.loadGoodsSuccess(result);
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

    public void integralPay(long id){
        // This uses a raw Callback, so onSuccess receives an Object. That result is ignored and
        // only loadPaySuccess is signalled.
        model.integralPay(id, new Callback(){

            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    view.loadPaySuccess();
                }
            }

            @Override
            public void onComplete() {

            }

            // onError is reported to the view, but onFailure with its message is not. A failure
            // delivered that way leaves the view with neither loadPaySuccess nor loadPayError.
            @Override
            public void onError() {
                if(isViewAttached()){
                    view.loadPayError();
                }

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
