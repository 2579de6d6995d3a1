// Stand-in for NewbieGuide (com.app.hubert.guide): a small working replacement with only the members this app calls.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows guide pages over an activity's content, once per label: the shown labels are kept in
 * SharedPreferences. Each page dims the screen except its highlighted views and shows its layout;
 * a tap moves to the next page, and after the last one the overlay is removed.
 */
public class NewbieGuide {

    private static final String PREFS_NAME = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }

    public static class Builder {

        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;

        /** A null activity (a fragment no longer attached) shows nothing. */
        Builder(Activity activity) {
            this.activity = activity;
        }

        /** The guide is shown only once for a label. */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public void show() {
            if (label == null) {
                throw new IllegalStateException("setLabel is required");
            }
            if (activity == null) {
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (pages.isEmpty() || prefs.getBoolean(label, false)) {
                return;
            }
            prefs.edit().putBoolean(label, true).apply();
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(new GuideLayout(activity, pages),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The overlay: a dim layer with holes at the highlighted views, plus the page layout on top. */
    private static class GuideLayout extends FrameLayout {

        private final List<GuidePage> pages;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] ownLocation = new int[2];
        private final int[] viewLocation = new int[2];
        private int index;

        GuideLayout(Context context, List<GuidePage> pages) {
            super(context);
            this.pages = new ArrayList<>(pages);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setClickable(true);
            setOnClickListener(v -> showPage(index + 1));
            showPage(0);
        }

        private void showPage(int page) {
            if (page >= pages.size()) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                return;
            }
            index = page;
            removeAllViews();
            int layoutResId = pages.get(page).getLayoutResId();
            if (layoutResId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xB3000000);
            getLocationInWindow(ownLocation);
            for (HighLight highLight : pages.get(index).getHighLights()) {
                View view = highLight.getView();
                if (view == null) {
                    continue;
                }
                view.getLocationInWindow(viewLocation);
                float left = viewLocation[0] - ownLocation[0];
                float top = viewLocation[1] - ownLocation[1];
                if (highLight.getShape() == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(left + view.getWidth() / 2f, top + view.getHeight() / 2f,
                            Math.max(view.getWidth(), view.getHeight()) / 2f, clearPaint);
                } else {
                    canvas.drawRect(left, top, left + view.getWidth(), top + view.getHeight(), clearPaint);
                }
            }
            canvas.restoreToCount(saved);
        }
    }
}
