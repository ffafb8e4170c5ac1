/*
 * Walks through the first start. The main screen launches the name screen for a result and
 * finishes if that is cancelled. On OK the trimmed name is saved, progress is reset and a
 * first-start flag is cleared. The main screen then hides its play button until a touch starts an
 * intro animation that reveals it once the looper is advanced. A separate test shows that the
 * keyboard's Done action saves the name as well.
 */
package com.belvolio.kingofmath;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartOpensNameScreenAndCancellingItClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The name screen is started for a result as soon as the main screen is set up.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FirstStartActivity.class.getName(), started.getComponent().getClassName());

        // Delivering RESULT_CANCELED back to the main screen makes it finish.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void okSavesTheNameResetsProgressAndTheMainScreenPlaysTheIntroOnTouch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;

        FirstStartActivity first = start(FirstStartActivity.class, started);
        EditText name = (EditText) first.findViewById(R.id.first_start_username);
        View ok = first.findViewById(R.id.first_start_ok);
        // The trimmed text decides: "Bob" (3 letters) and "Alexandrina1" (12 characters) leave the
        // button disabled, while "Alice" (5) enables it.
        assertFalse(ok.isEnabled());
        name.setText("  Bob  ");
        assertFalse(ok.isEnabled());
        name.setText("  Alice  ");
        assertTrue(ok.isEnabled());
        name.setText("Alexandrina1");
        assertFalse(ok.isEnabled());
        name.setText("  Alice  ");
        ok.performClick();

        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        // The stored name has its surrounding spaces removed.
        assertEquals("Alice", ScoreStore.getUsername(first));
        // The reset writes ten "0,0" chapter entries per category, shown here for Equations, and
        // an all-zero unlock list.
        assertEquals("0,0;0,0;0,0;0,0;0,0;0,0;0,0;0,0;0,0;0,0",
                prefs("PREF_CATEGORIES").getString("Equations", null));
        assertEquals("0,0,0,0,0,0,0,0,0,0,0,0,0",
                prefs("PREF_CATEGORIES").getString("PREF_CATEGORIES_UNLOCKED", null));
        // The read defaults to true, so a false result proves the flag was written.
        assertFalse(prefs("PREF_ENGRAVE_HELPER").getBoolean("FIRST_START_REAL", true));

        // The OK result is handed back to the main screen by hand, because the two activities are
        // built separately.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        View play = main.findViewById(R.id.main_button_play);
        // After a first start the play button stays hidden and a hint is shown instead.
        assertEquals(View.INVISIBLE, play.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_hint_first_start).getVisibility());

        long now = SystemClock.uptimeMillis();
        // A touch-down anywhere on the screen starts animations on both the play button and the
        // hint.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNotNull(play.getAnimation());
        assertNotNull(main.findViewById(R.id.main_hint_first_start).getAnimation());

        // Three seconds of main-looper time are enough for the play button to become visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        // Play opens the category list.
        assertEquals(CategoryActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void doneOnTheKeyboardSavesTheName() {
        // Built without the main screen's intent, the name screen still works on its own.
        FirstStartActivity first = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
        EditText name = (EditText) first.findViewById(R.id.first_start_username);
        name.setText("Carol");
        // The Done editor action behaves like OK: it saves the name and finishes.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Carol", ScoreStore.getUsername(first));
        assertTrue(first.isFinishing());
    }
}
