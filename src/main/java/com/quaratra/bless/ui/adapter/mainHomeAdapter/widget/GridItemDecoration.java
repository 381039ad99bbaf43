/*
 * Reads the span count and the item's span index from a staggered or plain grid manager, falls
 * back to one column for any other manager, and turns those two numbers into left, right, top and
 * bottom insets.
 */
package com.quaratra.bless.ui.adapter.mainHomeAdapter.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even gaps of one size around the items of a grid or staggered grid: the full gap on the outer
 * edges and half of it on each side between two columns.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(float space) {
        // Truncates, so 12.7 becomes 12; an odd value halves down, so 9 gives inner sides of 4 and
        // an 8px gap between columns.
        this.space = (int) space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Defaults for any other manager: one column at index 0, so both sides get the full gap.
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                && manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
                && manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // With 3 spans and space 10, column 0 gets left 10 and right 5, column 1 gets 5 and 5, and
        // column 2 gets 5 and 10.
        outRect.left = spanIndex == 0 ? space : space / 2;
        outRect.right = spanIndex == spanCount - 1 ? space : space / 2;
        // Only the first spanCount adapter positions get a top gap; later rows sit below the
        // previous row's bottom gap.
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
