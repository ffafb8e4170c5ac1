/*
 * Exercises ScoreStore against the app's shared preferences: chapter results saved per category
 * add up to category and grand totals, categories unlock one at a time, missing category entries
 * are filled in without overwriting stored ones, and malformed "points,stars" entries parse as
 * zero. Each test resets or clears the stored state first, because its assertions depend on
 * starting from known contents.
 */
package com.belvolio.kingofmath;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ScoreStoreTest extends AppTestBase {

    @Test
    public void chapterResultsAddUpToCategoryAndTotalScores() {
        ScoreStore.saveUsername(app, "Dora");
        // Reset runs after the name is saved, and the later getUsername assertion shows that
        // resetting progress keeps the username.
        ScoreStore.resetProgress(app);
        ScoreStore.saveChapterResult(app, Category.Powers, 3, 42000, 2);
        ScoreStore.saveChapterResult(app, Category.Powers, 9, 8000, 1);
        ScoreStore.saveChapterResult(app, Category.Mixed2, 0, 1000, 3);
        // The totals below are asserted only after this call has run.
        ScoreStore.refreshTotalsInBackground(app);

        assertEquals("Dora", ScoreStore.getUsername(app));
        // The two Powers chapters sum to 42000 + 8000 = 50000 points and 2 + 1 = 3 stars.
        assertArrayEquals(new int[] { 50000, 3 }, ScoreStore.getCategoryScores(app, Category.Powers));
        // Adding Mixed2's 1000 points and 3 stars gives 51000 and 6 across all categories.
        assertArrayEquals(new int[] { 51000, 6 }, ScoreStore.getTotalScores(app));
        assertArrayEquals(new int[] { 42000, 2 }, ScoreStore.getChapterScores(app, Category.Powers, 3));
        // Chapter 10 was never saved and reads as zeros; the category strings hold ten chapters, 0
        // to 9.
        assertArrayEquals(new int[] { 0, 0 }, ScoreStore.getChapterScores(app, Category.Powers, 10));
        // Raw chapter entries are "points,stars" strings indexed by chapter number.
        assertEquals("8000,1", ScoreStore.getCategoryChapters(app, Category.Powers)[9]);

        ScoreStore.resetProgress(app);
        assertArrayEquals(new int[] { 0, 0 }, ScoreStore.getTotalScores(app));
    }

    @Test
    public void unlocksEachReachedCategoryOnceInOrder() {
        ScoreStore.resetProgress(app);
        // Fresh progress unlocks nothing.
        assertNull(ScoreStore.unlockNextCategory(app));
        score(Category.Addition, 0, 90000, 3);
        score(Category.Addition, 1, 70000, 3);
        // The two Addition scores reach two further categories, which come back one per call and
        // then null.
        assertEquals(Category.Substraction, ScoreStore.unlockNextCategory(app));
        assertEquals(Category.Multiplication, ScoreStore.unlockNextCategory(app));
        assertNull(ScoreStore.unlockNextCategory(app));
        // Unlock flags are a comma list of 13 entries; the two newly unlocked categories now hold
        // 1 while the rest stay 0.
        assertEquals("0,1,1,0,0,0,0,0,0,0,0,0,0", prefs("PREF_CATEGORIES").getString("PREF_CATEGORIES_UNLOCKED", null));
    }

    @Test
    public void missingCategoriesAreAddedWithoutTouchingStoredOnes() {
        // commit() writes synchronously, so the single Addition entry is in place before
        // initMissingCategories reads.
        prefs("PREF_CATEGORIES").edit().clear().putString("Addition", "5,1").commit();
        ScoreStore.initMissingCategories(app);
        assertEquals("5,1", prefs("PREF_CATEGORIES").getString("Addition", null));
        // A missing category gets ten "0,0" chapter entries joined by semicolons.
        assertEquals("0,0;0,0;0,0;0,0;0,0;0,0;0,0;0,0;0,0;0,0", prefs("PREF_CATEGORIES").getString("Mixed2", null));
        // Here the unlock list gets an empty first element and twelve zeros, unlike the all-zero
        // list written by a reset.
        assertEquals(",0,0,0,0,0,0,0,0,0,0,0,0", prefs("PREF_CATEGORIES").getString("PREF_CATEGORIES_UNLOCKED", null));
    }

    @Test
    public void malformedScoreEntriesReadAsZero() {
        assertArrayEquals(new int[] { 0, 0 }, ScoreStore.parseScore(new String[] { "" }));
        // Anything other than exactly two fields gives {0, 0}; within two fields an empty one
        // reads as 0 alone, so "" and "4" give {0, 4}.
        assertArrayEquals(new int[] { 0, 0 }, ScoreStore.parseScore(new String[] { "1", "2", "3" }));
        assertArrayEquals(new int[] { 0, 4 }, ScoreStore.parseScore(new String[] { "", "4" }));
        assertArrayEquals(new int[] { 700, 2 }, ScoreStore.parseScore("700,2".split(",")));
    }
}
