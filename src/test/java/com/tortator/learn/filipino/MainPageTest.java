/*
 * Robolectric tests of the main screen: every card and icon is tapped and the activity it started
 * is checked by class name, and the back-press warning is timed on the main looper's paused clock.
 * Each test opens its own ActivityMain, so no state carries over between them. Screens.tap takes
 * the next started intent, so each tap must be checked before the next one is made.
 */
package com.tortator.learn.filipino;

import static com.tortator.learn.filipino.Screens.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    @Test
    public void cardsAndIconsOpenTheirScreens() {
        ActivityMain main = Screens.open(ActivityMain.class);
        // The sixteen lesson cards are found by name, not by R fields. For example, n = 3 looks up
        // "lesson03Card" and expects EnglishFilipinoLesson03 in the app's package.
        for (int n = 1; n <= 16; n++) {
            int card = main.getResources().getIdentifier(String.format("lesson%02dCard", n), "id", main.getPackageName());
            assertEquals(String.format("%s.EnglishFilipinoLesson%02d", main.getPackageName(), n),
                    Screens.tap(main, card).getComponent().getClassName());
        }
        assertOpens(main, R.id.speakerCard, FilipinoSpeaker.class);
        assertOpens(main, R.id.nextCard, EnglishFilipinoLessonsP2.class);
        // The page-1 icon leads back to ActivityMain itself.
        assertOpens(main, R.id.num1Icon, ActivityMain.class);
        assertOpens(main, R.id.num2Icon, EnglishFilipinoLessonsP2.class);
        assertOpens(main, R.id.num3Icon, EnglishFilipinoLessonsP3.class);
        assertOpens(main, R.id.num4Icon, EnglishFilipinoLessonsP4.class);
        assertOpens(main, R.id.num5Icon, EnglishFilipinoLessonsP5.class);
        assertOpens(main, R.id.num6Icon, EnglishFilipinoLessonsP6.class);
        assertOpens(main, R.id.appLogo, AboutApp.class);
        Screens.assertShareChooser(Screens.tap(main, R.id.shareIcon), main.getResources());
    }

    /** A second press within 2 s would end the process, so only presses 2 s apart are run here. */
    @Test
    public void backPressesTwoSecondsApartOnlyWarn() {
        ActivityMain main = Screens.open(ActivityMain.class);
        String warning = main.getString(R.string.txt_double_back_to_exit_en);

        // The first press shows the warning toast and sets the flag.
        main.onBackPressed();
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        assertEquals(true, main.doubleBackToExit);
        // The flag holds through 1999 ms and clears at exactly 2000 ms, so the exit window is 2 s
        // long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(true, main.doubleBackToExit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(main.doubleBackToExit);

        // A press after the window counts as a new first press. It shows a second toast and does
        // not finish the screen.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
    }
}
