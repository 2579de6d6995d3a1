package com.lanvevio.ui.presenter;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.ui.data.ScoreTaskBean;
import com.lanvevio.ui.view.ScoreTaskView;

/**
 * 签到任务。ScoreTaskActivity requests its task list and sign-in itself, so this presenter has no
 * request of its own.
 */
public class ScoreTaskPresenter extends BasePresenter<ScoreTaskView<ScoreTaskBean>> {

    public ScoreTaskPresenter(ScoreTaskView<ScoreTaskBean> view) {
        super(view);
    }

    @Override
    public void loadDataFromServer() {

    }

    @Override
    public void detachView() {

    }
}
