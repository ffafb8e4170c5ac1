// Stand-in for Google Analytics v2's EasyTracker, which no reachable registry serves: it sends
// nothing anywhere and logs each call.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public final class EasyTracker {

    static final String TAG = "EasyTracker";

    private static final EasyTracker instance = new EasyTracker();

    private static final Tracker tracker = new Tracker();

    public static EasyTracker getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    /**
     * Only logs; the real tracker reports the screen.
     */
    public void activityStart(Activity activity) {
        Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
    }
}
