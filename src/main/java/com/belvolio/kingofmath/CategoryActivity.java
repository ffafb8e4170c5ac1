/*
 * Shows the quiz categories as a list and opens the chapter list for the tapped one, passing its
 * list position as the category id and logging the choice to analytics. Each onStart rebuilds the
 * adapter, posts a scroll-to-selection task and asks ScoreStore whether a further category can be
 * unlocked, showing a dialog when it returns one. The analytics start in onStart is paired with
 * the stop in onStop.
 */
package com.belvolio.kingofmath;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

public class CategoryActivity extends com.actionbarsherlock.app.SherlockListActivity {
    
    /**
     * List position of the last enabled item tapped; stays 0 until a tap.
     */
    int selectedCategory;
    
    @Override
    public final boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public final boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        // Home finishes the activity but still falls through, so MenuHelper's result is what is
        // returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        
        return MenuHelper.handleMenuItem(this, item);
    }
    
    // Button press
    public void onButtonClick(View v) {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // The ad layout is set only while not everything is unlocked; otherwise ListActivity's
        // default list layout is used.
        if (!MainActivity.everythingUnlocked) {
            setContentView(R.layout.listactivity_with_ads);
        }
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    @SuppressLint("NewApi")
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Ignore clicks on disabled items
        if (!v.isEnabled()) return;
        // Save last selected category
        selectedCategory = position;
        // The position doubles as the category id, so the categories array must list entries in
        // Category enum order; a position past the enum's end would throw below.
        Intent intent = new Intent(this, ChapterActivity.class);
        intent.putExtra("INTENT_EXTRA_CATEGORY_ID", position);
        startActivity(intent);
        // Send event to Google Analytics
        Category category = Category.values()[position];
        String label = category.toString();
        EasyTracker.getTracker().sendEvent("ui_action", "button_press", "category_" + label, 0L);
    }
    
    @Override
    protected void onStart() {
        
        super.onStart();
        
        // Posted, as the list view is not laid out yet
        getListView().post(new ScrollToSelectionRunnable(this));
        
        // Set up the ListViewAdapter and attach it to the ListView
        String[] categories = getResources().getStringArray(R.array.categories);
        CategoryAdapter adapter = new CategoryAdapter(this, categories);
        ListView lv = getListView();
        lv.setBackgroundResource(R.drawable.main_background);
        lv.setSelector(R.drawable.listview_item_background);
        setListAdapter(adapter);
        
        // Checked on every start, so returning here after finishing chapters can trigger the
        // unlock dialog.
        Category unlockedCategory = ScoreStore.unlockNextCategory(this);
        if (unlockedCategory != null) {
            String[] categoryNames = getResources().getStringArray(R.array.categories);
            // The category name is taken by ordinal from the same array the list shows.
            String msg = String.format(getString(R.string.dialog_unlocked_category_message), categoryNames[unlockedCategory.ordinal()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_unlocked_category_title);
            builder.setMessage(msg);
            // A null listener means OK only dismisses the dialog.
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        }
        
        // Analytics
        EasyTracker.getInstance().activityStart(this);
        
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Analytics
        EasyTracker.getInstance().activityStop(this);
    }
}
