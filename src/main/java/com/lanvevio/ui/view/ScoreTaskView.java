package com.lanvevio.ui.view;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.ui.data.ScoreTaskBean;

/**
 * Has a single callback, and ScoreTaskBean comes from com.lanvevio.ui.data rather than the entity
 * package.
 */
public interface ScoreTaskView<T> extends BaseView {

    void showData(ScoreTaskBean bean);
}
