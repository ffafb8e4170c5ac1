/*
 * Scrolls the chapter list to activity.selectedChapter, reading that value only when the runnable
 * runs.
 */
package com.belvolio.kingofmath;

final class ChapterScrollRunnable implements Runnable 
{
    final ChapterActivity activity;

    ChapterScrollRunnable(final ChapterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run() 
    {
        activity.getListView().setSelection(
                activity.selectedChapter);      
    }       
}
