package com.tortator.learn.filipino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** What the screen tests share: opening a screen, tapping a view and reading what it started. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Taps the view and returns the intent it started, or null. */
    static Intent tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Activity activity, int viewId, Class<? extends Activity> target) {
        assertEquals(activity.getResources().getResourceEntryName(viewId),
                target.getName(), tap(activity, viewId).getComponent().getClassName());
    }

    /** The rows that a list (a RecyclerView) shows, in order. */
    static ViewGroup rows(Activity activity, int listId) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
    }

    static void assertViews(Intent intent, String uri) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /** A setting the engine is given (pitch or rate), in hundredths, as TextToSpeech keeps it. */
    static int ttsParam(TextToSpeech textToSpeech, String key) {
        Bundle params = ReflectionHelpers.getField(textToSpeech, "mParams");
        return params.getInt(key);
    }

    /** The share chooser that the main page, the lessons and the about screen open. */
    static void assertShareChooser(Intent chooser, Resources res) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(res.getString(R.string.txt_share_with), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(res.getString(R.string.txt_share_sub), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(res.getString(R.string.txt_share_body) + " \n " + res.getString(R.string.txt_share_link) + " \n ",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
