/*
 * Subclasses the makeramen RoundedImageView without changes. Each constructor goes straight to the
 * parent, so layouts can use the view under this package name.
 */
package com.quaratra.praise.RoundedImageView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片，即 makeramen 的 RoundedImageView（布局中用 riv_* 属性设置圆角、边框）。
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
