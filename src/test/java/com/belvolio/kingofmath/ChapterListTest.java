/*
 * Checks the chapter list of a category and the redirect that follows a left quiz. Chapters open
 * in order up to the first one without a result. A chapter screen started for one category
 * finishes and starts the chapter screen again for the category whose quiz was left.
 */
package com.belvolio.kingofmath;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChapterListTest extends AppTestBase {

    private static Intent category(int id) {
        return new Intent().putExtra("INTENT_EXTRA_CATEGORY_ID", id);
    }

    @Test
    public void chaptersAfterTheFirstUnresolvedOneAreDisabled() {
        completeFirstStart();
        score(Category.Division, 0, 91000, 3);
        // Chapters 0 and 2 have results but chapter 1 has none, so only the first two rows open:
        // chapter 2's score unlocks nothing past the gap.
        score(Category.Division, 2, 40000, 1);
        // Category 3 is Division, as the title shows.
        ChapterActivity activity = start(ChapterActivity.class, category(3));
        assertEquals("Chapters: Division", activity.getTitle().toString());

        ListView list = activity.getListView();
        assertEquals(10, list.getAdapter().getCount());
        View[] rows = new View[10];
        for (int i = 0; i < 10; i++) {
            rows[i] = list.getAdapter().getView(i, null, list);
            assertEquals("Chapter " + (i + 1),
                    ((TextView) rows[i].findViewById(R.id.listview_item_chapter_title)).getText().toString());
        }
        // The score is shown with digit grouping: 91000 appears as 91,000.
        assertEquals("91,000", ((TextView) rows[0].findViewById(R.id.listview_item_chapter_score)).getText().toString());
        assertTrue(rows[0].isEnabled());
        assertTrue(rows[1].isEnabled());
        assertFalse(rows[2].isEnabled());
        assertFalse(rows[9].isEnabled());

        // Clicking the disabled third row starts nothing, so the one intent recorded comes from
        // the second row, and nothing follows it.
        activity.onListItemClick(list, rows[2], 2, 0);
        activity.onListItemClick(list, rows[1], 1, 0);
        Intent quiz = nextStarted(activity);
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(3, quiz.getIntExtra("INTENT_EXTRA_CATEGORY_ID", -1));
        assertEquals(1, quiz.getIntExtra("INTENT_EXTRA_CHAPTER_ID", -1));
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void leavingAnotherCategorysQuizRedirectsToThatCategory() {
        completeFirstStart();
        QuizActivity quiz = start(QuizActivity.class, category(5));
        // Leaving a quiz of category 5 with back is what makes a chapter screen for category 3 out
        // of date.
        quiz.onBackPressed();

        ChapterActivity stale = start(ChapterActivity.class, category(3));
        // The stale screen finishes itself at once and hands over to category 5.
        assertTrue(stale.isFinishing());
        Intent redirect = nextStarted(stale);
        assertEquals(ChapterActivity.class.getName(), redirect.getComponent().getClassName());
        assertEquals(5, redirect.getIntExtra("INTENT_EXTRA_CATEGORY_ID", -1));

        // Starting from the redirect intent itself shows the screen stays open when the categories
        // match.
        ChapterActivity shown = start(ChapterActivity.class, redirect);
        assertFalse(shown.isFinishing());
        assertEquals("Chapters: Powers", shown.getTitle().toString());
    }
}
