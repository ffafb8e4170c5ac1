/*
 * Opens EvaluationActivity for a result, passing the quiz's category, chapter, success flag, score
 * and stars as intent extras.
 */
package com.belvolio.kingofmath;

import android.content.Intent;

final class EvaluationLauncherRunnable implements Runnable
{        
 final QuizActivity activity;
 private final boolean success;
 
 EvaluationLauncherRunnable(final QuizActivity activity, final boolean success)
 {
     this.activity = activity;
     this.success = success;
 }
     
 @Override
 public final void run()
 {
 	 final Intent intent = new Intent(
 			 activity,
 			 EvaluationActivity.class);
 	
 	intent.putExtra(
 			"INTENT_EXTRA_CATEGORY_ID",
 			activity.categoryId);
 	
 	intent.putExtra(
 			"INTENT_EXTRA_CHAPTER_ID",
 			activity.chapterId);
 	
 	intent.putExtra(
 			"INTENT_EXTRA_SUCCESS",
 			success);
 	
 	// A failed quiz always reports a score of 0, whatever activity.score holds.
 	intent.putExtra(
 			"INTENT_EXTRA_SCORE",
 			success ? activity.score : 0);
 	
 	// Note: if success == false, starsLeft is irrelevant: 
 	intent.putExtra(
 			"INTENT_EXTRA_STARS",
 			success ? activity.starsLeft : 0);
 	
 	// Request code 0 is the value the quiz activity receives back in onActivityResult.
 	activity.startActivityForResult(
 			intent, 
 			0);
 }
}
