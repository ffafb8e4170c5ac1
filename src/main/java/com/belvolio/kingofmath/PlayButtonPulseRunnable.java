/*
 * Restarts the pulse animation on the play button, finding the button and loading the animation
 * again on every run.
 */
package com.belvolio.kingofmath;

import android.view.animation.AnimationUtils;

final class PlayButtonPulseRunnable implements Runnable
{        
    final MainActivity activity;
    
    PlayButtonPulseRunnable(final MainActivity activity)
    {
        this.activity = activity;
    }
        
    @Override
    public final void run()
    {
    	// Animate the 'PLAY' button:
    	activity.findViewById(R.id.main_button_play).startAnimation(
    			AnimationUtils.loadAnimation(activity, R.anim.pulse));
    }
}
