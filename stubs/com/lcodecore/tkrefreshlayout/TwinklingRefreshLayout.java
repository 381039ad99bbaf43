// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a FrameLayout whose content
// follows a pull down when nothing inside can scroll up (refresh, with the header above it) or a
// pull up when nothing can scroll down (load more, with a footer line below it). Released past 60dp
// it holds and calls the listener until finishRefreshing() or finishLoadmore().
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {
    private RefreshListenerAdapter listener;
    private SinaRefreshView header;
    private final TextView footer;
    private final int distance;
    private final int touchSlop;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        distance = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载...");
        addView(footer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, distance, Gravity.BOTTOM));
        setHeaderView(new SinaRefreshView(context));
    }

    /** Replaces the header shown above the content while pulling down. */
    public void setHeaderView(SinaRefreshView headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, distance, Gravity.TOP));
        setOffset(0);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
        header.reset();
        setOffset(0);
    }

    public void finishLoadmore() {
        loading = false;
        setOffset(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && !canScroll(this, -1) || dy < -touchSlop && !canScroll(this, 1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // Half the finger's travel past the slop: positive pulls down, negative pulls up.
        float offset = dy > touchSlop ? (dy - touchSlop) / 2 : dy < -touchSlop ? (dy + touchSlop) / 2 : 0;
        if (listener == null || refreshing || loading) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(offset);
                header.onPullingDown(offset / distance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset >= distance) {
                    refreshing = true;
                    header.startAnim();
                    setOffset(distance);
                    listener.onRefresh(this);
                } else if (offset <= -distance) {
                    loading = true;
                    setOffset(-distance);
                    listener.onLoadMore(this);
                } else {
                    header.reset();
                    setOffset(0);
                }
                break;
        }
        return true;
    }

    /** Whether any visible view inside can still scroll that way (-1 up, 1 down). */
    private boolean canScroll(ViewGroup group, int direction) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child != header && child != footer && child.getVisibility() == VISIBLE && (child.canScrollVertically(direction)
                    || child instanceof ViewGroup && canScroll((ViewGroup) child, direction))) {
                return true;
            }
        }
        return false;
    }

    /** Moves the content by the offset, with the header above it or the footer below it. */
    private void setOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(child == header ? offset - distance : child == footer ? offset + distance : offset);
        }
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}
