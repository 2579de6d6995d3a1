/*
 * Declares a single no-argument callback that signals an application succeeded.
 */
package com.lanvevio.ui.view.community;

import com.lanvevio.basemvp.BaseView;

public interface ApplyCommView<T> extends BaseView {
    void loadApplySuccess();
}
