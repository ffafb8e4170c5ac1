/*
 * Click handler for a category row's share icon: on each click it reads that category's score and
 * stars and shares a formatted message.
 */
package com.belvolio.kingofmath;

import android.content.Context;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.NumberFormat;

final class ShareCategoryClickListener implements View.OnClickListener {

	// Members

	final CategoryAdapter adapter;

	private final int categoryIndex;

	// Constructors

	ShareCategoryClickListener(CategoryAdapter adapter, int categoryIndex) {
		this.adapter = adapter;
		this.categoryIndex = categoryIndex;
	}

	// Methods

	@Override
	public final void onClick(View v) {
		Context context = adapter.context;
		// The list position is used as the Category ordinal.
		final Category category = Category.values()[categoryIndex];
		// Read at click time, so the message carries the latest score and star count; the category
		// name comes from the enum constant.
		final int[] categoryScores = ScoreStore.getCategoryScores(context, category);
		String shareMessage = String.format(context.getString(R.string.share_category_message),
				NumberFormat.getIntegerInstance().format(categoryScores[0]),
				NumberFormat.getIntegerInstance().format(categoryScores[1]), category);
		ShareHelper.share(context, shareMessage);
		// Records one share event for analytics.
		EasyTracker.getTracker().sendEvent("ui_action", "share", "category", 0l);
	}
}
