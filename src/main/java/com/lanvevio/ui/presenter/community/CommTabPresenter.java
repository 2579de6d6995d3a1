/*
 * Feeds the community post list tab. getCommunityList requests a page of posts through
 * CommTabListModul and passes the SpeakListBean to the view. speakLike sends a like toggle, and
 * its success is signalled with addSpeakLike. Each callback reaches the view only while
 * isViewAttached() holds.
 */
package com.lanvevio.ui.presenter.community;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.ui.model.commuinty.CommTabListModul;
import com.lanvevio.ui.view.community.CommTabView;

public class CommTabPresenter extends BasePresenter<CommTabView<SpeakListBean>> {
    private final CommTabListModul model=new CommTabListModul();
    public CommTabPresenter(CommTabView<SpeakListBean> view) {
        super(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

    /**
     * 获取帖子列表
     * @param orderBy
     * @param keyword
     * @param page
     * @param direction
     * @param pageSize
     */
    public void getCommunityList(String orderBy, String keyword, int page, String direction, int pageSize){
        // Arguments are forwarded in this exact order, with page between keyword and direction and
        // pageSize last, so callers must match positions rather than the order used by other list
        // calls.
        model.getCommunityList(orderBy, keyword, page, direction, pageSize, new Callback<SpeakListBean>() {
            @Override
            public void onSuccess(SpeakListBean data) {
                if(isViewAttached())
                    view.loadSpeakListSuccess(data);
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

    /**
     * 帖子点赞或取消
     * @param id
     * @param speakorcomment
     */
    public void speakLike(long id, String speakorcomment){
        // id and speakorcomment are sent as given. Success passes no data, so the view updates its
        // own like state.
        model.speakLike(id, speakorcomment, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if(isViewAttached())
                    view.addSpeakLike();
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
