// Stand-in for ActionBarSherlock's Menu (obfuscated name): wraps the platform menu.
package com.actionbarsherlock.b;

import android.view.Menu;

public final class f {

    final Menu menu;

    public f(Menu menu) {
        this.menu = menu;
    }
}
