/*
 * A ViewGroup that places its children in rows of cells sized by cellWidth and cellHeight, moving
 * each successive child further left by overlap pixels. The last child is handled apart: it is
 * measured at up to twice the cell size and centered in a layoutWidth by layoutHeight area.
 * onMeasure sizes the children and the group, and onLayout positions them row by row.
 */
package com.lanvevio.activity;

import android.view.View;
import android.view.ViewGroup;

public class FixedGridLayout extends ViewGroup {

	/** 按钮宽度 */
	int cellWidth;
	/** 按钮高度 */
	int cellHeight;
	
	int layoutHeight;
	int layoutWidth;
	
	int overlap;

	protected FixedGridLayout() {
		super(null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int cellWidth = this.cellWidth;
		int cellHeight = this.cellHeight;

		// 计算最大可显示按钮列数
		int rows = right - left;
		// Columns that fit are counted with the overlapped step. For example, a width of 300,
		// cellWidth 80 and overlap 20 give 300 / 60 = 5 per row.
		int maxBtns = rows / ( cellWidth - this.overlap );

		if (maxBtns < 0)
			maxBtns = 1;

		int l = 0, t = 0;
		int cs = 0, cbs = 0;
		// Origin that centers a 2x2-cell box inside layoutWidth by layoutHeight. For example, 200
		// and 60 give a left of (200 - 120) / 2 = 40.
		int ql = (layoutWidth - cellWidth*2) / 2, qt = (layoutHeight - cellHeight*2) / 2;
		
		final int btnCount = getChildCount();

		for (int i = 0; i < btnCount; ++i) {
			final View child = getChildAt(i);
			final int cw = child.getMeasuredWidth();
			final int ch = child.getMeasuredHeight();

			int x = l + (cellWidth - cw) / 2;
			// Every row's top sits layoutHeight - cellHeight below t, and t moves down one
			// cellHeight per wrapped row.
			int y = t + layoutHeight - cellHeight;

			if (i == btnCount - 1) {
				child.layout(ql, qt, ql + cw, qt + ch);
			} else {
				// Child i's left edge is shifted left by overlap * i, while its right edge keeps
				// the unshifted x + cw.
				child.layout(x - (overlap*i), y, x + cw, y + ch);
			}

			// After maxBtns children the row wraps: l and the column count reset and t moves down
			// one cell.
			if (cs >= maxBtns - 1) {
				cs = 0;
				l = 0;
				t += cellHeight;
			} else {
				cs++;
				l += cellWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth,
				MeasureSpec.AT_MOST);
		final int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight,
				MeasureSpec.AT_MOST);

		int cellWidthMeasureSpec = cellWidthSpec;
		int cellHeightMeasureSpec = cellHeightSpec;

		final int btnCount = getChildCount();

		for (int i = 0; i < btnCount; ++i) {
			final View child = getChildAt(i);

			// Only the last child gets the larger 2x cell limit, matching its centered double-size
			// slot in onLayout.
			if (i == (btnCount - 1)) {
				cellWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth*2,
						MeasureSpec.AT_MOST);
				cellHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellHeight*2,
						MeasureSpec.AT_MOST);
			}

			child.measure(cellWidthMeasureSpec, cellHeightMeasureSpec);
		}

		// 至少按3个按钮计算尺寸
		int cols = btnCount > 3? btnCount: 3;

		int width = cols * cellWidth;
		int height = cols * cellHeight;

		width = resolveSize(width, widthMeasureSpec);
		height = resolveSize(height, heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

}
