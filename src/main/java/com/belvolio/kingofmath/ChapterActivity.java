package com.belvolio.kingofmath;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Shows the chapters of one category and starts the quiz for the tapped chapter.
 */
public class ChapterActivity extends com.actionbarsherlock.app.SherlockListActivity {

    /**
     * Static, so it is shared by all instances and outlives this activity.
     */
    private static Category currentCategory;

    // Category whose chapter list should be shown instead of this one
    public static int activeCategory = -1; // -1 => no active category

    /**
     * Last tapped chapter position, read by the scroll runnable.
     */
    int selectedChapter;

    @Override
    public final boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return MenuHelper.handleMenuItem(this, item);
    }

    /**
     * Clearing the static marker on every finish keeps a stale category from redirecting later
     * instances.
     */
    @Override
    public void finish() {
        // Reset the active category
        activeCategory = -1;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (!MainActivity.everythingUnlocked) {
            setContentView(R.layout.listactivity_with_ads);
        }

        // Get selected category from intent and set the corresponding ListActivity title
        int categoryId = getIntent().getIntExtra("INTENT_EXTRA_CATEGORY_ID", 0);

        // Guard against a category id beyond the last category
        categoryId = Math.min(Category.values().length - 1, categoryId);

        // A negative extra would still index out of range here; only the upper bound is clamped.
        currentCategory = Category.values()[categoryId];

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The category name is appended directly to the existing title with no separator.
        setTitle(this.getTitle() + getResources().getStringArray(R.array.categories)[categoryId]);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Ignore clicks on disabled items
        if (!v.isEnabled()) return;
        // Save last selected chapter
        selectedChapter = position;
        // Set up the intent and pass the selected category
        Intent intent = new Intent(this, QuizActivity.class);
        // The category travels as its enum ordinal, matching how it was received.
        intent.putExtra("INTENT_EXTRA_CATEGORY_ID", currentCategory.ordinal());
        intent.putExtra("INTENT_EXTRA_CHAPTER_ID", position);
        startActivity(intent);
    }

    @Override
    protected void onStart() {

        super.onStart();

        // If chapter selection for other category already active => quit this activity
        if ((activeCategory != -1) && (activeCategory != currentCategory.ordinal())) {
            Intent intent = new Intent(this, ChapterActivity.class);
            intent.putExtra("INTENT_EXTRA_CATEGORY_ID", activeCategory);
            startActivity(intent);
            finish();
        } else {
            // Posted, as the list view is not laid out yet
            getListView().post(new ChapterScrollRunnable(this));
            // Rebuilt on every start so scores reflect a quiz just finished.
            loadChapters();
            // Analytics
            EasyTracker.getInstance().activityStart(this);
        }

    } // onStart()

    @Override
    protected void onStop() {
        super.onStop();
        // Analytics
        EasyTracker.getInstance().activityStop(this);
    }

    // Sets up the adapter for the ListView
    private void loadChapters() {
        // Set up the ListViewAdapter and attach it to the ListView
        String top = getString(R.string.chapter);
        // Always ten chapters per category, labelled from 1, e.g. "Chapter 1" to "Chapter 10".
        String[] chapters = new String[10];
        for (int i = 0; i < 10; ++i) {
            chapters[i] = top + " " + (i + 1);
        }
        // Get category scores summaries
        String[] categoryScores = ScoreStore.getCategoryChapters(this, currentCategory);
        // categoryScores is expected to line up with the ten chapter labels.
        ChapterAdapter adapter = new ChapterAdapter(this, chapters, categoryScores);
        ListView lv = getListView();
        lv.setBackgroundResource(R.drawable.main_background);
        lv.setSelector(R.drawable.listview_item_background);
        setListAdapter(adapter);
    }

}
