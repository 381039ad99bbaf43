/*
 * Sets the sizes and colours that IndicatorView inherits for a banner indicator. The two-argument
 * constructor converts dp to pixels using the screen density, and the one-argument constructor
 * also runs through it.
 */
package com.quaratra.praise.bannerviewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.quaratra.praise.view.pageMenu.IndicatorView;

/**
 * 轮播图指示器：未选中为半透明白点，当前页为白色短横。
 */
public class DashPointView extends IndicatorView {

    public DashPointView(Context context) {
        this(context, null);
    }

    public DashPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The int casts truncate. At density 1.5 the dot is 7 px (7.5 cut down) and the
        // current-page width is 21 px.
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = (int) (5 * density);
        dotGap = (int) (5 * density);
        currentWidth = (int) (14 * density);
        normalColor = Color.argb(128, 255, 255, 255);
        selectedColor = Color.WHITE;
    }
}
