/*
 * Holds a category row's subviews so recycled rows skip repeated lookups.
 */
package com.belvolio.kingofmath;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	// Members

	TextView titleView;
	TextView scoreView;
	ImageView starsView;
	ImageView imageView;
	TextView requiredScoreView;
}
