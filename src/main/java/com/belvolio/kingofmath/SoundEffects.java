package com.belvolio.kingofmath;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Shared sound pool with the sound ids for star and highscore effects. It is created lazily and
 * only while the volume is on.
 */
public final class SoundEffects
{	    
    private static Context context;
    static SoundPool soundPool = null;    
    
    // Sound ids returned by SoundPool.load: 
    static int highscoreSoundId;
    static int star1SoundId;
    static int star2SoundId;
    static int star3SoundId;
    
    static void playSound(final int sound)
	{			    	
		// If loadSounds has never run, context is null here and the volume lookup fails.
		if(SoundPreferences.isVolumeOn(context))
		{
			// If the volume was off when loadSounds first ran, the pool is created here on the
			// first play. A sound is usually not ready right after load, so that first play may be
			// silent.
			if(null == soundPool)
	    	{				    					    		
	    		loadSounds(context);
	    	}
	    	
            // Note: 'Volume' refers to left and right channel:
	    	
	    	// Play the sound:
	    	soundPool.play(
	    			sound, 
	    			1, 
	    			1,
	    			10, // Priority 
	    			0, // Do not loop 
	    			1); // Note: Normal playback rate
	    	
		}							
	}    
    
    /**
     * Loads the sound effects once, if the volume is on.
     */
    static void loadSounds(final Context context)
    {
    	// The context is stored even when no pool is created, so playSound can load sounds later.
    	SoundEffects.context = context;
    	
    	if((null == soundPool) && (SoundPreferences.isVolumeOn(context)))
    	{
	    	// At most two sounds play at once. The last argument is the source quality value.
	    	soundPool = new SoundPool(
	    			2, 
	    			AudioManager.STREAM_MUSIC, 
	    			0);
	    		
	    	highscoreSoundId = soundPool.load(
					context,
					R.raw.highscore,
					1); // Priority
	    	
	    	star1SoundId = soundPool.load(
					context,
					R.raw.star1,
					1); // Priority
	    	
	    	star2SoundId = soundPool.load(
					context,
					R.raw.star2,
					1); // Priority
	    	
	    	star3SoundId = soundPool.load(
					context,
					R.raw.star3,
					1); // Priority
    	}    	    	    	
    }	   
}
