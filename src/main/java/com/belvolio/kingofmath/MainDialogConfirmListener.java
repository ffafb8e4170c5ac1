package com.belvolio.kingofmath;

import android.content.DialogInterface;

/**
 * Positive button of the share suggestion dialog. It shares the total score.
 */
final class MainDialogConfirmListener implements DialogInterface.OnClickListener
{             
    final MainActivity activity;
    
    MainDialogConfirmListener(final MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
    	ShareHelper.shareTotalScore(
    			activity);
    }
}
