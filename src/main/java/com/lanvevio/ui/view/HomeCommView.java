/*
 * Declares four callbacks for an implementing view. Three each deliver one loaded bean: community
 * home list, web game list or game type list. The fourth is a no-argument error callback.
 */
package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.ComHomeListBean;
import com.lanvevio.entity.community.GameTypeListBean;
import com.lanvevio.entity.community.WebGameListBean;

public interface HomeCommView<T> extends BaseView {
    void loadCommunityHomeList(ComHomeListBean data);

    void loadWebGameList(WebGameListBean data);

    void loadGameTabSuccess(GameTypeListBean data);

    void loadOnListError();
}
