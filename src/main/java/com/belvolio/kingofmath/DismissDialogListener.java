/*
 * Closes the dialog for whichever button was pressed; nothing else happens on click.
 */
package com.belvolio.kingofmath;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{        
    final MainActivity activity;
    
    DismissDialogListener(final MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
