package com.belvolio.kingofmath;

import android.app.Activity;

import com.actionbarsherlock.view.MenuItem;
import com.belvolio.about.AboutDialog;

/**
 * Handles the options menu that the screens share, and the main screen's large icon.
 */
final class MenuHelper {

	/**
	 * Returns true only for the about item, so a caller can hand any other item to its own
	 * handling.
	 */
	static boolean handleMenuItem(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.menu_about) {
			AboutDialog.show(activity);
			return true;
		}
		return false;
	}

	static void onLargeIconClick(Activity activity) {
		AboutDialog.show(activity);
	}
}
