// Stand-in for ActionBarSherlock's per-activity helper (what a() returns): the platform's action
// bar and an inflater for the app's options menu.
package com.actionbarsherlock.a;

import android.app.ActionBar;
import android.app.Activity;

import com.actionbarsherlock.b.MenuInflater;

public final class SherlockHelper {

    private final Activity activity;

    SherlockHelper(Activity activity) {
        this.activity = activity;
    }

    public MenuInflater getMenuInflater() {
        return new MenuInflater(activity);
    }

    public ActionBar getActionBar() {
        return activity.getActionBar();
    }
}
