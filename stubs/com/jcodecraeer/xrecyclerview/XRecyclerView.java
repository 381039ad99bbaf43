// Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview): a RecyclerView that calls
// onRefresh on refresh() or a pull down past 60dp at the top, calls onLoadMore once when scrolling
// reaches the last item (until loadMoreComplete or setNoMore), and draws a ring while busy.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Hears the list's vertical scroll offset in pixels. */
    public interface addOnScrollChangeListener {
        void onScrolledChange(double y);
    }

    private LoadingListener loadingListener;
    private addOnScrollChangeListener scrollChangeListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int refreshStyle;
    private int loadingMoreStyle;
    private float downY = -1;
    private float pull;
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.GRAY);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setOnScrollChangeListener(addOnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** The style sets how many arcs the refresh ring has (1 to 4). */
    public void setRefreshProgressStyle(int style) {
        refreshStyle = style;
    }

    /** The style sets how many arcs the load-more ring has (1 to 4). */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreStyle = style;
    }

    /** Starts a refresh from the top unless one runs or pull refresh is off. */
    public void refresh() {
        if (!pullRefreshEnabled || refreshing || loadingListener == null) {
            return;
        }
        refreshing = true;
        noMore = false;
        scrollToPosition(0);
        invalidate();
        loadingListener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        invalidate();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        invalidate();
    }

    /** With no more pages, reaching the end no longer calls onLoadMore until the next refresh. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        invalidate();
    }

    /** The stand-in adds no header or footer rows, so every item takes one cell of the grid. */
    public int getSpanSize(int position, GridLayoutManager gridManager) {
        return 1;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrolledChange(computeVerticalScrollOffset());
        }
        if (dx > 0 || dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        Adapter<?> adapter = getAdapter();
        if (loadingListener == null || !loadingMoreEnabled || refreshing || loadingMore || noMore
                || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildLayoutPosition(getChildAt(i)));
        }
        if (last >= adapter.getItemCount() - 1) {
            loadingMore = true;
            invalidate();
            loadingListener.onLoadMore();
        }
    }

    /** Watches every touch (children may take the down event) to follow a pull at the top. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canScrollVertically(-1) || downY < 0) {
                    downY = ev.getRawY();
                } else if (pullRefreshEnabled && !refreshing) {
                    pull = Math.max(0, (ev.getRawY() - downY) / 2);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull >= 60 * density) {
                    refresh();
                }
                pull = 0;
                downY = -1;
                invalidate();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float r = 12 * density;
        if (refreshing || pull > 0) {
            float sweep = refreshing ? 270 : Math.min(1f, pull / (60 * density)) * 360;
            drawSpinner(canvas, Math.min(pull, 40 * density) + r, r, sweep, refreshStyle);
        }
        if (loadingMore) {
            drawSpinner(canvas, getHeight() - 2 * r, r, 270, loadingMoreStyle);
        }
    }

    private void drawSpinner(Canvas canvas, float cy, float r, float sweep, int style) {
        int arcs = 1 + Math.abs(style) % 4;
        RectF oval = new RectF(getWidth() / 2f - r, cy - r, getWidth() / 2f + r, cy + r);
        for (int i = 0; i < arcs; i++) {
            canvas.drawArc(oval, -90 + i * 360f / arcs, sweep / arcs, false, paint);
        }
    }
}
