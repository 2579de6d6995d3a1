/*
 * Calls onLoadMore when a RecyclerView with a LinearLayoutManager (or a subclass) stops scrolling
 * with its last item visible.
 */
package com.lanvevio.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 滑动到最后一项并停止时回调 onLoadMore
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Acting only when scrolling becomes idle gives one call per stop, not one per scrolled
        // frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = manager.getItemCount();
        // An empty list never triggers. The callback fires again on each later stop at the end, so
        // the subclass must ignore repeats while a load is running.
        if (itemCount > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == itemCount - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
