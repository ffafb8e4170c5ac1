// Stand-in for ActionBarSherlock's MenuItem (obfuscated name): wraps the platform menu item.
package com.actionbarsherlock.b;

import android.view.MenuItem;

public final class j {

    private final MenuItem item;

    public j(MenuItem item) {
        this.item = item;
    }

    public int getItemId() {
        return item.getItemId();
    }
}
