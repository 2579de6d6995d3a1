/*
 * Serves the management recruitment screen. Through one ManageReleaseModul request each, it lists
 * current managers, pages through sign-up applications by status, checks the current user's own
 * application, revokes a manager and audits an application. Each success is forwarded to
 * ManageReleaseView only while isViewAttached() holds. Nothing is cached in the presenter between
 * calls.
 */
package com.lanvevio.ui.presenter.community;

import com.lanvevio.basemvp.BasePresenter;
import com.lanvevio.basemvp.Callback;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.entity.community.ManageListBean;
import com.lanvevio.entity.community.ManagerSubApplyListBean;
import com.lanvevio.entity.community.SubApplyCheckBean;
import com.lanvevio.ui.model.commuinty.ManageReleaseModul;
import com.lanvevio.ui.view.community.ManageReleaseView;

/**
 * 管理发布！！
 *
 */

public class ManageReleasePresenter extends BasePresenter<ManageReleaseView<ComInfoDetailBean>> {

    /**
     * A single model per presenter, used by all five request methods.
     */
    private final ManageReleaseModul model = new ManageReleaseModul();

    public ManageReleasePresenter(ManageReleaseView<ComInfoDetailBean> view) {
        super(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadDataFromServer() {

    }

    /**
     * 管理列表
     *
     * @param id
     */
    public void managerList(long id) {
        // id is forwarded unchanged, and the whole ManageListBean goes to loadManageListSuccess.
        model.managerList(id, new Callback<ManageListBean>() {
            @Override
            public void onSuccess(ManageListBean data) {
                if (isViewAttached())
                    view.loadManageListSuccess(data);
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
     * 报名申请列表
     */
    public void managerSubApplyList(long subApplyId, String status, int page) {
        // status is a string filter and page a plain int, and both are forwarded unchanged. The
        // caller tracks which page comes next; each result is simply handed to
        // loadMagaeApplyListSuccess.
        model.managerSubApplyList(subApplyId, status, page, new Callback<ManagerSubApplyListBean>() {
            @Override
            public void onSuccess(ManagerSubApplyListBean data) {
                if (isViewAttached())
                    view.loadMagaeApplyListSuccess(data);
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
     * 查询报名表当前用户申请项
     */
    public void managerSubApplyCheck(long subApplyId) {
        // Has the same request and view callback shape as
        // ManagerRecruimentPresenter.managerSubApplyCheck and is keyed only by subApplyId.
        model.managerSubApplyCheck(subApplyId, new Callback<SubApplyCheckBean>() {
            @Override
            public void onSuccess(SubApplyCheckBean data) {
                if (isViewAttached())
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
     * 撤销管理
     */
    public void managerRevocation(long id, long subApplyId, long userId) {
        // Revocation needs id, subApplyId and userId together. Success carries no data, so the
        // view must drop that user from its list or reload it.
        model.managerRevocation(id, subApplyId, userId, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if (isViewAttached())
                    view.loadManageRevocationSuccess();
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
     * 审核报名申请
     */
    public void managerSubApplyAudit(long id, long subApplyId, long userId, int status) {
        // The response body is ignored, and the status argument is echoed back to the view, so the
        // view learns which decision succeeded from its own input. For example, sending status 2
        // yields loadApplyAuditResult(2).
        model.managerSubApplyAudit(id, subApplyId, userId, status, new Callback<Respond>() {
            @Override
            public void onSuccess(Respond data) {
                if (isViewAttached())
                    view.loadApplyAuditResult(status);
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
