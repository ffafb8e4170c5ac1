/*
 * Checks the category list after a first start. It holds thirteen rows, and a row opens only once
 * the total score reaches its threshold. A new unlock is announced in a dialog once, and a row's
 * icon shares that category's score. Rows are taken straight from the adapter, so no layout pass
 * is needed.
 */
package com.belvolio.kingofmath;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryListTest extends AppTestBase {

    /**
     * Asks the adapter for a fresh row (no convertView), so each call inflates and binds a new
     * view.
     */
    private static View row(CategoryActivity activity, int position) {
        ListView list = activity.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThirteenCategoriesAndOpensOnlyTheReachedOnes() {
        completeFirstStart();
        // Chapter 0 of Addition with 20,000 points is the only score, so the total is 20,000.
        score(Category.Addition, 0, 20000, 1);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertEquals(13, activity.getListView().getAdapter().getCount());

        View open = row(activity, 0);
        assertEquals("Addition", text(open, R.id.listview_item_category_title));
        assertEquals("Score: 20,000", text(open, R.id.listview_item_category_score));
        assertTrue(open.isEnabled());

        View locked = row(activity, 1);
        assertEquals("Subtraction", text(locked, R.id.listview_item_category_title));
        // With 20,000 points the next threshold is 30,000 away, which puts it at 50,000, the score
        // the next test uses to unlock Subtraction.
        assertEquals("30,000 more points to open", text(locked, R.id.listview_item_category_required_score));
        assertFalse(locked.isEnabled());
        // Clicking the disabled row must start nothing.
        activity.onListItemClick(activity.getListView(), locked, 1, 0);
        assertNull(nextStarted(activity));

        activity.onListItemClick(activity.getListView(), open, 0, 0);
        Intent chapters = nextStarted(activity);
        assertEquals(ChapterActivity.class.getName(), chapters.getComponent().getClassName());
        // Categories are passed by list position; Addition is 0.
        assertEquals(0, chapters.getIntExtra("INTENT_EXTRA_CATEGORY_ID", -1));
    }

    @Test
    public void reachingTheNextThresholdUnlocksAndAnnouncesTheCategoryOnce() {
        completeFirstStart();
        score(Category.Addition, 0, 50000, 2);
        Robolectric.buildActivity(CategoryActivity.class).setup();
        assertEquals("Subtraction is now open.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Clearing the recorded dialogs lets the second build show that the announcement doesn't
        // repeat.
        ShadowDialog.reset();
        CategoryActivity again = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(row(again, 1).isEnabled());
    }

    @Test
    public void shareIconSharesTheCategoryScore() {
        completeFirstStart();
        score(Category.Addition, 0, 95000, 3);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        View row = row(activity, 0);
        assertEquals(R.drawable.share_icon, shadowOf(((android.widget.ImageView) row.findViewById(
                R.id.listview_item_category_image)).getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.listview_item_category_image).performClick();
        // The started intent is the chooser; the send intent with the text sits in its
        // EXTRA_INTENT extra.
        Intent send = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I scored 95,000 points and 3 stars in Addition.", send.getStringExtra(Intent.EXTRA_TEXT));

        ListView list = activity.getListView();
        // Passing the first row as convertView rebinds it for the locked Subtraction row. Its icon
        // click must then start nothing, so a reused view can't keep the first row's share action.
        View reused = list.getAdapter().getView(1, row, list);
        reused.findViewById(R.id.listview_item_category_image).performClick();
        assertNull(nextStarted(activity));
    }
}
