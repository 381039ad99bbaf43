// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a refresh header of an arrow
// and a line of text that follow the pull (pull, release, refreshing).
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SinaRefreshView extends LinearLayout {
    private final ImageView arrow;
    private final TextView text;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        text = new TextView(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(arrow, new LayoutParams(size, size));
        addView(text);
        reset();
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /** fraction is the pull over the refresh distance: from 1 on, letting go refreshes. */
    public void onPullingDown(float fraction) {
        arrow.setVisibility(VISIBLE);
        arrow.setRotation(fraction >= 1 ? 180 : 0);
        text.setText(fraction >= 1 ? "释放刷新" : "下拉刷新");
    }

    public void startAnim() {
        arrow.setVisibility(GONE);
        text.setText("正在刷新...");
    }

    public void reset() {
        onPullingDown(0);
    }
}
