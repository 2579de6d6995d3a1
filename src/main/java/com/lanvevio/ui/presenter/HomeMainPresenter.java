package com.lanvevio.ui.presenter;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.ui.model.HomeModel;
import com.lanvevio.ui.view.HomeMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐：头部广告位、推荐动态列表与邀请码。
 */
public class HomeMainPresenter extends BasePresenter<HomeMainView<SpeakListBean>> {
    /**
     * Ad types of the three header sections. The header asks for all of them at once and splits
     * the answer by each item's type.
     */
    private static final int TYPE_BANNER = 4;
    private static final int TYPE_HOT_SPEAK = 5;
    private static final int TYPE_RECRUIT_NOTICE = 6;

    private final HomeModel model = new HomeModel();

    public HomeMainPresenter(HomeMainView<SpeakListBean> view) {
        super(view);
    }

    //首页头部广告
    public void getHomeAdvertisingList(int type) {
        model.getHomeAdvertisingList(type, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                HomeBannerBean bean = (HomeBannerBean) data;
                List<HomeBannerBean.DataBean> banners = new ArrayList<>();
                List<HomeBannerBean.DataBean> hotSpeakList = new ArrayList<>();
                List<HomeBannerBean.DataBean> recruitAndNoticeList = new ArrayList<>();
                if (bean.getData() != null) {
                    for (HomeBannerBean.DataBean item : bean.getData()) {
                        if (item.getType() == TYPE_HOT_SPEAK) {
                            hotSpeakList.add(item);
                        } else if (item.getType() == TYPE_RECRUIT_NOTICE) {
                            recruitAndNoticeList.add(item);
                        } else if (item.getType() == TYPE_BANNER) {
                            banners.add(item);
                        }
                    }
                }
                view.loadBannerSuccess(banners, hotSpeakList, recruitAndNoticeList);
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

    //推荐动态列表
    public void getSpeakList(String lastId, int pageSize) {
        model.getSpeakList(lastId, pageSize, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // The lastId of the request goes back with the page, so the view can tell a first
                // page ("") from a following one.
                view.loadSpeakListSuccess((SpeakListBean) data, lastId);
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

    //获取用户邀请码
    public void getInvertUserCode() {
        // Only asks the server to make sure the user has an invite code; the code itself is read
        // later from user/info. Nothing is shown here.
        model.getInvertUserCode(new Callback() {
            @Override
            public void onSuccess(Object data) {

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
    public void loadDataFromServer() {

    }

    @Override
    public void detachView() {

    }
}
