/*
 * Reports whether sound is enabled. It reads a stored boolean and treats sound as on when nothing
 * has been saved.
 */
package com.belvolio.kingofmath;

import android.content.Context;
import android.content.SharedPreferences;

public final class SoundPreferences
{
    public static boolean isVolumeOn(final Context appContext)
    {
        final SharedPreferences prefs = 
        		appContext.getSharedPreferences(
        				"PreferenceHelper",
        				Context.MODE_PRIVATE);        
        return prefs.getBoolean(
        		"PreferenceHelper_volume", 
        		true);
    }
}
