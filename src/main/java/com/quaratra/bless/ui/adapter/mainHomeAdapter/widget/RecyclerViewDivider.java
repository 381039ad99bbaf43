/*
 * Reserves a strip of dividerHeight under every item, plus the left and right offsets, and in
 * onDraw paints that strip for each attached child, so the bar lands in the space the offsets
 * opened. The setters only change fields, which the next offset or draw pass reads.
 */
package com.quaratra.bless.ui.adapter.mainHomeAdapter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider below every item of a vertical list. The items are inset left and right by the
 * horizontal offsets; the divider bar is drawn with its own left/right inset.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerHeight;
    private int leftOffset;
    private int rightOffset;
    /**
     * Inset of the bar on each side, separate from the item offsets; at 0 the bar spans the padded
     * width.
     */
    private int dividerLeftRight;

    public RecyclerViewDivider(Context context) {
        // 1px light grey until the setters say otherwise
        dividerHeight = 1;
        paint.setColor(0xFFF3F3F3);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setHorizontaloffset(int left, int right) {
        this.leftOffset = left;
        this.rightOffset = right;
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    public void setDividerHeight(int height) {
        this.dividerHeight = height;
    }

    public void setDividerLeftRight(int leftRight) {
        this.dividerLeftRight = leftRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item, the last included, gets dividerHeight of space below it.
        outRect.set(leftOffset, 0, rightOffset, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + dividerLeftRight;
        // A width of 1080 with no padding and an inset of 30 gives a bar from 30 to 1050.
        int right = parent.getWidth() - parent.getPaddingRight() - dividerLeftRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the bar under an item that is moving in an animation; a
            // bottom of 300, a margin of 8 and a height of 1 draw the bar from 308 to 309.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
