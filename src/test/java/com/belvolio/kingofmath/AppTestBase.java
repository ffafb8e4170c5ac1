package com.belvolio.kingofmath;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on a fresh app: the app's static state is cleared, as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // prefs is private, so it is cleared through reflection. Static fields outlive a test in
        // the same JVM, and each reset below puts one back as a new process would have it.
        Field prefs = ScoreStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        ChapterActivity.activeCategory = -1;
        MainActivity.typeface = null;
        SoundEffects.soundPool = null;
    }

    /** Goes through the first start screen as a new player does, then marks this content version as seen. */
    protected void completeFirstStart() {
        FirstStartActivity first = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.first_start_username)).setText("Alice");
        first.findViewById(R.id.first_start_ok).performClick();
        // Setting 0 here instead makes the main screen replay the intro, as MainScreenTest does.
        prefs("PREF_ENGRAVE_HELPER").edit().putInt("FIRST_START", 1).commit();
    }

    protected SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences(name, 0);
    }

    /** Scores chapters of a category as a finished quiz would. */
    protected void score(Category category, int chapter, int score, int stars) {
        ScoreStore.saveChapterResult(app, category, chapter, score, stars);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
