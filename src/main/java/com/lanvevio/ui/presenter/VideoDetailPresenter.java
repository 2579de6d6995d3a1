/*
 * Loads short-video post lists and toggles favourites through a VideoDetailModel on behalf of a
 * BoboVideoView. The three list methods differ only in which model request they make. Each unpacks
 * SpeakListBean.getData() and passes its list and lastId to the same view.speakList method, so the
 * view receives them in one shape regardless of source. speakList and speakUserList send errors to
 * loadSpeakDel, while speakHotList's error handler is empty. The two favourite methods only show
 * the server's message as a toast and never call the view.
 */
package com.lanvevio.ui.presenter;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.ShortVideoInfo;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.ui.model.VideoDetailModel;
import com.lanvevio.ui.view.BoboVideoView;
import com.lanvevio.utils.ToastUtils;

public class VideoDetailPresenter extends BasePresenter<BoboVideoView<ShortVideoInfo>> {
    /**
     * A single model shared by all five requests.
     */
    private final VideoDetailModel model = new VideoDetailModel();

    public VideoDetailPresenter(BoboVideoView<ShortVideoInfo> view) {
        super(view);
    }

    //短视频列表
    public void speakList(String userId, String lastId, int pageSize, String hidid, int type) {
        // All five arguments go to getCommunityList unchanged; hidid and type are not interpreted
        // in this class.
        model.getCommunityList(userId, lastId, pageSize, hidid, type, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // The response is unwrapped here, so the view receives the plain list plus the
                // lastId reported by the server. That value matches the lastId parameter the
                // request takes.
                SpeakListBean.DataBean dataBean = ((SpeakListBean) data).getData();
                view.speakList(dataBean.getList(), dataBean.getLastId());
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {
                // On error the view is told through loadSpeakDel, guarded the same way as the
                // success path.
                if (!isViewAttached()) {
                    return;
                }
                view.loadSpeakDel();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //用户发布的贴子列表
    public void speakUserList(String userId, String lastId, int pageSize) {
        // Handled the same way as speakList, but for one user's posts and without hidid or type.
        model.speakUserList(userId,lastId,pageSize, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                SpeakListBean.DataBean dataBean = ((SpeakListBean) data).getData();
                view.speakList(dataBean.getList(), dataBean.getLastId());
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {
                if (!isViewAttached()) {
                    return;
                }
                view.loadSpeakDel();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //热门
    public void speakHotList(int type, int pageSize) {
        // Takes no lastId, yet its success path still passes the returned lastId to
        // view.speakList.
        model.speakHotList(type, pageSize, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                SpeakListBean.DataBean dataBean = ((SpeakListBean) data).getData();
                view.speakList(dataBean.getList(), dataBean.getLastId());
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

    //收藏
    public void collectCreate(long id) {
        model.collectCreate(id, new Callback() {
            @Override
            public void onSuccess(Object data) {
                // The Respond message is toasted without an isViewAttached() check, because this
                // path does not use the view.
                ToastUtils.showCenterToast(((Respond) data).getMsg());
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

    //取消收藏
    public void collect(long id) {
        // Removes the favourite for id through collectDel and toasts the reply message the same
        // way collectCreate does.
        model.collectDel(id, new Callback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showCenterToast(((Respond) data).getMsg());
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


    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

}
