/*
 * Shows a short message in the quiz's message view and animates it with a scaling effect. A
 * QuizTextAnimationListener clears the text once the animation ends.
 */
package com.belvolio.kingofmath;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class QuizTextAnnouncer implements Runnable
{
    final QuizActivity activity;    
    private final String text;
        
    public QuizTextAnnouncer(final QuizActivity activity, final int resourceId) 
    {
    	this.activity = activity;
    	// The resource string is resolved once, at construction, not when the runnable runs.
    	this.text = activity.getString(resourceId);
    }
    
    public QuizTextAnnouncer(final QuizActivity activity, final String text) 
    {
    	this.activity = activity;
    	this.text = text;
    }

	@Override
	public final void run() 
	{			
		final Animation anim =  
	        	AnimationUtils.loadAnimation(
	        			activity,
	        			R.anim.activity_quiz_textscale);			        					
		
		// The listener is attached before startAnimation so that its onAnimationStart callback
		// fires.
		anim.setAnimationListener(
				new QuizTextAnimationListener(
						this));
		
		activity.messageView.setText(
				text);
		
		// Animate (and delete text at end of animation):
		activity.messageView.startAnimation(
				anim);      		
	}
}
