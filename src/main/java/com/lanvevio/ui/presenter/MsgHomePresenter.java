/*
 * Sends the message page's four requests through one MsgHomeModul and reports only successes to
 * the view. The count and settings loads hand over the cast bean. The two updates call a data-free
 * method, so the view must keep the values it sent. Every failure and error callback is empty.
 */
package com.lanvevio.ui.presenter;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.msg.HomeMsgCountBean;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.ui.model.MsgHomeModul;
import com.lanvevio.ui.view.MsgHomeView;

/**
 * 消息首页与消息设置：消息数量、已读统计与通知开关。
 * The int arguments are forwarded to the model in the order given; callers pass their own values
 * in the order of the server fields.
 */
public class MsgHomePresenter extends BasePresenter<MsgHomeView<HomeMsgCountBean>> {
    /**
     * A single model shared by the four requests.
     */
    private final MsgHomeModul model = new MsgHomeModul();

    public MsgHomePresenter(MsgHomeView<HomeMsgCountBean> view) {
        super(view);
    }

    //消息数量
    public void userStatisticCount() {
        model.userStatisticCount(new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Cast to HomeMsgCountBean, the type this presenter's view is declared with.
                view.loadMsgCount((HomeMsgCountBean) data);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //消息设置
    public void getSettingUser() {
        model.getSettingUser(new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // Settings come back as UserSettingBean, a different type from the view's declared
                // bean.
                view.loadUserSettingInfo((UserSettingBean) data);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //更新消息设置
    public void updateUserInfo(int messageNotice, int infoCloseSetting, int replyRemind, int chatRemind, int systemRemind, int atRemind) {
        // Six ints go out by position, so swapping two compiles without complaint and writes one
        // switch into another's field.
        model.updateUserInfo(messageNotice, infoCloseSetting, replyRemind, chatRemind, systemRemind, atRemind, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // No data comes back, so a settings screen has to rely on the values it passed in.
                view.loadSettingSuccess();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //消息已读后更新统计
    public void userStatisticUpdate(int replyCount, int systemCount, int likeCount, int atCount, int appealCount, int speakReplyCount, int evaluationReplyCount) {
        // Seven counts, with the same positional rule as updateUserInfo: the order here must match
        // the model's parameter order.
        model.userStatisticUpdate(replyCount, systemCount, likeCount, atCount, appealCount, speakReplyCount, evaluationReplyCount, new Callback() {
            @Override
            public void onSuccess(Object data) {
                if (!isViewAttached()) {
                    return;
                }
                // loadMsgUpdate only signals completion. A failed update makes no call, so the
                // view is never told the counts were not saved.
                view.loadMsgUpdate();
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadDataFromServer() {

    }

    /**
     * Empty; nothing is cancelled on detach.
     */
    @Override
    public void detachView() {

    }
}
