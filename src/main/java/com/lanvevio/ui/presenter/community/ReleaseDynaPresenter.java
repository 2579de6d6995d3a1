/*
 * Publishes a new post to a community through ReleaseDynaModel, passing the Activity and all the
 * post fields. It reports to ReleaseDynamicView through loadReleaseSuccess or loadError. Unlike
 * the other presenters here, both failure paths reach the view.
 */
package com.lanvevio.ui.presenter.community;

import android.app.Activity;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.SpeakPublishBean;
import com.lanvevio.ui.model.commuinty.ReleaseDynaModel;
import com.lanvevio.ui.view.community.ReleaseDynamicView;

public class ReleaseDynaPresenter extends BasePresenter<ReleaseDynamicView<Respond>> {

    private final ReleaseDynaModel model = new ReleaseDynaModel();

    public ReleaseDynaPresenter(ReleaseDynamicView<Respond> view) {
        super(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

    /**
     * picUrls, videoUrl, location and tags are single strings forwarded as given, so any joining
     * of several pictures or tags into one string happens in the caller.
     */
    public void speakPublish(Activity activity,
                             long communityId,
                             String content,
                             String picUrls,
                             String videoUrl,
                             String location,
                             String tags) {
        model.speakPublish(activity, communityId, content, picUrls, videoUrl, location, tags, new Callback<SpeakPublishBean>() {
            @Override
            public void onSuccess(SpeakPublishBean data) {
                if (isViewAttached())
                    view.loadReleaseSuccess();
            }

            // The failure message is dropped, and onFailure and onError both end in the same
            // loadError call.
            @Override
            public void onFailure(String msg) {
                if (isViewAttached())
                    view.loadError();
            }

            @Override
            public void onError() {
                if (isViewAttached())
                    view.loadError();
            }

            @Override
            public void onComplete() {
                if (isViewAttached())
                    view.loadReleaseSuccess();
            }
        });
    }


}
