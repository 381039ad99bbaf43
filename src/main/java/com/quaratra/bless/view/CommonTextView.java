/*
 * Wraps one single-line, centred TextView in a LinearLayout and copies three standard text
 * attributes from the XML into it.
 */
package com.quaratra.bless.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A TextView-like block: a LinearLayout holding one centred text. The layout's android:text,
 * android:textColor and android:textSize go to that text; setText/getText reach it in code.
 */
public class CommonTextView extends LinearLayout {

    /**
     * The TypedArray indexes follow this array's order: 0 is textSize, 1 is textColor and 2 is
     * text.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final TextView textView;

    public CommonTextView(Context context) {
        this(context, null);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        if (a.hasValue(0)) {
            // getDimensionPixelSize already converts sp or dp into pixels, so the size is applied
            // as PX to avoid scaling twice. For example, 14sp at scale 3 gives 42 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        if (a.hasValue(1)) {
            textView.setTextColor(a.getColorStateList(1));
        }
        // getText returns null when no text attribute is set, which leaves the text empty.
        textView.setText(a.getText(2));
        // The TypedArray must be recycled once read.
        a.recycle();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
