/*
 * Turns RecyclerView scrolling into whole-page steps using a scroll listener and a fling listener,
 * both installed by setUpRecycleView, which must be called before any other method. Drag start
 * records the offset, a fling moves one page from that start, and the idle state settles on the
 * nearest page; snap does all three. Offsets and ranges come from the RecyclerView's compute*
 * methods, so any layout manager that reports them accurately, like HorizontalPageLayoutManager,
 * works.
 */
package com.lanvevio.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 让 RecyclerView 按整页翻动：拖动松手后停在最近的一页，快速滑动翻到前/后一页，
 * 页码变化时回调 onPageChangeListener。页的大小取 RecyclerView 去掉内边距后的宽（横向）或高（纵向）。
 */
public class PagingScrollHelper {

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    private boolean vertical;
    /**
     * Scroll offset when the current drag began; a fling moves one page from there.
     */
    private int startOffset;
    /**
     * The last page reported; snap calls the listener only when this changes, while
     * scrollToPosition always reports.
     */
    private int currentPage;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                startOffset = offset();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When snap's smooth scroll ends, idle arrives again; the offset then sits on a
                // page boundary, so the distance is 0 and no second callback fires.
                snap(0);
            }
        }
    };

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            snap(vertical ? velocityY : velocityX);
            // Returning true stops RecyclerView's own fling, so only the page step happens.
            return true;
        }
    };

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(flingListener);
        recyclerView.addOnScrollListener(scrollListener);
        updateLayoutManger();
    }

    /**
     * Reads the scroll direction again from the current layout manager; call it after replacing
     * the manager.
     */
    public void updateLayoutManger() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        vertical = layoutManager != null && layoutManager.canScrollVertically();
        startOffset = 0;
        currentPage = 0;
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Scrolls smoothly to the page with this index (0-based) and reports it.
     */
    public void scrollToPosition(int position) {
        int size = pageSize();
        // Clamped: position 10 with a last page of 2 scrolls to 2 × size.
        int target = Math.max(0, Math.min(position, maxPage())) * size;
        scrollBy(target - offset());
        // Taken from the target, not from offset(), because the smooth scroll has only just
        // started.
        currentPage = size == 0 ? 0 : target / size;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChange(currentPage);
        }
    }

    /**
     * velocity 0 settles on the nearest page; a positive or negative fling moves one page forward
     * or back from where the drag began. For example a fling forward from page 2 gives page 3.
     */
    private void snap(int velocity) {
        int size = pageSize();
        if (size <= 0) {
            return;
        }
        int page;
        if (velocity > 0) {
            // With 1000px pages and a drag starting at 2000 or 2400, rounding gives page 2, so a
            // forward fling goes to page 3.
            page = Math.round(startOffset / (float) size) + 1;
        } else if (velocity < 0) {
            page = Math.round(startOffset / (float) size) - 1;
        } else {
            page = Math.round(offset() / (float) size);
        }
        page = Math.max(0, Math.min(page, maxPage()));
        int distance = page * size - offset();
        if (distance != 0) {
            scrollBy(distance);
        }
        if (page != currentPage) {
            currentPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(page);
            }
        }
    }

    private void scrollBy(int distance) {
        if (vertical) {
            mRecyclerView.smoothScrollBy(0, distance);
        } else {
            mRecyclerView.smoothScrollBy(distance, 0);
        }
    }

    private int offset() {
        return vertical ? mRecyclerView.computeVerticalScrollOffset() : mRecyclerView.computeHorizontalScrollOffset();
    }

    private int pageSize() {
        return vertical ? mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom()
                : mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight();
    }

    private int maxPage() {
        int size = pageSize();
        int range = vertical ? mRecyclerView.computeVerticalScrollRange() : mRecyclerView.computeHorizontalScrollRange();
        // Ceiling of range / size, minus one: a range of 3000 or 2500 with 1000px pages both give
        // a last page of 2.
        return size <= 0 ? 0 : Math.max(0, (range + size - 1) / size - 1);
    }

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
