/*
 * Declares the callbacks a screen implements on top of BaseView. Most take no arguments and only
 * signal that an action finished, such as reply, collect, delete or attention changes. A few hand
 * over loaded data as a single bean: evaluation detail, comment list, user info or game info.
 */
package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.EvaCommentListBean;
import com.lanvevio.entity.community.EvaInfoDetailBean;
import com.lanvevio.entity.game.GameInfoBean;
import com.lanvevio.entity.user.UserInfoBean;

public interface GameHotDetailView<T> extends BaseView {
    void loadSpeakDel();

    void loadDetailSuccess(EvaInfoDetailBean evaInfoDetailBean);

    void loadEvaListData(EvaCommentListBean listBean);

    void loadReplySuccess();

    /**
     * This is the only callback here that carries a flag, so one method covers both the cancel and
     * the non-cancel outcome.
     */
    void loadLikeAcuuess(boolean cancel);

    void loadUserInfo(UserInfoBean userInfoBean);

    void loadEvaCommLike();

    void loadGameInfoSuccess(GameInfoBean gameInfoBean);

    void loadCollect();

    void loadDelSuccess();

    void loadReplyError();

    void loadEvaCommDelSuccess();

    void loadCollectCancel();

    void loadFunAttSuccess();

    void loadFunCancel();
}
