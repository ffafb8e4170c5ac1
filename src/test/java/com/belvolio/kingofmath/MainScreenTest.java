/*
 * Checks the main screen after a first start. It covers the summary of player name, level, total
 * score and stars, and the buttons that open the categories, share the score and open a social
 * page. It also covers the volume toggle, the one-time share suggestion above a million points,
 * and the intro replay when the stored content version differs. Each test builds a fresh activity
 * on state set up through prefs and scores.
 */
package com.belvolio.kingofmath;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSummaryAndItsButtonsWork() {
        completeFirstStart();
        score(Category.Addition, 0, 95000, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Alice", text(main, R.id.main_summary_username));
        assertEquals("Beginner", text(main, R.id.main_summary_level));
        assertEquals("95,000", text(main, R.id.main_summary_score));
        // 3 stars earned out of 390 possible: 13 categories times 10 chapters times 3 stars.
        assertEquals("3 / 390", text(main, R.id.main_summary_stars));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_summary_score_share).getVisibility());
        // 95,000 is below the million that brings up the share suggestion, so no dialog shows.
        assertNull(ShadowDialog.getLatestDialog());

        main.findViewById(R.id.main_button_play).performClick();
        assertEquals(CategoryActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        main.findViewById(R.id.main_summary_score_share).performClick();
        Intent chooser = nextStarted(main);
        // The share button starts a chooser that wraps the send intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I scored 95,000 points and 3 stars in Math Ladder.", send.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.main_icon_facebook).performClick();
        Intent facebook = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // The social icon opens a web page through a view intent.
        assertTrue(facebook.getDataString().startsWith("https://www.facebook.com/"));

        main.findViewById(R.id.main_icon_large).performClick();
        // The large icon opens the about dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void volumeIconTogglesTheStoredVolumeAndItsIcon() {
        completeFirstStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View volume = main.findViewById(R.id.main_icon_volume);

        volume.performClick();
        assertFalse(SoundPreferences.isVolumeOn(main));
        // The icon follows the stored preference on each toggle.
        assertEquals(R.drawable.icon_volume_muted, shadowOf(((android.widget.ImageView) volume).getDrawable()).getCreatedFromResId());
        volume.performClick();
        assertTrue(SoundPreferences.isVolumeOn(main));
        assertEquals(R.drawable.icon_volume_on, shadowOf(((android.widget.ImageView) volume).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareButtonIsHiddenWithoutAScore() {
        completeFirstStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no score the share button is invisible, which still keeps its place in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_summary_score_share).getVisibility());
    }

    @Test
    public void aboveAMillionPointsSuggestsSharingOnce() {
        completeFirstStart();
        for (int chapter = 0; chapter < 10; chapter++) {
            // Ten chapters at 100,001 give 1,000,010 in total, just over a million, and 30 stars.
            score(Category.Addition, chapter, 100001, 3);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I scored 1,000,010 points and 30 stars in Math Ladder.", send.getStringExtra(Intent.EXTRA_TEXT));

        ShadowDialog.reset();
        // A second main screen with the same total shows no suggestion, so it is offered only
        // once.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNewContentVersionReplaysTheIntroOnceAndAddsMissingCategories() {
        completeFirstStart();
        // Clearing the flag that completeFirstStart set makes the content look new again.
        prefs("PREF_ENGRAVE_HELPER").edit().putInt("FIRST_START", 0).commit();
        prefs("PREF_CATEGORIES").edit().remove("Mixed2").commit();
        // A missing Mixed2 entry and only twelve unlock flags make the data look as if saved with
        // twelve categories.
        prefs("PREF_CATEGORIES").edit().putString("PREF_CATEGORIES_UNLOCKED", "0,0,0,0,0,0,0,0,0,0,0,0").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_hint_first_start).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_summary_box).getVisibility());
        // The missing category is added with ten empty chapters, each score,stars pair joined by
        // semicolons, and a thirteenth unlock flag is appended.
        assertEquals("0,0;0,0;0,0;0,0;0,0;0,0;0,0;0,0;0,0;0,0", prefs("PREF_CATEGORIES").getString("Mixed2", null));
        assertEquals("0,0,0,0,0,0,0,0,0,0,0,0,0", prefs("PREF_CATEGORIES").getString("PREF_CATEGORIES_UNLOCKED", null));

        // A second start no longer shows the intro, so the replay happens once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.main_hint_first_start).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_summary_box).getVisibility());
    }
}
