/*
 * Stores chapter results and category unlock flags in a single SharedPreferences file, and derives
 * totals, levels and star displays from them. Each category key holds ten "score,stars" pairs
 * joined by ';', for example "0,0;5400,2;...". PREF_CATEGORIES_UNLOCKED holds one comma-separated
 * 0/1 flag per category. Every access goes through initPreferences, which caches the preferences
 * from the first context it sees. resetProgress or initMissingCategories must write these strings
 * before saveChapterResult or unlockNextCategory rely on their layout.
 */
package com.belvolio.kingofmath;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.StringJoiner;

import java.text.NumberFormat;

public final class ScoreStore
{
	/**
	 * Static cache filled lazily by initPreferences and shared by every method here.
	 */
	private static SharedPreferences prefs;
	
	/**
	 * One million points per Category value; with three categories this is 3,000,000.
	 */
	public static final int maxScore = 
			Category.values().length * 1000000;
	
	/**
	 * Produces the default value of a category key: every chapter with a score of 0 and 0 stars.
	 */
	private static String createEmptyScores()
	{
    	final StringBuilder initializer = new StringBuilder(40);
    	
    	// Note that there are 10 chapters: 
		initializer.append("0,0");

		// Appends nine ";0,0" after the first pair, giving "0,0;0,0;...;0,0" with ten pairs.
		for(int i = 1; i < 10; i++)
    	{
    		initializer.append(";0,0");
    	}	
		
		return initializer.toString();
	}
        
    /**
     * Fills three views: a level name picked from the levels array by total score, the formatted
     * total score, and the stars earned out of the maximum.
     */
    public static void showSummary(
    		final Context context,
    		final TextView nameView,
    		final TextView scoreView,
    		final TextView starsView) 
    {
    	final int[] scores = 
    			getTotalScores(
                    	context);
        
        final String[] levels = 
                context.getResources().getStringArray(
                        R.array.levels);
        
        // Levels are spread evenly over the first 70% of the maximum score:  
        int level = (int) Math.floor(
        		getTotalScores(context)[0] 
        		/
        		(maxScore * 0.7d) 
        		*
        		(levels.length - 1));
        
        // Totals above 70% of maxScore can give an index past the end, so it is clamped. Example
        // with 8 levels and a maxScore of 3,000,000: a total of 1,050,000 gives floor(0.5 × 7) =
        // 3, while 2,700,000 gives floor(9.0) = 9, clamped to 7.
        if(level >= levels.length)
        {
        	level = levels.length - 1;
        }
        
        nameView.setText(
        		levels[level]);
        
        scoreView.setText(
        		NumberFormat.getInstance()
        			.format(scores[0]));
        
        // The maximum shown is 30 stars per entry in the categories array.
        starsView.setText(
                new StringBuilder()
                	.append(scores[1])
                	.append(" / ")
                	.append(context.getResources().getStringArray(
                            R.array.categories).length * 30)
                	.toString());
    }
    
	/**
	 * Replaces a single chapter's pair in the category string and writes the whole string back.
	 */
	public static void saveChapterResult(
    		final Context context,
    		final Category category,
    		final int chapterIndex,
    		final int score,
    		final int starCount) 
	{		
		initPreferences(
				context);

		final SharedPreferences.Editor editor = 
				prefs.edit();
				
        // Precondition: the stored string must already have a slot at chapterIndex, as written by
        // resetProgress or initMissingCategories; otherwise the array write throws.
        final String[] chapterScores = 
        		prefs.getString(
        				category.toString(),
        				"")
        				.split(";");        
               
        // Example: chapterIndex 1, score 5400, 2 stars turns "0,0;0,0;..." into "0,0;5400,2;...".
        chapterScores[chapterIndex] = 
        		new StringBuilder()                                    
                	.append(score)
                	.append(",")
                	.append(starCount)
                	.toString();
        
		editor.putString(
        		category.toString(),
        		StringJoiner.join(chapterScores, ";"));	
			
		// commit writes synchronously, so the new value is on disk before the method returns.
		editor.commit();
	}
	
	public static void saveUsername(
    		final Context context,
    		final String username)
	{	
		initPreferences(
				context);

		final SharedPreferences.Editor editor = 
				prefs.edit();
			
		editor.putString(
        		"PREF_USERNAME",
        		username);	
			
		editor.commit();
	}
	
    /**
     * Because the cases fall through, 3 fills all three stars, 2 fills stars two and one, and 1
     * fills only star one. Any other count, including 0, changes no image, so empty stars must
     * come from the layout.
     */
    public static void showStars(final View starTriplet, final int starCount) 
    {
    	switch(starCount)
    	{
    		// Fall-through cases:
    		// There is no break statements on purpose. 
	    	case 3:
	    		((ImageView) starTriplet.findViewById(
	    				R.id.star_triplet_3)).setImageResource(
        		R.drawable.star);
	    	
	    	case 2:   		
	    		((ImageView) starTriplet.findViewById(
	    				R.id.star_triplet_2)).setImageResource(
	    		R.drawable.star);
	    	
	    	case 1:
	    		((ImageView) starTriplet.findViewById(
	    				R.id.star_triplet_1)).setImageResource(
	    		R.drawable.star);
    	}
    }
        
    /**
     * Provides all scores added together 
     * along with the # of stars earned.
     */
    static int[] getTotalScores(final Context context) 
    {		     	
        int totalScore = 0;
        int totalStars = 0;
        
        // Adds up getCategoryScores for every Category value; the result is {total score, total
        // stars}.
        for(final Category category: Category.values())
        {
        	final int[] categoryScores = getCategoryScores(
        			context,
        			category);
        	
        	totalScore += categoryScores[0];
        	
        	totalStars += categoryScores[1];
        }
        
    	return new int[] { totalScore, totalStars };
    }
    
    /**
     * Sums the score and stars of every chapter stored for one category.
     */
    public static int[] getCategoryScores(
    		final Context context,
    		final Category category)    		
    {      	
    	initPreferences(
    			context);
    	
        int totalScore = 0;
        int totalStars = 0;

        final String[] chapters = 
                prefs.getString(
                		category.toString(), 
                        "").split(";");

        for(final String chapter: chapters)
        {
            final String[] chapterScores = chapter.split(",");

            // A chapter counts only when both its score and its stars fields are non-empty.
            if((chapterScores[0].length() != 0) 
            		&& (chapterScores[1].length() != 0)) 
            {
                totalScore += Integer.valueOf(chapterScores[0]);
                totalStars += Integer.valueOf(chapterScores[1]);
            }
        }

    	return new int[] { totalScore, totalStars };
    }
    
    /**
     * Reads one chapter's {score, stars}. Any read that fails or does not yield exactly two fields
     * gives {0, 0}.
     */
    static int[] getChapterScores(
    		final Context context, 
    		final Category category,
    		final int chapterIndex)
    {
    	initPreferences(
    			context);
    	    	
    	final String[] scoreArray;
    	
    	// Any exception, such as a chapterIndex past the stored chapters, is caught and returns
    	// {0, 0}.
    	try
    	{
    		scoreArray = prefs.getString(
    				category.toString(),
    				"")
    				.split(";")[chapterIndex]
    						.split(",");    				
    	}
    	catch(final Exception e)
    	{
    		return new int[2];
    	}
    	  		
    	if(scoreArray.length != 2)
    	{
    		return new int[2];	
    	}
    	else
    	{
    		return new int[] {     				
    				Integer.valueOf(scoreArray[0]),
    				Integer.valueOf(scoreArray[1])};
    	}   	
    }
    
	/**
	 * Converts String to integer score,
	 * using 0 if String is empty. 
	 */
	public static int[] parseScore(final String[] scoreString)
	{
		// A pair that does not split into exactly two fields gives {0, 0}. String.split drops
		// trailing empty strings, so "1200," yields a single element and also returns {0, 0},
		// while ",3" gives {0, 3}.
		if(scoreString.length != 2)
		{
			return new int[2];			
		}
		else
		{
			final int score = scoreString[0].equals(
    					"") ? 0: Integer.valueOf(
    							scoreString[0]);
    			
			final int stars = scoreString[1].equals(
    					"") ? 0: Integer.valueOf(
    							scoreString[1]);
    		    		
    		return new int[] { 
    	    				score, 
    	    				stars};
		}
	}
    
    /**
     * Returns an empty string when no username has been saved.
     */
    public static String getUsername(final Context context) 
    {
    	initPreferences(
    			context);
    	
		return prefs.getString(
				"PREF_USERNAME", 
    			"");
    }
    
	 /**
	  * Returns the raw "score,stars" strings of one category, one per chapter; a missing key
	  * yields a single empty string.
	  */
	 public static String[] getCategoryChapters(
    		 final Context context, 
    		 final Category category) 
	 {
		 		initPreferences(
    				context);
    	 
     return prefs.getString(
								category.toString(), 
								"")
					.split(";");
	}

    /**
     * Overwrites every category with empty scores and locks every category.
     */
    public static void resetProgress(final Context context)
    {                                
		final String initializer = createEmptyScores(); 
    		
		initPreferences(
				context);

    	final SharedPreferences.Editor editor = 
    			prefs.edit();

    	for(final Category category: Category.values())
    	{
    		// Reset scores for each category
    		// in the pref file:
    		editor.putString(
    				category.toString(),
    				initializer);    		
    	}

    	// Locked/unlocked status of categories
    	// in the game:            		    	            
    	final StringBuilder categoriesString = new StringBuilder(128);
    		    		    
    	// Builds "0,0,...,0" with one flag per entry in the categories array; for example, three
    	// categories give "0,0,0".
    	categoriesString.append(
    			'0');
    	
    	final int categoryCount = context.getResources().getStringArray(
                R.array.categories).length;
    		    		    
    	for(int i = 1; i < categoryCount; i++)
    	{
    		categoriesString.append(
    				",0");
    	}
    			        	  
    	editor.putString(
    			"PREF_CATEGORIES_UNLOCKED",
    			categoriesString.toString());
    	
    	editor.commit();								
    }
   
    /**
     * Adds empty scores for any Category value that has no key yet, and appends a locked flag for
     * each one added. Existing scores and flags are kept.
     */
    public static void initMissingCategories(final Context context)
    {
    	initPreferences(
    			context);
    	
    	final SharedPreferences.Editor editor = 
    			prefs.edit();
    	
    	// Initialize any missing categories: 
    	int missingCategoryCount = 0;    
		        		    		
		final String initializer = 
				createEmptyScores();
		
    	for(final Category category : Category.values())
    	{
    		// A null default is used so that an absent key can be told apart from a stored value.
    		if(null == prefs.getString(category.toString(), null))
    		{
    			missingCategoryCount++;

    			// Category is missing in the pref file;
    			// add it: 
    			editor.putString(
    					category.toString(),
    					initializer);
    		}
    	}
    		    		
    	// Locked/unlocked status of categories
    	// in the game:            		    	                		    		    		             
    	final String currentString = 
    			prefs.getString(
    					"PREF_CATEGORIES_UNLOCKED", 
    					"");
    		    		    		    	    		    		    	    		    		    	    		        				
		final StringBuilder newCategoriesString = 
				new StringBuilder(
						currentString);

		// Example: a stored "1,0" with one new category becomes "1,0,0".
		for(int i = 0; i < missingCategoryCount; i++)
    	{    			    		    		
			newCategoriesString.append(
    				",0");
    	}    				    	   
    			        	  
		editor.putString(
    			"PREF_CATEGORIES_UNLOCKED",
    			newCategoriesString.toString());    	
    	
    	editor.commit();								
	}
    
    /**
     * Checks if there is a new category to unlock.
     * If so, the new category is unlocked 
     * and then returned.
     * Otherwise null is returned. 
     */    
    public static Category unlockNextCategory(final Context context)
    {
    	initPreferences(
    			context);
    	    	
    	final int scoreTotal = getTotalScores(context)[0];
    			    		    		    	    		    		    	    		        				
		// Expects the flags string to exist already; a missing key makes getString return null
		// here.
		final String[] categoryUnlocks = 
				prefs.getString(
						"PREF_CATEGORIES_UNLOCKED", 
						null)
                        .split(
                        		",");
						
    	// Required total scores, matched to the flags by position.
    	final int[] categoryScores = 
    			context.getResources().getIntArray(
                        R.array.categories_required_total_score);

    	int currentScorePosition = -1;
    	
    	Category nextCategory = null;
    	
    	searchCategoriesWithoutCategory0:
    	for(final String categoryUnlocked: categoryUnlocks)
    	{
    		currentScorePosition++;
    		
    		// A requirement of -1 is skipped, as is any flag other than 0.
    		if((categoryScores[currentScorePosition] != -1) 
    				&& (Integer.parseInt(
    						categoryUnlocked)== 0))
    		{
	    		// Example: a total of 250000, requirements {-1, 100000, 300000} and flags "1,0,0"
	    		// unlock position 1, store "1,1,0" and return Category.values()[1].
	    		if(categoryScores[currentScorePosition] <= scoreTotal)
	    		{
		    		categoryUnlocks[currentScorePosition] = 
		    				"1";	    		    		    		
		    		
		    		final SharedPreferences.Editor editor = 
			    			prefs.edit();	    		
		    		
		    		editor.putString(
        		    		"PREF_CATEGORIES_UNLOCKED",
        		    		StringJoiner.join(
        		    				categoryUnlocks, 
        		    				","));
		    			
	    			editor.commit();
	    			
	    			nextCategory = Category.values()[currentScorePosition];
	    			
	    			// Unlocks at most one category per call, the first one that qualifies in
	    			// order.
	    			break searchCategoriesWithoutCategory0;
	    		}
    		}
    	}
    	    			
    	return nextCategory;
    }
    
	/**
	 * Computes the total scores on a background thread.
	 */
	public static void refreshTotalsInBackground(final Context context)
	{		
		// Runs getTotalScores on a new thread, which also fills the preference cache away from the
		// caller's thread.
		new  Thread(
				new ScoreRefreshRunnable(
						context)).start();
	}
	
	/**
	 * Only the first context passed in is used; later calls reuse the cached preferences.
	 */
	private static void initPreferences(final Context context) 
	{
		 if(null == prefs)
		 {
            prefs = context.getSharedPreferences(
                    "PREF_CATEGORIES",
                    Context.MODE_PRIVATE);
		 }
	}
}
