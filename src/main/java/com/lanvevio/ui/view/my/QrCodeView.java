/*
 * Callback that hands a screen the share data holding the QR code address.
 */
package com.lanvevio.ui.view.my;

import com.lanvevio.basemvp.BaseView;
import com.lanvevio.entity.my.ShareAppBean;

/**
 * 分享二维码地址
 */
public interface QrCodeView<T> extends BaseView {
    void loadUrlSuccess(ShareAppBean shareAppBean);
}
