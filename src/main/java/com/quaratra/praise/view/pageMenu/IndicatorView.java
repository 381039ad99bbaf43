package com.quaratra.praise.view.pageMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页指示器：一页一个圆点，当前页用选中色，横向居中排列。
 */
public class IndicatorView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int normalColor = Color.parseColor("#DDDDDD");
    protected int selectedColor = Color.parseColor("#FA597E");
    /** 圆点直径、间距、当前项宽度（子类可加宽成短横） */
    protected int dotSize;
    protected int dotGap;
    protected int currentWidth;
    private int count;
    private int current;
    private final RectF rect = new RectF();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = (int) (6 * density);
        dotGap = (int) (6 * density);
        currentWidth = dotSize;
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        if (current >= count) current = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int position) {
        if (position < 0 || position >= count) return;
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : (count - 1) * (dotSize + dotGap) + currentWidth;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) return;
        int content = (count - 1) * (dotSize + dotGap) + currentWidth;
        float x = (getWidth() - content) / 2f;
        float top = (getHeight() - dotSize) / 2f;
        for (int i = 0; i < count; i++) {
            int width = i == current ? currentWidth : dotSize;
            paint.setColor(i == current ? selectedColor : normalColor);
            rect.set(x, top, x + width, top + dotSize);
            canvas.drawRoundRect(rect, dotSize / 2f, dotSize / 2f, paint);
            x += width + dotGap;
        }
    }
}
