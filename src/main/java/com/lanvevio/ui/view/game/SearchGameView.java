/*
 * Declares two callbacks, one delivering search results and one reporting a game focus result.
 */
package com.lanvevio.ui.view.game;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.game.CommGameBean;
import com.lanvevio.entity.game.SearchGameBean;

public interface SearchGameView<T> extends BaseView {
    void loadSearchResult(SearchGameBean searchGameBean);
    /**
     * isChecked is declared as a long, not a boolean, so implementers must compare its numeric
     * value.
     */
    void loadFocusGameSuccess(CommGameBean data, long isChecked);
}
