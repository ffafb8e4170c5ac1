/*
 * Checks the evaluation screen started with a category, chapter, score, stars and success flag. It
 * saves the better result, counts the score up and reveals earned stars with sounds. Its next
 * button returns a result naming the chapter to play next. Chapters are 0-based in the extras but
 * shown 1-based, so chapter 2 appears as 3.
 */
package com.belvolio.kingofmath;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvaluationTest extends AppTestBase {

    private EvaluationActivity evaluate(int chapter, int score, int stars, boolean success) {
        // The category is always 0, Addition; only chapter and run data vary.
        return start(EvaluationActivity.class, new Intent()
                .putExtra("INTENT_EXTRA_CATEGORY_ID", 0).putExtra("INTENT_EXTRA_CHAPTER_ID", chapter)
                .putExtra("INTENT_EXTRA_SCORE", score).putExtra("INTENT_EXTRA_STARS", stars)
                .putExtra("INTENT_EXTRA_SUCCESS", success));
    }

    /** Lets the score count up (it runs on the wall clock for three seconds) and the stars show. */
    private static void finishAnimations() throws InterruptedException {
        // The real sleep covers the wall-clock count; idling the paused main looper for 4 s then
        // runs the queued updates and star steps.
        Thread.sleep(3100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean isBold(TextView view) {
        // A view with no typeface counts as not bold.
        return view.getTypeface() != null && (view.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /**
     * Reads which drawable resource the star image was set from, to tell a full star from an empty
     * one.
     */
    private static int starShown(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(R.id.evaluation_star_triplet).findViewById(id))
                .getDrawable()).getCreatedFromResId();
    }

    @Test
    public void newHighscoreIsCountedUpSavedAndItsStarsRevealedWithSounds() throws Exception {
        completeFirstStart();
        score(Category.Addition, 2, 50000, 1);
        EvaluationActivity evaluation = evaluate(2, 80000, 2, true);
        assertEquals("Addition: 3", text(evaluation, R.id.evaluation_title));
        // Before the animation the highscore still shows the old 50,000, though the new 80,000 is
        // already stored.
        assertEquals("50,000", text(evaluation, R.id.evaluation_highscore));
        assertEquals("Next chapter", text(evaluation, R.id.evaluation_button_next));
        assertArrayEquals(new int[] { 80000, 2 }, ScoreStore.getChapterScores(evaluation, Category.Addition, 2));
        // The summary score shows the total at once, here only this chapter's 80,000.
        assertEquals("80,000", text(evaluation, R.id.main_summary_score));

        finishAnimations();
        assertEquals("80,000", text(evaluation, R.id.evaluation_score));
        assertEquals("80,000", text(evaluation, R.id.evaluation_highscore));
        // A new highscore is shown in bold.
        assertTrue(isBold((TextView) evaluation.findViewById(R.id.evaluation_highscore)));
        assertEquals(R.drawable.star, starShown(evaluation, R.id.star_triplet_2));
        // Two stars were earned, so the second star is full and the third empty, and only the
        // sounds up to star2 play.
        assertEquals(R.drawable.star_empty, starShown(evaluation, R.id.star_triplet_3));
        assertTrue(shadowOf(SoundEffects.soundPool).wasResourcePlayed(R.raw.highscore));
        assertTrue(shadowOf(SoundEffects.soundPool).wasResourcePlayed(R.raw.star2));
        assertFalse(shadowOf(SoundEffects.soundPool).wasResourcePlayed(R.raw.star3));

        evaluation.findViewById(R.id.evaluation_button_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(evaluation).getResultCode());
        // The next chapter is the evaluated one plus one: 2 becomes 3.
        assertEquals(3, shadowOf(evaluation).getResultIntent().getIntExtra("INTENT_EXTRA_CHAPTER_ID", -1));

        evaluation.findViewById(R.id.main_summary_score_share).performClick();
        Intent send = nextStarted(evaluation).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I scored 80,000 points and 2 stars in Math Ladder.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aWeakerRunKeepsTheBestScoreAndStars() throws Exception {
        completeFirstStart();
        score(Category.Addition, 2, 90000, 1);
        EvaluationActivity evaluation = evaluate(2, 80000, 3, true);
        // Best score and best stars are kept apart: the old 90,000 stays and the run's 3 stars
        // replace the old 1.
        assertArrayEquals(new int[] { 90000, 3 }, ScoreStore.getChapterScores(evaluation, Category.Addition, 2));
        finishAnimations();
        assertEquals("90,000", text(evaluation, R.id.evaluation_highscore));
        // No new highscore, so the highscore isn't bold.
        assertFalse(isBold((TextView) evaluation.findViewById(R.id.evaluation_highscore)));
        assertEquals(R.drawable.star, starShown(evaluation, R.id.star_triplet_3));
    }

    @Test
    public void afterTheTenthChapterTheNextBookFollows() {
        completeFirstStart();
        EvaluationActivity evaluation = evaluate(9, 70000, 1, true);
        assertEquals("Next book", text(evaluation, R.id.evaluation_button_next));
        evaluation.findViewById(R.id.evaluation_button_next).performClick();
        Intent next = shadowOf(evaluation).getResultIntent();
        // Chapter 9 is the last of ten, so the result moves on to category 1, chapter 0.
        assertEquals(1, next.getIntExtra("INTENT_EXTRA_CATEGORY_ID", -1));
        assertEquals(0, next.getIntExtra("INTENT_EXTRA_CHAPTER_ID", -1));
    }

    @Test
    public void aFailedRoundOffersTheSameChapterAgainAndSavesNothing() {
        completeFirstStart();
        EvaluationActivity evaluation = evaluate(4, 0, 0, false);
        assertEquals("Try again", text(evaluation, R.id.evaluation_button_next));
        evaluation.findViewById(R.id.evaluation_button_next).performClick();
        Intent next = shadowOf(evaluation).getResultIntent();
        assertEquals(0, next.getIntExtra("INTENT_EXTRA_CATEGORY_ID", -1));
        // A failed round points back to the same category and chapter.
        assertEquals(4, next.getIntExtra("INTENT_EXTRA_CHAPTER_ID", -1));
        // Nothing was saved: the chapter still reads zero score and zero stars.
        assertArrayEquals(new int[] { 0, 0 }, ScoreStore.getChapterScores(evaluation, Category.Addition, 4));
    }
}
