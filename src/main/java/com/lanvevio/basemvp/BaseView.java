/*
 * Declares the loading toggle that both base screens implement with empty bodies.
 */
package com.lanvevio.basemvp;

public interface BaseView {

    /**
     * 圆形loading
     */
    void loadingView(boolean isShow);
}
