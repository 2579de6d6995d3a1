/*
 * Drives the manager recruitment settings through ManageRecruimentModul: opening sign-ups with a
 * quota and deadlines, closing them, updating those settings, checking the current user's
 * application and reading the current sign-up status. Each method maps a successful response to
 * one ManageRecruimentView callback, guarded by isViewAttached(). The open, close and update calls
 * pass no data back, so fresh settings come only from managerSubApplyInfo.
 */
package com.lanvevio.ui.presenter.community;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.entity.community.SubApplyCheckBean;
import com.lanvevio.entity.community.SubApplyInfoBean;
import com.lanvevio.ui.model.commuinty.ManageRecruimentModul;
import com.lanvevio.ui.view.community.ManageRecruimentView;

/**
 * 开启管理报名 等操作
 *
 */

public class ManagerRecruimentPresenter extends BasePresenter<ManageRecruimentView<ComInfoDetailBean>> {

    /**
     * One model per presenter, shared by the five request methods.
     */
    private final ManageRecruimentModul model = new ManageRecruimentModul();

    public ManagerRecruimentPresenter(ManageRecruimentView<ComInfoDetailBean> view) {
        super(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

    /**
     * 要开始报名按钮
     */
    public void managerSubApplyEnable(long id, int quota, int deadlineHour, int allDeadline) {
        // Opening takes only id, while close and update also need a subApplyId. quota,
        // deadlineHour and allDeadline are forwarded unchanged.
        model.managerSubApplyEnable(id, quota, deadlineHour, allDeadline, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if (isViewAttached())
                    view.loadManageOpen();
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

    /**
     * 关闭报名
     *
     * @param id
     */
    public void managerSubApplyClose(long id, long subApplyId) {
        // Both id and subApplyId are required. Success is reported as loadManageCloseSuccess with
        // no payload.
        model.managerSubApplyClose(id, subApplyId, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if (isViewAttached())
                    view.loadManageCloseSuccess();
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

    /**
     * 操作管理需要修改信息
     */
    public void managerSubApplyUpdate(long id, long subApplyId, int quota, int deadlineDay, int allDeadline) {
        // Takes deadlineDay where managerSubApplyEnable takes deadlineHour. Both are passed
        // through without conversion, so the caller supplies each value as its own request
        // expects.
        model.managerSubApplyUpdate(id, subApplyId, quota, deadlineDay, allDeadline, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if (isViewAttached())
                    view.loadManageUpdateSuccess();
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

    /**
     *查询报名表当前用户申请项
     */
    public void managerSubApplyCheck(long subApplyId){
        // Identical to ManageReleasePresenter.managerSubApplyCheck: it delivers a
        // SubApplyCheckBean to loadAppCheck.
        model.managerSubApplyCheck(subApplyId, new Callback<SubApplyCheckBean>() {
            @Override
            public void onSuccess(SubApplyCheckBean data) {
                if(isViewAttached())
                    view.loadAppCheck(data);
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
    /**
     * 当前管理状态
     * @param subApplyId
     */
    public void managerSubApplyInfo(long subApplyId){
        // Returns the whole SubApplyInfoBean through loadApplyInfo. This is the only call here
        // that gives the view the current recruitment state.
        model.managerSubApplyInfo(subApplyId, new Callback<SubApplyInfoBean>() {
            @Override
            public void onSuccess(SubApplyInfoBean data) {
                if (isViewAttached())
                    view.loadApplyInfo(data);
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
}
