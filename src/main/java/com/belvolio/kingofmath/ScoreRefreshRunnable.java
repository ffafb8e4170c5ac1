package com.belvolio.kingofmath;

import android.content.Context;

/**
 * Reads every category once so the preferences are loaded before the UI needs them.
 */
final class ScoreRefreshRunnable implements Runnable
{
	private final Context context;
	
	ScoreRefreshRunnable(final Context context)
	{
		this.context = context;
	}
	
	@Override
	public final void run() 
	{				
		// Force a refresh of the total score:
		ScoreStore.getTotalScores(		
				context);
	}

}
