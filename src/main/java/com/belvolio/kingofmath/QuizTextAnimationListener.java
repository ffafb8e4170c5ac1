/*
 * Listens to the announcement animation: it hides the question view when the animation starts and
 * clears the message text when it ends.
 */
package com.belvolio.kingofmath;

import android.view.View;
import android.view.animation.Animation;

final class QuizTextAnimationListener implements Animation.AnimationListener
{
	final QuizTextAnnouncer owner;
	
	QuizTextAnimationListener(final QuizTextAnnouncer owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) 
	{	
		owner.activity.messageView.setText(
    			"");    			
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) 
	{
		// Do nothing										
	}

	@Override
	public final void onAnimationStart(final Animation animation) 
	{
		// Hide the question during the animation: 
		owner.activity.questionView.setVisibility(
				View.INVISIBLE);  				
	}		
}
