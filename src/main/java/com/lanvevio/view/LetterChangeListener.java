package com.lanvevio.view;

/**
 * AlphaView 字母索引条的回调
 */
public interface LetterChangeListener {

    /**
     * The finger moved onto another letter.
     */
    void onLetterChanged(char letter);

    /**
     * true while the index bar is pressed, false once released.
     */
    void onTouchStateChanged(boolean pressed);
}
