/*
 * Declares two no-argument callbacks, one for success and one for error.
 */
package com.lanvevio.ui.view.community;

import com.lanvevio.basemvp.BaseView;

public interface ReleaseDynamicView<T> extends BaseView {
    void loadReleaseSuccess();

    void loadError();
}
