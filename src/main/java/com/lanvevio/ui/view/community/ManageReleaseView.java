/*
 * Declares five callbacks. They deliver a manage list, a sub-apply list and an apply-check bean,
 * report an audit result as an int flag, and confirm a revocation with no arguments.
 */
package com.lanvevio.ui.view.community;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.ManageListBean;
import com.lanvevio.entity.community.ManagerSubApplyListBean;
import com.lanvevio.entity.community.SubApplyCheckBean;

public interface ManageReleaseView<T> extends BaseView {
    void loadManageListSuccess(ManageListBean data);
    void loadMagaeApplyListSuccess(ManagerSubApplyListBean data);
    /**
     * The audit outcome is passed as a bare int rather than a bean.
     */
    void loadApplyAuditResult(int flag);
    void loadManageRevocationSuccess();
    void loadAppCheck(SubApplyCheckBean data);
}
