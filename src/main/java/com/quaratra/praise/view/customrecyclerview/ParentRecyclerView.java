package com.quaratra.praise.view.customrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 外层列表，最后一项里放着 ChildRecyclerViews（可在 ViewPager 的多页中）。
 * 上滑时先滚外层，外层到底后把余下的滑动和惯性交给当前可见的子列表；
 * 下滑时先滚子列表，子列表到顶后再滚外层。外层到底/离开底部时通知 ParentRecyclerViewState。
 */
public class ParentRecyclerView extends RecyclerView implements NestedScrollingParent2 {
    private final OverScroller flingScroller;
    private final Rect visibleRect = new Rect();
    private ParentRecyclerViewState mState;
    private boolean stuckToBottom;
    private boolean downOnStuckChild;
    private boolean flinging;
    private float lastY;
    /** onScrolled 累计的滚动量，用来得出一次 scrollBy 实际滚了多少 */
    private int scrolledY;

    public ParentRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        flingScroller = new OverScroller(context);
    }

    /** viewHide：外层滚到底，上面的内容都已移出，只剩子列表；viewShow：外层离开底部 */
    public void setParentRecyclerViewState(ParentRecyclerViewState state) {
        mState = state;
    }

    /** 最后一项中当前在屏幕上的子列表 */
    private ChildRecyclerViews findChildList() {
        return getChildCount() == 0 ? null : findChildList(getChildAt(getChildCount() - 1));
    }

    private ChildRecyclerViews findChildList(View view) {
        if (view.getVisibility() != VISIBLE || !view.getGlobalVisibleRect(visibleRect)) return null;
        if (view instanceof ChildRecyclerViews) return (ChildRecyclerViews) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ChildRecyclerViews found = findChildList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean isInside(View view, MotionEvent e) {
        visibleRect.set(0, 0, view.getWidth(), view.getHeight());
        offsetDescendantRectToMyCoords(view, visibleRect);
        return visibleRect.contains((int) e.getX(), (int) e.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercept = super.onInterceptTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            flinging = false;
            ChildRecyclerViews child = findChildList();
            // 外层已到底时，落在子列表上的手势交给子列表
            downOnStuckChild = child != null && !canScrollVertically(1) && isInside(child, e);
        }
        return intercept && !downOnStuckChild;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = e.getY();
            return super.onTouchEvent(e);
        }
        int before = scrolledY;
        boolean handled = super.onTouchEvent(e);
        if (action == MotionEvent.ACTION_MOVE) {
            int dy = (int) (lastY - e.getY());
            lastY = e.getY();
            // 外层到底后上滑剩下的距离交给子列表
            int rest = dy - (scrolledY - before);
            ChildRecyclerViews child = findChildList();
            if (rest > 0 && child != null && !canScrollVertically(1) && getScrollState() == SCROLL_STATE_DRAGGING) {
                child.scrollBy(0, rest);
            }
        }
        return handled;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean fling = super.fling(velocityX, velocityY);
        flinging = fling && velocityY > 0;
        if (flinging) {
            // 同样的初速度算一遍惯性，到底时取当时的剩余速度
            flingScroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }
        return fling;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrolledY += dy;
        boolean stuck = !canScrollVertically(1);
        if (stuck && flinging) {
            flinging = false;
            ChildRecyclerViews child = findChildList();
            if (child != null && flingScroller.computeScrollOffset()) {
                int velocity = (int) flingScroller.getCurrVelocity();
                stopScroll();
                child.fling(0, velocity);
            }
            flingScroller.forceFinished(true);
        }
        if (stuck != stuckToBottom) {
            stuckToBottom = stuck;
            if (mState != null) {
                if (stuck) {
                    mState.viewHide();
                } else {
                    mState.viewShow();
                }
            }
        }
    }

    // ---- 子列表的嵌套滑动 ----

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return target instanceof ChildRecyclerViews && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // 不需要记录状态
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // 不需要记录状态
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // 上滑时外层没到底先滚外层；下滑时子列表已到顶则滚外层
        boolean parentFirst = dy > 0 ? canScrollVertically(1) : !target.canScrollVertically(-1);
        if (dy != 0 && parentFirst) {
            int before = scrolledY;
            scrollBy(0, dy);
            consumed[1] = scrolledY - before;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // 子列表到顶后没用完的下滑（含惯性）由外层继续
        if (dyUnconsumed < 0) {
            scrollBy(0, dyUnconsumed);
        }
    }

    public interface ParentRecyclerViewState {
        void viewShow();

        void viewHide();
    }
}
