// Stand-in for NewbieGuide (com.app.hubert.guide): a small working replacement with only the members this app calls.
package com.app.hubert.guide.model;

import android.view.View;

/**
 * A view that a guide page leaves uncovered, cut out in the given shape.
 */
public class HighLight {

    public enum Shape {
        CIRCLE,
        RECTANGLE
    }

    private final View view;
    private final Shape shape;

    HighLight(View view, Shape shape) {
        this.view = view;
        this.shape = shape;
    }

    public View getView() {
        return view;
    }

    public Shape getShape() {
        return shape;
    }
}
