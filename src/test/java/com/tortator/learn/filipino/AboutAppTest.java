/*
 * Checks the about screen's cards from the user's side. Each tap must yield the intent for the
 * store, the share chooser, the sponsored-apps screen or a web page, and the back icon must finish
 * the screen. A second case makes unresolvable intents fail and expects a toast in place of each
 * launch.
 */
package com.tortator.learn.filipino;

import static com.tortator.learn.filipino.Screens.assertOpens;
import static com.tortator.learn.filipino.Screens.assertViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {

    @Test
    public void cardsOpenTheStoreTheShareAndThePages() {
        AboutApp about = Screens.open(AboutApp.class);
        assertViews(Screens.tap(about, R.id.rateAppCard), "market://details?id=com.tortator.learn.filipino");
        Screens.assertShareChooser(Screens.tap(about, R.id.shareAppCard), about.getResources());
        assertOpens(about, R.id.moreAppsCard, SponsoredApps.class);
        assertViews(Screens.tap(about, R.id.privacyPolicyCard), "https://studio.example/Privacy-Policy");
        assertViews(Screens.tap(about, R.id.termsOfServiceCard), "https://studio.example/Terms-of-Service");
        about.findViewById(R.id.backIcon).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void withNoStoreOrBrowserAToastSaysSo() {
        // With activity checking on, Robolectric throws when no activity can take an intent, as on
        // a device with no store or browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AboutApp about = Screens.open(AboutApp.class);
        assertNull(Screens.tap(about, R.id.rateAppCard));
        assertEquals("Google Play Store not found!", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.tap(about, R.id.privacyPolicyCard));
        assertEquals("Browser not found!", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.tap(about, R.id.termsOfServiceCard));
        // The terms card's toast text is not read, but the count of three shows that this card
        // toasted as well.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
