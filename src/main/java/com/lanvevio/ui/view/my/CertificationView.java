/*
 * Callbacks that report whether a certification submit succeeded or failed.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;

/**
 * 认证提交结果
 */
public interface CertificationView<T> extends BaseView {
    void loadCertSubmitSuccess();

    void loadError();
}
