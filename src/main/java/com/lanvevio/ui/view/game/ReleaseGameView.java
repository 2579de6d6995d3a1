/*
 * Declares three callbacks: a no-argument success, an EvaInfoDetailBean load and a no-argument
 * error.
 */
package com.lanvevio.ui.view.game;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.EvaInfoDetailBean;

public interface ReleaseGameView<T> extends BaseView {
    void loadReleaseSuccess();

    /**
     * Uses the same EvaInfoDetailBean type that GameHotDetailView receives.
     */
    void loadDetailSuccess(EvaInfoDetailBean evaEditInfo);

    void loadError();
}
