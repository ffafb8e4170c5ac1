// Stand-in for ActionBarSherlock's menu inflater: inflates the app's options menu
// (res/menu/main.xml, found by name) into the platform menu.
package com.actionbarsherlock.b;

import android.app.Activity;

public final class MenuInflater {

    private final Activity activity;

    public MenuInflater(Activity activity) {
        this.activity = activity;
    }

    public void a(f menu) {
        int id = activity.getResources().getIdentifier("main", "menu", activity.getPackageName());
        activity.getMenuInflater().inflate(id, menu.menu);
    }
}
