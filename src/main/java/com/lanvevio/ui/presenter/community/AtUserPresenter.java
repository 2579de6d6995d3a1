/*
 * Fetches a page of FunAttenTionBean results for a user id and a search text through AtUserModul.
 * The whole bean goes to AtUserView via loadAtUserListSuccess once the request succeeds and the
 * view is attached.
 */
package com.lanvevio.ui.presenter.community;

import com.blankj.utilcode.util.LogUtils;
import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.FunAttenTionBean;
import com.lanvevio.ui.model.commuinty.AtUserModul;
import com.lanvevio.ui.view.community.AtUserView;

public class AtUserPresenter extends BasePresenter<AtUserView<FunAttenTionBean>> {

    private final AtUserModul model=new AtUserModul();
    public AtUserPresenter(AtUserView<FunAttenTionBean> view) {
        super(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

    public void getFunAttList(int page, int pageSize, String userId, String seachText){
        // Logs the search text at error level before every request, whatever its value.
        LogUtils.e("seachText",seachText);
        // page and pageSize are passed through untouched, so the caller does the paging arithmetic
        // and tracks which page comes next.
        model.getFunAttList(page, pageSize, userId, seachText, new Callback<FunAttenTionBean>() {
            @Override
            public void onSuccess(FunAttenTionBean data) {
                if(isViewAttached())
                    view.loadAtUserListSuccess(data);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
