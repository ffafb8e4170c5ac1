// Stand-in for ActionBarSherlock's list activity base class (obfuscated name), which no registry
// serves: it hands the action bar and options menu on to the platform's own.
package com.actionbarsherlock.a;

import android.app.ListActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.actionbarsherlock.b.f;
import com.actionbarsherlock.b.j;

public class h extends ListActivity {

    private final SherlockHelper helper = new SherlockHelper(this);

    public SherlockHelper a() {
        return helper;
    }

    public boolean a(f menu) {
        return true;
    }

    public boolean a(j item) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return a(new f(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(new j(item));
    }
}
