/*
 * Reveals the evaluation stars one per second, counting activity.maxStars down to zero. Each run
 * shows and animates one star, plays that star's sound only while the activity is resumed, and
 * then reposts itself on the activity's handler.
 */
package com.belvolio.kingofmath;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;

final class StarCountdownRunnable implements Runnable
{
	final EvaluationActivity activity;
	
	StarCountdownRunnable(final EvaluationActivity activity) 
	{
		this.activity = activity;
	}
	
    @Override    
    public final void run()
    {
    	if(activity.maxStars > 0)
    	{
    		ImageView star = null;
    		
    		// With starCount 3 and maxStars starting at 3, successive runs compute 1, 2, 3 and
    		// reveal stars one to three in order. Values outside 1 to 3 reveal nothing but still
    		// count down.
    		switch(activity.starCount - activity.maxStars + 1)
    		{
	    		case 1:
	    			
	    			// The sound is skipped when the activity is not resumed, but the star is still
	    			// shown.
	    			if(activity.resumed)
	    			{
		    			// Play the star sound:
		            	SoundEffects.playSound(SoundEffects.star1SoundId);
	    			}
	            		            	
	    			star = (ImageView) activity.starsLayout.findViewById(
		            		R.id.star_triplet_1);
	    			break;
	    			
	    		case 2:
	    			
	    			if(activity.resumed)
	    			{
		    			// Play the star sound:
		            	SoundEffects.playSound(SoundEffects.star2SoundId);
	    			}
	            		            	
	    			star = (ImageView) activity.starsLayout.findViewById(
		            		R.id.star_triplet_2);
	    			break;
	    			
	    		case 3:
	    			
	    			if(activity.resumed)
	    			{
		    			// Play the star sound:
		            	SoundEffects.playSound(SoundEffects.star3SoundId);
	    			}
	            		            	
	    			star = (ImageView) activity.starsLayout.findViewById(
		            		R.id.star_triplet_3);
	    			break;
    		}
    				        			        		
    		if(null != star)
    		{
    			star.setImageResource(
					R.drawable.star);
	            		            	
				star.startAnimation(
					AnimationUtils.loadAnimation(
							activity,
							R.anim.evaluation_magnify_star));
    		}    		    			    		
			
			// The chain ends on the run that finds maxStars at 0, so the number of runs equals the
			// starting maxStars plus one.
			activity.maxStars--;
			
			activity.handler.postDelayed(
					this, 
					1000);
    	}
    }        
}
