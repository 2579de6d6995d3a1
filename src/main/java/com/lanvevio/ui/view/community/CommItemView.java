/*
 * Declares twelve callbacks for an implementing view. Five deliver a bean: comment list, comment
 * info, speak info, manager status or user experience. The other seven take no arguments and
 * report errors, likes, deletions, attention changes or a cancelled top speak.
 */
package com.lanvevio.ui.view.community;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.CommIsManagerBean;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.entity.speak.SpeakInfoBean;
import com.lanvevio.entity.user.UserExperienceBean;

public interface CommItemView<T> extends BaseView {

    void loadSpeakListSuccess(CommentListbean data);

    void loadSpeakDelSuccess();

    void loadError();

    void loadListLike();

    void loadInfoDetail(CommentInfoBean commentInfoBean);

    void loadCommunitySuccess(SpeakInfoBean data);

    /**
     * Manager status arrives here as a CommIsManagerBean, whereas the method of the same name in
     * CommunityDetailView takes an int flag.
     */
    void loadUserMansger(CommIsManagerBean isManager);

    void loadSpeakDel();

    void loadSpeakCommDelSuccess();

    void loadFunAttSuccess();

    void loadCancelTopSpeak();

    void loadUserExperienceSuccess(UserExperienceBean data);

}
