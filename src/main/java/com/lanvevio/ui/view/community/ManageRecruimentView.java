/*
 * Declares five callbacks. Two deliver apply info or apply-check beans, and three take no
 * arguments and confirm an open, close or update of the manage setting.
 */
package com.lanvevio.ui.view.community;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.community.SubApplyCheckBean;
import com.lanvevio.entity.community.SubApplyInfoBean;

public interface ManageRecruimentView<T> extends BaseView {

    void loadApplyInfo(SubApplyInfoBean data);

    /**
     * Has the same signature as ManageReleaseView.loadAppCheck, so one class can implement both
     * interfaces with a single method.
     */
    void loadAppCheck(SubApplyCheckBean data);

    void loadManageOpen();

    void loadManageCloseSuccess();

    void loadManageUpdateSuccess();
}
