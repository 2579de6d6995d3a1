/*
 * Callbacks for search by category, where posts, users and communities each arrive through their
 * own call and bean. The other five report a like, a user follow or unfollow, and a community
 * follow or unfollow. Of these, only the user follow carries data, a FocusBean.
 */
package com.lanvevio.ui.view.search;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.search.SearchCommunityBean;
import com.lanvevio.entity.search.SearchSpeakBean;
import com.lanvevio.entity.search.SearchUserBean;

/**
 * 分类搜索（动态、用户、社区）结果，以及点赞、关注用户、关注社区的结果
 */
public interface SearchSpeakView<T> extends BaseView {
    void loadSearchSpeakSuccess(SearchSpeakBean searchSpeakBean);

    void loadSearchUserSuccess(SearchUserBean searchUserBean);

    void loadSearchCommunitySuccess(SearchCommunityBean searchCommunityBean);

    void addSpeakLike();

    void loadFocusUsaer(FocusBean focusBean);

    void loadFocusCancelUser();

    void loadCommFunAtt();

    void loadCommCancelFunAtt();
}
