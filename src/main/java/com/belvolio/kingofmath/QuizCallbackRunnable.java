/*
 * Wraps QuizActivity.showQuestion so it can run later, whenever the runnable is executed.
 */
package com.belvolio.kingofmath;

final class QuizCallbackRunnable implements Runnable
{        
    final QuizActivity activity;
    
    QuizCallbackRunnable(final QuizActivity activity)
    {
        this.activity = activity;
    }
        
    @Override
    public final void run()
    {
    	activity.showQuestion();
    }
}
