// Stand-in for the maker's call SDK (com.wjt; no registry serves it): the look of ShareSDK's title
// bar on its authorisation pages (see share/MyAuthorizeAdapter).
package com.wjt.share;

import android.graphics.Color;
import android.view.View;

import cn.sharesdk.framework.TitleLayout;

/** Each apply* styles one part of the title bar and returns the styler, so the calls chain. */
public class TitleStyler {
    private final TitleLayout title;

    public TitleStyler(TitleLayout title) {
        this.title = title;
    }

    /** The app's blue bar. */
    public TitleStyler applyBackground() {
        title.setBackgroundColor(Color.rgb(0x2F, 0x77, 0xF1));
        return this;
    }

    /** A back button that says so, white on the bar. */
    public TitleStyler applyBackButton() {
        title.getBackButton().setText("返回");
        title.getBackButton().setTextColor(Color.WHITE);
        return this;
    }

    /** The page title, white and larger. */
    public TitleStyler applyTitleText() {
        title.getTitleView().setTextColor(Color.WHITE);
        title.getTitleView().setTextSize(18);
        return this;
    }

    /** The right button (QZone's "share"), white on the bar. */
    public TitleStyler applyRightButton() {
        title.getRightButton().setVisibility(View.VISIBLE);
        title.getRightButton().setTextColor(Color.WHITE);
        return this;
    }
}
