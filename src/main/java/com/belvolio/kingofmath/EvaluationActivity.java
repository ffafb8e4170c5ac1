package com.belvolio.kingofmath;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.NumberFormat;

/**
 * Shows the result of a finished chapter: an animated score count, a highscore update and the
 * earned stars.
 */
public class EvaluationActivity extends com.actionbarsherlock.app.SherlockActivity implements Runnable {

    // Duration in ms of the CounterUp animation
    private final long duration = 3000;

    private int categoryId;
    private int chapterId;
    private int score;
    private int highscore;
    private boolean newHighscore;
    private TextView scoreView;
    private TextView highscoreView;
    private TextView highscoreTitleView;
    private TextView titleView;
    private TextView nextButton;
    // Holds the time when the score counter up animation started
    private long startTime;
    // Holds the score display run background handler
    final Handler handler = new Handler();
    // Turns to true, when the highscore was shown on screen
    private boolean highscoreShown = false;
    // Holds the stars container view
    ViewGroup starsLayout;
    // Hold the starCount and the maxStars
    int maxStars;
    // A flag, to remember, if the Activity get's a pause event
    // and prevent further audio plays in this case
    boolean resumed;

    @Override
    public final boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        getSupportMenuInflater().inflate(R.menu.main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving via home reports cancellation, so the caller gets no next chapter.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }

        return MenuHelper.handleMenuItem(this, item);
    }

    // Button press
    public void onButtonClick(View v) {
        switch (v.getId()) {
            // Next chapter / Again / Next category button
            case R.id.evaluation_button_next:
                // Move on to the next chapter only, if the quiz was ended with a score
                int nextCategory = categoryId;
                int nextChapter = chapterId;
                if (score > 0) {
                    // After chapter index 9 the next step is chapter 0 of the next category, e.g.
                    // category 2 chapter 9 goes to category 3 chapter 0. With no score the same
                    // chapter is returned to retry it.
                    nextCategory = (chapterId + 1 == 10) ? categoryId + 1 : categoryId;
                    nextChapter = (chapterId + 1 == 10) ? 0 : chapterId + 1;
                }
                // Return the category and chapter id to show next
                Intent data = new Intent();
                data.putExtra("INTENT_EXTRA_CATEGORY_ID", nextCategory);
                data.putExtra("INTENT_EXTRA_CHAPTER_ID", nextChapter);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.main_summary_score_share:
                ShareHelper.shareTotalScore(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evaluation);

        // Get category and chapter IDs from intent
        categoryId = getIntent().getIntExtra("INTENT_EXTRA_CATEGORY_ID", 0);
        chapterId = getIntent().getIntExtra("INTENT_EXTRA_CHAPTER_ID", 0);
        // Get score and stars from intent
        int score = getIntent().getIntExtra("INTENT_EXTRA_SCORE", 0);
        int stars = getIntent().getIntExtra("INTENT_EXTRA_STARS", 0);
        boolean success = getIntent().getBooleanExtra("INTENT_EXTRA_SUCCESS", false);
        MainActivity.applyTypeface(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nextButton = (TextView) findViewById(R.id.evaluation_button_next);
        titleView = (TextView) findViewById(R.id.evaluation_title);
        scoreView = (TextView) findViewById(R.id.evaluation_score);
        highscoreView = (TextView) findViewById(R.id.evaluation_highscore);
        highscoreTitleView = (TextView) findViewById(R.id.evaluation_highscore_title);
        starsLayout = (ViewGroup) findViewById(R.id.evaluation_star_triplet);
        // If success modify the Button caption accordingly
        // After the last chapter, the next one is in the next category
        if (success) {
            // Chapter index 9 is the last one, so its success caption points to the next book.
            if (chapterId + 1 == 10) nextButton.setText(R.string.evaluation_next_book);
            else nextButton.setText(R.string.evaluation_next_chapter);
        } else {
            nextButton.setText(R.string.evaluation_next_tryagain);
        }

        // Set highScore according to the value found for the current chapter
        Category category = Category.values()[categoryId];
        // Get the stored highscore and stars of this chapter
        int[] categoryChapterScores = ScoreStore.getChapterScores(this, category, chapterId);
        // Index 0 holds the stored highscore and index 1 the stored stars.
        int highScore = categoryChapterScores[0];
        int chapterStars = categoryChapterScores[1];
        String[] categories = getResources().getStringArray(R.array.categories);
        String title = categories[categoryId] + ": " + (chapterId + 1);
        titleView.setText(title);

        // Remember the max stars between the chapter stars, retrieved from the store,
        // and the stars passed as a result of this evaluation
        starCount = maxStars = Math.max(chapterStars, stars);

        this.score = score;
        this.highscore = highScore;
        // Compared against the stored value before it is overwritten below.
        newHighscore = score > highScore;
        // Display the previous highscore
        NumberFormat formatter = NumberFormat.getIntegerInstance();
        highscoreView.setText(formatter.format(highScore));

        // Remember the time the animation starts at
        startTime = System.currentTimeMillis();
        // Start the animation immediately
        handler.post(this);

        // Update the new chapter score
        // Only update score, if score > 0
        if (score > 0) {
            // Stores the best of old and new for both values, so a weaker run never lowers them.
            ScoreStore.saveChapterResult(this, category, chapterId, Math.max(highScore, score), Math.max(chapterStars, stars));
        }
        // Update score summary
        ScoreStore.showSummary(this,
                               (TextView) findViewById(R.id.main_summary_level),
                               (TextView) findViewById(R.id.main_summary_score),
                               (TextView) findViewById(R.id.main_summary_stars));

        // Let the next button pulse
        Animation pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
        nextButton.startAnimation(pulse);
    }

    // Helper
    int starCount;

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sounds are reloaded on each resume because onStop releases the pool.
        SoundEffects.loadSounds(this);

        resumed = true;
    }

    @Override
    protected void onStart() {

        super.onStart();

        // Analytics
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unload soundPool
        if (SoundEffects.soundPool != null) {
            // Setting the pool to null after release keeps later code from using a released pool.
            SoundEffects.soundPool.release();
            SoundEffects.soundPool = null;
        }
        // Analytics
        EasyTracker.getInstance().activityStop(this);

    }

    @Override
    public void run() {
        // Declare variable score to show
        int level;
        // Get elapsed animation time since animation start
        float animationTime = System.currentTimeMillis() - startTime;
        // Animation is still running
        if ((score > 0) && (animationTime < duration)) {
            // Get the currently scored score according to the elapsed time
            level = (int) (animationTime / duration * score);
            // Prepare the next run of the animation in 32ms
            handler.postDelayed(this, 32);
        } else {
            // The final frame shows the exact score and stops reposting, so the loop ends after
            // the duration.
            level = score;
            // Show tripplet of stars only if there is a score
            if (score > 0) {
                // Stars are animated half a second after the count finishes.
                handler.postDelayed(new StarCountdownRunnable(this), 500);
            }
        }
        // Set current score to view
        NumberFormat formatter = NumberFormat.getIntegerInstance();
        String scoreString = formatter.format(level);
        scoreView.setText(scoreString);

        // Highscore handling
        if (newHighscore && (level > highscore)) {
            // Is this the first time, the highscore is shown?
            if (!highscoreShown) {
                // Yes, remember, the highscore was shown
                highscoreShown = true;
                // Take highscore text bold
                highscoreView.setTypeface(null, Typeface.BOLD);
                highscoreTitleView.setTypeface(null, Typeface.BOLD);
                // No sound while paused, since the animation keeps running on the handler.
                if (resumed) {
                    // Play "new highscore" soundEffect
                    SoundEffects.playSound(SoundEffects.highscoreSoundId);
                }
            }
            // Update the Highscore
            highscoreView.setText(scoreString);

        }
    }
}
