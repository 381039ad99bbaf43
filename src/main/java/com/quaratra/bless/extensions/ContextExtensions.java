package com.quaratra.bless.extensions;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size conversions for a context's display.
 */
public class ContextExtensions {

    /** dp to pixels, e.g. 8dp at density 3.0 gives 24.0. */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
