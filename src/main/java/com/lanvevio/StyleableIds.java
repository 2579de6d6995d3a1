package com.lanvevio;

/**
 * Styleable arrays read by views outside the generated R (view.RoundAngleImageView).
 */
public class StyleableIds {

    /**
     * 0 is the horizontal corner radius, 1 the vertical one.
     */
    public static final int[] RoundAngleImageView = R.styleable.RoundAngleImageView;
}
