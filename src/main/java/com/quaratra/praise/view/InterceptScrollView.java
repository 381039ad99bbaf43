/*
 * Lets horizontal gestures reach child views while keeping vertical scrolling, and reports scroll
 * changes to one optional listener. The down position recorded in onInterceptTouchEvent is
 * compared with each later move until the ScrollView itself decides to intercept.
 */
package com.quaratra.praise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 只拦截竖向滑动的 ScrollView（横向滑动留给里面的 ViewPager 等），并对外通知滚动位置。
 */
public class InterceptScrollView extends ScrollView {
    private ScrollChangedListener mListener;
    private final int touchSlop;
    private float downX;
    private float downY;

    public InterceptScrollView(Context context) {
        this(context, null);
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example with a slop of 8: moving 30 right and 10 down is mostly horizontal, so
                // the event is left to the child. Moving 5 right and 20 down falls through to the
                // ScrollView's normal check.
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // 横向为主的滑动不拦截
                if (dx > touchSlop && dx > dy) return false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional. Without one, scrolling behaves like a plain ScrollView.
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
