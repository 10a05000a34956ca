/*
 * getItemOffsets reserves the gaps, and onDraw paints them light grey beneath the children.
 * Whether a cell ends its row comes from its adapter position modulo spanCount. That holds only
 * when cells fill rows in order, with every row exactly spanCount wide.
 */
package com.rennonix.talent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines between the cells of a grid of spanCount columns: on the right of every cell but
 * the last in a row, and under every cell.
 */
public class NineDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int size;
    private final Paint paint = new Paint();

    public NineDividerItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        // One dp in pixels, rounded down but never under 1 px: density 1.5 gives 1, density 3
        // gives 3.
        this.size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 3, positions 2, 5 and 8 end their rows and get no right gap; every cell
        // gets a bottom gap of size.
        outRect.set(0, 0, position % spanCount == spanCount - 1 ? 0 : size, size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs size past the right edge, so it also fills the corner where it
            // meets the vertical line.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            if (parent.getChildAdapterPosition(child) % spanCount != spanCount - 1) {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
