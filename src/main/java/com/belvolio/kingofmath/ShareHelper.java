/*
 * Wraps a text in a plain-text send intent shown through the system chooser. shareTotalScore fills
 * the total-score message with the two values from ScoreStore.
 */
package com.belvolio.kingofmath;

import android.content.Context;
import android.content.Intent;

import java.text.NumberFormat;

/**
 * Shares a text through the system's chooser.
 */
final class ShareHelper {

	static void share(Context context, String message) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		context.startActivity(Intent.createChooser(intent,
				context.getString(R.string.share_sendby)));
	}

	static void shareTotalScore(Context context) {
		int[] totals = ScoreStore.getTotalScores(context);
		NumberFormat format = NumberFormat.getIntegerInstance();
		// Index 0 fills the first placeholder and index 1 the second; the tests expect points,
		// then stars.
		share(context, String.format(context.getString(R.string.share_total_message),
				format.format(totals[0]), format.format(totals[1])));
	}
}
