package com.quaratra.bless.ui.adapter.mainHomeAdapter.helper;

import android.app.Activity;
import android.view.View;

/**
 * The name MainHomeFrags uses for {@link SyncScrollHelper}; the same helper.
 */
public class SyncScrollHelpers extends SyncScrollHelper {

    public SyncScrollHelpers(Activity activity, View rootView) {
        super(activity, rootView);
    }
}
