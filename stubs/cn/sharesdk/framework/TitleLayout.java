// Stand-in for ShareSDK (cn.sharesdk; no registry here serves it): a plain stand-in that shares
// nothing. The title bar of its authorisation pages.
package cn.sharesdk.framework;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bar with a back button, the page title and a right button (hidden unless a page uses it). */
public class TitleLayout extends LinearLayout {
    private final TextView backButton;
    private final TextView titleView;
    private final TextView rightButton;

    public TitleLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new TextView(context);
        backButton.setText("<");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        rightButton = new TextView(context);
        rightButton.setVisibility(View.GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getBackButton() {
        return backButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
