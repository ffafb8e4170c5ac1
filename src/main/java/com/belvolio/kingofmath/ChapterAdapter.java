/*
 * Fills the chapter list with one row per title, using a parallel array of "score,stars" result
 * strings. Each row is inflated fresh from one of two layouts. A row whose result has a zero score
 * or zero stars shows only its title and stores its position in lockedFromPosition. Rows rendered
 * after that, at later positions, use the disabled layout unless MainActivity.everythingUnlocked
 * is set. Rows with a full result show the formatted score and the star triplet.
 */
package com.belvolio.kingofmath;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.NumberFormat;

public final class ChapterAdapter extends ArrayAdapter 
{             
    /**
     * Stays -1 until a row without a full result is rendered. It is set as a side effect of
     * getView, so it only affects rows drawn after that row.
     */
    private int lockedFromPosition = -1;
    private final String[] titles;
    private final String[] results;
    private final LayoutInflater inflater;
            
    public ChapterAdapter(
            final Context context,
            final String[] objects,
            final String[] results)
    {
        // getCount and getItem below read the titles array directly rather than going through the
        // base adapter.
        super(context, R.layout.listview_item_chapter, objects);
        this.titles = objects;
        this.results = results;
        this.inflater = LayoutInflater.from(
                context);
    }
    
    @Override
    public final int getCount() 
    {
        return titles.length;
    }
    
    @Override
    public final Object getItem(final int position) 
    {
        return titles[position];
    }
    
    @Override
    public final long getItemId(final int position)
    {
        return 0;
    }
     
    @SuppressLint("NewApi")
	@Override
    public final View getView(
    		final int position, 
            final View convertView,
            final ViewGroup parent)
    {
    	// A new view is inflated on every call; convertView is not reused.
    	View view;

    	// Chapters after the first unresolved one are shown disabled:
    	if ( lockedFromPosition != -1 
             && position > lockedFromPosition
             && !MainActivity.everythingUnlocked ) 
    	{    		    		
    		view = inflater.inflate(
                     R.layout.listview_item_chapter_disabled,
                     parent,
                     false);

    		final TextView title = 
                    (TextView) view.findViewById(
                    		R.id.listview_item_chapter_title);                    
                    
        	title.setTypeface(
            			MainActivity.typeface);
            	
        	title.setText(
        			titles[position]);    		
        	
        	// Disabled rows get only the title, with no score and no stars.
        	view.setEnabled(false);
        }
    	else
    	{	                	    		
    		view = inflater.inflate(
                    R.layout.listview_item_chapter,
                    parent,
                    false);

    		view.setEnabled(true);
    		
    		final TextView score = 
                    (TextView) view.findViewById(
                    		R.id.listview_item_chapter_score); 

    		final TextView title = 
                    (TextView) view.findViewById(
                    		R.id.listview_item_chapter_title);                    
                    								
    		final View starTriplet =
            		view.findViewById(
        					R.id.listview_item_chapter_star_triplet);
            
			title.setText(titles[position]);
            
        	title.setTypeface(
            		MainActivity.typeface);
        	
            // Example: "4500,2" gives {4500, 2}. "0,0" gives {0, 0}, which takes the unresolved
            // branch below.
            final int[] scores = 
            		ScoreStore.parseScore( 
            				results[position].split(","));
            
            if (scores[0] == 0 
            		|| scores[1] == 0) 
            {
            	// Chapter unlocked
            	// but not resolved:
            	lockedFromPosition = position;			
            	
            	score.setText(
            			"");

        		starTriplet.setVisibility(
        				View.GONE);
            }     
            else 
            {					    	    		
        		// Uses the default locale's number grouping, so 12345 may appear as "12,345".
        		score.setText(
        				NumberFormat.getInstance().format(
        						scores[0]));
        		
	    		ScoreStore.showStars(
	    				starTriplet,
	    				scores[1]);
            }	            
    	}

    	return view;
    }
}
