/*
 * Adds spacing around list or grid items and can paint that spacing. getItemOffsets reserves space
 * for each item, using the layout manager's span count and the item's span index so all columns
 * stay equally wide. onDraw then fills the reserved bands with the paint colour before the items
 * are drawn on top.
 */
package com.quaratra.praise.itemDecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 列表/网格间距。从 currentChildPosition 起的每一项左右共 leftRight、下方 topBottom 的间距，
 * 网格时各列宽度均分；间距用 color 填充（透明色不画）。之前的项（如头部）不加间距。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;
    private final Paint paint = new Paint();
    /**
     * Adapter position from which spacing starts. Items before it get zero offsets.
     */
    private int currentChildPosition;

    public SpacesItemDecoration(int leftRight, int topBottom, int color) {
        this(leftRight, topBottom, color, 0);
    }

    public SpacesItemDecoration(int leftRight, int topBottom, int color, int currentChildPosition) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.currentChildPosition = currentChildPosition;
        paint.setColor(color);
    }

    /** 从这个位置开始加间距 */
    public void setCurrentChildPosition(int currentChildPosition) {
        this.currentChildPosition = currentChildPosition;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed reports NO_POSITION (-1). That is below any non-negative start, so
        // such a view also gets no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position < currentChildPosition) {
            outRect.setEmpty();
            return;
        }
        // These defaults describe a single column, which is used for linear layouts and full-span
        // items. The result is leftRight on both sides.
        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // 占满整行的项按单列处理
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) params;
            // An item spanning every column keeps the single-column defaults.
            if (lp.getSpanSize() < ((GridLayoutManager) manager).getSpanCount()) {
                spanCount = ((GridLayoutManager) manager).getSpanCount();
                spanIndex = lp.getSpanIndex();
            }
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) params;
            if (!lp.isFullSpan()) {
                spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
                spanIndex = lp.getSpanIndex();
            }
        }
        // 每列左右合计 leftRight，外侧与内侧间距相等
        outRect.left = leftRight - spanIndex * leftRight / spanCount;
        // Example with leftRight 30 and 3 columns: columns 0, 1 and 2 get left/right offsets of
        // 30/10, 20/20 and 10/30. Every outer edge and every gap between neighbours is then 30,
        // and each item loses the same 40.
        outRect.right = (spanIndex + 1) * leftRight / spanCount;
        outRect.top = 0;
        outRect.bottom = topBottom;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent colour skips drawing altogether.
        if (Color.alpha(paint.getColor()) == 0) return;
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include the offsets and margins, so the rectangles below cover
            // exactly the band between those bounds and the child.
            parent.getDecoratedBoundsWithMargins(child, offsets);
            int left = child.getLeft(), top = child.getTop(), right = child.getRight(), bottom = child.getBottom();
            // The left and right bands run the full decorated height. The top and bottom bands
            // span only the child's width, so the corners are not painted twice.
            c.drawRect(offsets.left, offsets.top, left, offsets.bottom, paint);
            c.drawRect(right, offsets.top, offsets.right, offsets.bottom, paint);
            c.drawRect(left, offsets.top, right, top, paint);
            c.drawRect(left, bottom, right, offsets.bottom, paint);
        }
    }
}
