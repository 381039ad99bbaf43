/*
 * Draws a floating copy of the section header that the first visible item belongs to, over the
 * list's top edge. On each onDrawOver pass it finds that header's position, binds a cached
 * ViewHolder for it, measures and lays the copy out by hand, and shifts it upward when the next
 * header reaches it. The drawing pass also records the copy's position and offset. A touch
 * listener, registered once per list, reads these to decide whether a press lands on the copy.
 */
package com.quaratra.praise.pinnedheader;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸顶头部：列表的 Adapter 实现 PinnedHeaderAdapter 标出哪些类型是头部。某个头部滑出顶部后，
 * 它的副本画在列表顶端，直到下一个头部把它顶上去；点在副本上的触摸交给副本处理。
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holder created outside the list's recycling to render the copy. It is reused as long as the
     * header view type stays the same.
     */
    private RecyclerView.ViewHolder headerHolder;
    /**
     * Position bound into headerHolder, or NO_POSITION when no copy is showing. NO_POSITION also
     * turns off touch interception.
     */
    private int headerPosition = RecyclerView.NO_POSITION;
    /**
     * Vertical offset of the copy: zero, or negative while the next header pushes it up.
     */
    private int headerTop;
    /**
     * The list the touch listener was added to, so the listener is added only once.
     */
    private RecyclerView attached;

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attachTouch(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        View first = parent.getChildAt(0);
        int firstPosition = first == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(first);
        PinnedHeaderAdapter pinned = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        int position = RecyclerView.NO_POSITION;
        if (pinned != null && firstPosition != RecyclerView.NO_POSITION) {
            // Walks back from the first visible position to the nearest header type at or above
            // it.
            for (int i = firstPosition; i >= 0; i--) {
                if (pinned.isPinnedViewType(adapter.getItemViewType(i))) {
                    position = i;
                    break;
                }
            }
        }
        // 头部本身还完整地在顶端时不用画副本
        if (position == RecyclerView.NO_POSITION || (position == firstPosition && first.getTop() >= 0)) {
            // Clearing the position stops the touch listener from claiming presses.
            headerPosition = RecyclerView.NO_POSITION;
            return;
        }
        View header = getHeader(parent, adapter, position);
        // 下一个头部到达时把当前的往上推
        headerTop = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && childPosition != RecyclerView.NO_POSITION
                    && pinned.isPinnedViewType(adapter.getItemViewType(childPosition))) {
                // Example: with a copy 40 px tall and the next header's top at 25, min(0, -15) =
                // -15 moves the copy up 15 px. With the next header's top at 60, the offset stays
                // 0.
                headerTop = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }
        // save and restore confine the translation to this one draw.
        c.save();
        c.translate(0, headerTop);
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        // A holder of a different type is replaced, and its bound position is reset so the new
        // holder gets bound below.
        if (headerHolder == null || headerHolder.getItemViewType() != type) {
            headerHolder = adapter.createViewHolder(parent, type);
            headerPosition = RecyclerView.NO_POSITION;
        }
        View header = headerHolder.itemView;
        // Binding happens only when the header position changes, not on every frame.
        if (headerPosition != position) {
            adapter.bindViewHolder(headerHolder, position);
            headerPosition = position;
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // A positive fixed height is used exactly. Wrap or match heights are measured without a
        // constraint.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // The copy starts at the list's left padding and spans the padded content width.
        header.layout(parent.getPaddingLeft(), 0, parent.getPaddingLeft() + width, header.getMeasuredHeight());
        return header;
    }

    /** 副本显示时，落在它上面的点击交给副本中被点到的控件 */
    private void attachTouch(RecyclerView parent) {
        if (attached == parent) return;
        attached = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Only a down event inside the copy's vertical band is intercepted. After that,
                // the list sends the rest of the gesture to onTouchEvent below instead of to its
                // items.
                return e.getActionMasked() == MotionEvent.ACTION_DOWN && headerPosition != RecyclerView.NO_POSITION
                        && headerHolder != null && e.getY() >= headerTop
                        && e.getY() < headerTop + headerHolder.itemView.getHeight();
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Moves are ignored. The click fires at the point where the finger lifts.
                if (e.getActionMasked() != MotionEvent.ACTION_UP) return;
                // 副本没有挂到窗口上，点击不能靠它自己分发，直接找到被点的控件
                View target = findClickable(headerHolder.itemView, e.getX() - headerHolder.itemView.getLeft(), e.getY() - headerTop);
                // If no clickable view lies under that point, nothing happens.
                if (target != null) target.performClick();
            }
        });
    }

    private static View findClickable(View view, float x, float y) {
        // Points outside the view, or inside a view that is not visible, match nothing.
        if (x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight() || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, so the one drawn on top wins. A clickable
            // child deeper in the tree is preferred over its clickable parents.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View found = findClickable(child, x - child.getLeft(), y - child.getTop());
                if (found != null) return found;
            }
        }
        return view.isClickable() ? view : null;
    }

    /** 由列表的 Adapter 实现 */
    public interface PinnedHeaderAdapter {
        boolean isPinnedViewType(int viewType);
    }
}
