package com.lanvevio.view;

/**
 * ScrollLayout 翻页的回调
 */
public interface PageChangeListener {

    /**
     * The layout settled on this page (0 is the first); the listener marks its tab or dot.
     */
    void selectTab(int page);
}
