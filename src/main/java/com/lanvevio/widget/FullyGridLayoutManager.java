package com.lanvevio.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 不滚动、按全部内容测量高度的 GridLayoutManager，用于嵌在 ScrollView 里的网格
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Auto-measure (on by default) sizes a wrap_content RecyclerView to all its rows.
     */
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * The enclosing scroll view does the scrolling, so the grid never scrolls itself.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
