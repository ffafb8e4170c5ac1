/*
 * Checks the options menu and the about dialog across screens. Each screen's menu holds one About
 * item that opens the about dialog, and the home item finishes the inner screens. Each of the four
 * about entries starts the matching view or share intent. Screens that need a category get
 * category 0 and chapter 0.
 */
package com.belvolio.kingofmath;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuAndAboutTest extends AppTestBase {

    private static Intent categoryIntent() {
        return new Intent().putExtra("INTENT_EXTRA_CATEGORY_ID", 0).putExtra("INTENT_EXTRA_CHAPTER_ID", 0);
    }

    /**
     * Fills a Robolectric menu from the activity, selects its only item and checks the title of
     * the dialog that shows.
     */
    private static void assertAboutOpensFromTheMenu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        assertEquals("About", menu.getItem(0).getTitle());
        assertTrue(activity.onOptionsItemSelected(menu.getItem(0)));
        assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void mainCategoryChapterAndEvaluationScreensOfferAbout() {
        completeFirstStart();
        assertAboutOpensFromTheMenu(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertAboutOpensFromTheMenu(Robolectric.buildActivity(CategoryActivity.class).setup().get());
        assertAboutOpensFromTheMenu(start(ChapterActivity.class, categoryIntent()));
        assertAboutOpensFromTheMenu(start(EvaluationActivity.class, categoryIntent()));
    }

    @Test
    public void upButtonClosesCategoryChapterQuizAndEvaluationScreens() {
        completeFirstStart();
        Activity[] screens = {
                Robolectric.buildActivity(CategoryActivity.class).setup().get(),
                start(ChapterActivity.class, categoryIntent()),
                start(QuizActivity.class, categoryIntent()),
                start(EvaluationActivity.class, categoryIntent()) };
        for (Activity screen : screens) {
            assertFalse(screen.isFinishing());
            // android.R.id.home is the item id the up button reports.
            screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            // The class name labels the failure, telling which screen didn't close.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void aboutDialogEntriesOpenTheWebsiteShareAndTheStore() {
        completeFirstStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_icon_large).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The entries must appear in this order, since the dialog maps taps back by position.
        assertEquals(Arrays.asList("Open the website", "Share this app", "More apps", "Rate and comment"),
                Arrays.asList(shadowOf(dialog).getItems()).stream().map(Object::toString).toList());

        // Expected data for each entry in dialog order; null marks the share entry, which is
        // checked through its chooser instead.
        String[] expected = { "https://www.belvolio.com/", null, "market://search?q=pub:Belvolio",
                "market://details?id=com.belvolio.kingofmath" };
        for (int i = 0; i < 4; i++) {
            shadowOf(dialog).clickOnItem(i);
            // The item click is handled through the main looper, so it is idled before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = nextStarted(main);
            if (expected[i] == null) {
                Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("Send by", intent.getStringExtra(Intent.EXTRA_TITLE));
                // The chooser carries the title, and the wrapped send intent carries the app label
                // followed by the store link for this package.
                assertEquals("Math Ladder https://play.google.com/store/apps/details?id=com.belvolio.kingofmath",
                        send.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(expected[i], intent.getDataString());
            }
        }
    }
}
