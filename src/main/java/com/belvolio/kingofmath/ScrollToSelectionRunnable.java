/*
 * Scrolls a CategoryActivity's list to its selectedCategory position when run.
 */
package com.belvolio.kingofmath;

final class ScrollToSelectionRunnable implements Runnable {

	// Members

	final CategoryActivity activity;

	// Constructors

	ScrollToSelectionRunnable(CategoryActivity activity) {
		this.activity = activity;
	}

	// Methods

	@Override
	public final void run() {
		activity.getListView().setSelection(activity.selectedCategory);
	}
}
