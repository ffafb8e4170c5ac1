/*
 * Checks that sound effects load only while the main screen's volume toggle is on, and that
 * screens, category taps and shares report to the analytics tracker. The tracker logs each call
 * under the tag "EasyTracker", and the test reads these lines back from ShadowLog in call order.
 */
package com.belvolio.kingofmath;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SoundAndAnalyticsTest extends AppTestBase {

    /**
     * An evaluation-screen intent for a successful result of 1000 points and one star.
     */
    private static Intent evaluation() {
        return new Intent().putExtra("INTENT_EXTRA_SCORE", 1000).putExtra("INTENT_EXTRA_STARS", 1)
                .putExtra("INTENT_EXTRA_SUCCESS", true);
    }

    @Test
    public void soundsLoadOnlyWhileTheVolumeIsOn() {
        completeFirstStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first click turns the volume off, so the evaluation screen started next leaves the
        // sound pool unset.
        main.findViewById(R.id.main_icon_volume).performClick();
        start(EvaluationActivity.class, evaluation());
        assertNull(SoundEffects.soundPool);

        // A second click turns it back on; the pool is created and playing the first-star sound
        // records R.raw.star1 as played.
        main.findViewById(R.id.main_icon_volume).performClick();
        start(EvaluationActivity.class, evaluation());
        assertNotNull(SoundEffects.soundPool);
        SoundEffects.playSound(SoundEffects.star1SoundId);
        assertTrue(org.robolectric.Shadows.shadowOf(SoundEffects.soundPool).wasResourcePlayed(R.raw.star1));
    }

    @Test
    public void screensReportStartAndStopAndCategoryTapsAndSharesSendEvents() {
        completeFirstStart();
        score(Category.Addition, 0, 1000, 1);
        // Setting up and then stopping the main screen produces the first two log lines.
        Robolectric.buildActivity(MainActivity.class).setup().stop();
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ListView list = categories.getListView();
        // The row is built directly from the adapter; the list click and the image click then
        // produce the two sendEvent lines, with value 0.
        View row = list.getAdapter().getView(0, null, list);
        categories.onListItemClick(list, row, 0, 0);
        row.findViewById(R.id.listview_item_category_image).performClick();

        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
            logged.add(item.msg);
        }
        // Exact list equality means any extra or reordered tracker call fails the test; the
        // category screen is never stopped, so it logs no activityStop.
        assertEquals(Arrays.asList("activityStart MainActivity", "activityStop MainActivity",
                "activityStart CategoryActivity", "sendEvent ui_action button_press category_Addition 0",
                "sendEvent ui_action share category 0"), logged);
    }
}
