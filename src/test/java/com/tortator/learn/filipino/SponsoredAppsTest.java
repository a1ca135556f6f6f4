/*
 * Robolectric tests of the sponsored-apps list. Rows are read in adapter order from the list's
 * inner container. A tap on a row or on the developer icon must start an ACTION_VIEW intent for a
 * store page. The second test makes those starts fail and expects a toast instead. Each test opens
 * its own SponsoredApps screen.
 */
package com.tortator.learn.filipino;

import static com.tortator.learn.filipino.Screens.assertViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SponsoredAppsTest {

    @Test
    public void listShowsTheAppsAndATapOpensTheirStorePage() {
        SponsoredApps apps = Screens.open(SponsoredApps.class);
        // Screens.rows gives the list's first child, which holds one child per app in order. Index
        // 0 is the first app and index 2 is the German one.
        ViewGroup rows = Screens.rows(apps, R.id.myAppsRecyclerView);
        // Fourteen apps means indices 0 to 13, so the title check at 13 is on the last row.
        assertEquals(14, rows.getChildCount());
        ViewGroup first = (ViewGroup) rows.getChildAt(0);
        assertEquals("Learn Spanish: Free Lessons", ((TextView) first.findViewById(R.id.id_app_title)).getText().toString());
        // The icon is matched by the drawable resource it was built from, read through its shadow.
        assertEquals(R.drawable.ic_english_spanish_desktop,
                shadowOf(((ImageView) first.findViewById(R.id.id_icon)).getDrawable()).getCreatedFromResId());
        ViewGroup german = (ViewGroup) rows.getChildAt(2);
        assertTrue(((TextView) german.findViewById(R.id.id_app_description)).getText().toString()
                .contains("update your skills & knowledge."));
        assertEquals("Funny Prank Sound Effects",
                ((TextView) rows.getChildAt(13).findViewById(R.id.id_app_title)).getText().toString());

        // A row click opens the app's store page by its package name.
        german.performClick();
        assertViews(shadowOf(apps).getNextStartedActivity(), "market://details?id=com.tortator.learn.german");
        assertViews(Screens.tap(apps, R.id.AlphaMStudioIcon), "https://play.google.com/store/apps/dev?id=1234567890123456789");
        // The back icon must finish the screen.
        apps.findViewById(R.id.backIcon).performClick();
        assertTrue(apps.isFinishing());
    }

    @Test
    public void withNoStoreATapOnAnAppToastsSo() {
        // With checkActivities on, startActivity throws ActivityNotFoundException for any intent
        // no installed activity resolves. The test environment has neither a store nor a browser,
        // so both taps fail. The assertions below require the screen to catch that failure and
        // show a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SponsoredApps apps = Screens.open(SponsoredApps.class);
        Screens.rows(apps, R.id.myAppsRecyclerView).getChildAt(0).performClick();
        // Nothing is recorded as started when the start fails.
        assertNull(shadowOf(apps).getNextStartedActivity());
        assertEquals("Google Play Store not found!", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.tap(apps, R.id.AlphaMStudioIcon));
        assertEquals("Browser not found!", ShadowToast.getTextOfLatestToast());
    }
}
