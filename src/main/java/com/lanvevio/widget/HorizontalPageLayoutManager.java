/*
 * Places items page by page in a rows × columns grid, with every page as wide as the
 * RecyclerView's inner width. All scrolling state is one horizontal offset, offsetX, inside
 * totalWidth = pages × pageWidth. onLayoutChildren recounts pages and clamps the offset,
 * scrollHorizontallyBy clamps the new offset and lays out again, and fill puts each item at its
 * page and cell position minus offsetX. The compute* methods report offsetX, totalWidth and the
 * page width, which RecyclerView passes to callers such as PagingScrollHelper for page sizing and
 * counting.
 */
package com.lanvevio.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向分页的网格布局：每页 rows 行 columns 列，页宽等于 RecyclerView 的可用宽度，
 * 第 n 页的条目排在第 n 个整屏宽度里。配合 PagingScrollHelper 做整页翻动。
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    /**
     * Number of items on one page.
     */
    private final int onePageSize;
    /**
     * Pixels scrolled from the left edge of the first page; kept between 0 and totalWidth minus
     * one page width.
     */
    private int offsetX;
    private int totalWidth;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.onePageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Without an exact height (wrap_content) the list is as tall as rows times the first item's
     * height at the cell width.
     */
    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        // Every row is taken to be as tall as item 0: for example 3 rows, item 0 at 40px and no
        // padding give a 120px list.
        View first = recycler.getViewForPosition(0);
        first.measure(View.MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()) / columns, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = first.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
        // Hands the measuring view back so the real layout pass can reuse it.
        recycler.recycleView(first);
        setMeasuredDimension(width, height);
    }

    /**
     * For example 9 items with 1 row and 4 columns give 3 pages; the last one holds one item.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        // No predictive pre-layout is done; children are placed only in the real pass.
        if (state.isPreLayout()) {
            return;
        }
        // Ceiling division: 9 items at 4 per page give (9 + 3) / 4 = 3 pages.
        int pages = (getItemCount() + onePageSize - 1) / onePageSize;
        totalWidth = pages * pageWidth();
        // Keeps the offset valid after items are removed: an offset on page 3 with only 2 pages
        // left becomes one page width. min runs before max, so a totalWidth narrower than a page
        // gives 0.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - pageWidth()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // At an edge the consumed distance is smaller than dx, and returning it tells RecyclerView
        // how far the list really moved.
        int newOffset = Math.max(0, Math.min(offsetX + dx, totalWidth - pageWidth()));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        fill(recycler);
        return consumed;
    }

    /**
     * Lays out only the items that intersect the visible page window; the rest are recycled.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // All children are scrapped, and those still visible are taken back below; whatever is
        // left in scrap is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int pageWidth = pageWidth();
        // Integer division leaves the leftover pixels empty: a 1000px page with 3 columns gives
        // 333px cells and 1px to spare.
        int itemWidth = pageWidth / columns;
        int itemHeight = pageHeight() / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / onePageSize;
            int index = i % onePageSize;
            // With a 1000px page, 1 row and 4 columns, item 5 is on page 1 at index 1, so its left
            // is 1000 + 250 - offsetX plus padding.
            int left = page * pageWidth + (index % columns) * itemWidth - offsetX + getPaddingLeft();
            int top = (index / columns) * itemHeight + getPaddingTop();
            // Skips items lying wholly to the left or right of the visible page window.
            if (left + itemWidth <= getPaddingLeft() || left >= getPaddingLeft() + pageWidth) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        // Copied because removeAndRecycleView changes the scrap list while it is being walked.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
