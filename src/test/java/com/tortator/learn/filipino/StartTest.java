/*
 * Robolectric tests that drive the splash's timed hand-off on the main looper's paused clock. The
 * first test resolves the launcher from the package manager rather than naming it. It checks the
 * hand-off happens at 900 ms but not at 899. It then builds ActivityMain from the very intent the
 * splash sent and walks its view tree with collectTexts. The second test checks that stopping the
 * splash holds back that hand-off until it is restarted.
 */
package com.tortator.learn.filipino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app's start, as the launcher starts it: the manifest's launcher activity shows the splash
 * image and hands over to ActivityMain after 900 ms. Run alone, it prints the screen it reached
 * and the texts that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashOpensTheMainScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // This reads the manifest's launcher entry. If there is none, the result is null and the
        // next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Created only: once shown, the fade's frames move the clock on.
        Activity splash = Robolectric.buildActivity(launcher, launch).create().get();
        assertTrue(splash.findViewById(R.id.imageView) instanceof ImageView);

        // At 899 ms nothing has started yet. peek leaves the queue as it is, so a later get still
        // sees any start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(899));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // One more millisecond reaches 900, and the hand-off fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so going back does not return to it.
        assertTrue(splash.isFinishing());

        // setup takes the screen to resumed, so its views count as shown for collectTexts.
        Activity screen = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        // Non-empty output proves the main screen drew at least one visible text.
        assertFalse(texts.length() == 0);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + texts);
    }

    @Test
    public void leavingTheSplashHoldsBackTheMainScreenUntilItIsBack() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).create().start();
        splash.stop();
        // The full 900 ms pass while the splash is stopped, and still nothing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());

        // After a restart, ActivityMain must be started within the next 900 ms.
        splash.restart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(ActivityMain.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * This walks the tree depth-first in child order. It appends the text of each shown TextView,
     * including subclasses such as Button, as one line indented by two spaces. isShown is false
     * when the view or any ancestor is hidden, so hidden texts are skipped.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
