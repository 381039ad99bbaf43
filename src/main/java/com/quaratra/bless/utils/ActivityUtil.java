package com.quaratra.bless.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens that open copies of themselves (shop details opening a nearby shop) keep their
 * instances here, so that each new one replaces the old instead of piling up.
 */
public class ActivityUtil {
    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** Finishes and forgets the oldest kept instance. */
    public static void removeOldActivity() {
        if (!activityList.isEmpty()) {
            Activity old = activityList.remove(0);
            if (!old.isFinishing()) {
                old.finish();
            }
        }
    }
}
