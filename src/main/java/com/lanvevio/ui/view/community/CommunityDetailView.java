/*
 * Declares twelve callbacks. Some deliver data: ComInfoDetailBean, a message count, a SignBean,
 * top speaks or user experience. Others pass an int flag for manager status and for the apply
 * result, and several take no arguments and only confirm attention or manage-apply actions.
 */
package com.lanvevio.ui.view.community;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.entity.community.SignBean;
import com.lanvevio.entity.msg.HomeMsgCountBean;
import com.lanvevio.entity.user.UserExperienceBean;

import java.util.List;

public interface CommunityDetailView<T> extends BaseView {


    void loadUserMansger(int flag);

    /**
     * Receives the same ComInfoDetailBean type as loadCommuniDetailSuccess, but without the extra
     * boolean.
     */
    void loadSpeakTabSuccess(ComInfoDetailBean data);

    void loadCommuniDetailSuccess(ComInfoDetailBean data, boolean flag);

    void loadCommFunAtt();

    void loadCommCancelFunAtt();

    void loadApplyManage();

    void loadApplyManageSuccess();

    void loadApplyManageResultSuccess(int flag);

    void loadMsgCount(HomeMsgCountBean data);

    void loadSignSuccess(SignBean data);

    /**
     * Takes a list of the Speaks type nested inside ComInfoDetailBean.DataBean rather than a whole
     * bean.
     */
    void loadTopSpeakList(List<ComInfoDetailBean.DataBean.Speaks> speakList);

    void loadUserExperienceSuccess(UserExperienceBean data);
}
