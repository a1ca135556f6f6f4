/*
 * Drives the free-text speaker screen through its widgets. It types text, moves the pitch and
 * speed bars and taps play, then reads back what the speech engine was given. The cases pin down
 * how bar progress maps to pitch and rate, the three-step play counter, and what the clear, copy
 * and paste cards and the two top icons do.
 */
package com.tortator.learn.filipino;

import static com.tortator.learn.filipino.Screens.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FilipinoSpeakerTest {

    /**
     * Sets all three inputs before clicking play, so the click sees the new text and both bar
     * positions.
     */
    private static void play(FilipinoSpeaker speaker, String text, int pitch, int speed) {
        ((EditText) speaker.findViewById(R.id.MyEditText)).setText(text);
        ((SeekBar) speaker.findViewById(R.id.PitchSeekBar)).setProgress(pitch);
        ((SeekBar) speaker.findViewById(R.id.SpeedSeekBar)).setProgress(speed);
        speaker.findViewById(R.id.PlayAudioCard).performClick();
    }

    @Test
    public void typedTextIsSpokenWithTheBarsPitchAndRate() {
        FilipinoSpeaker speaker = Screens.open(FilipinoSpeaker.class);
        // Firing the init callback with SUCCESS is what makes the screen pick the Filipino voice
        // that is checked next.
        shadowOf(speaker.MyTTS).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("fil", "PH"), shadowOf(speaker.MyTTS).getCurrentLanguage());
        play(speaker, "Magandang umaga", 75, 25);
        assertEquals("Magandang umaga", shadowOf(speaker.MyTTS).getLastSpokenText());
        // Progress is doubled into the engine's percentage scale: pitch 75 gives 150 and speed 25
        // gives 50.
        assertEquals(150, Screens.ttsParam(speaker.MyTTS, TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(50, Screens.ttsParam(speaker.MyTTS, TextToSpeech.Engine.KEY_PARAM_RATE));
    }

    @Test
    public void pitchAndRateBelowATenthAreRaisedToATenth() {
        FilipinoSpeaker speaker = Screens.open(FilipinoSpeaker.class);
        // Pitch 4 would double to 8 and speed 0 would stay at 0; both come out as the floor of 10.
        play(speaker, "Salamat", 4, 0);
        assertEquals(10, Screens.ttsParam(speaker.MyTTS, TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(10, Screens.ttsParam(speaker.MyTTS, TextToSpeech.Engine.KEY_PARAM_RATE));
    }

    /** The counter reaches 3 on every third play, the one that offers the interstitial. */
    @Test
    public void interstitialTurnComesOnEveryThirdPlay() {
        FilipinoSpeaker speaker = Screens.open(FilipinoSpeaker.class);
        // Starting from 1, plays move the counter from 1 to 2 to 3 and back to 1, so the sixth
        // play ends where the third did.
        int[] counterAfterPlay = {2, 3, 1, 2, 3, 1};
        for (int expected : counterAfterPlay) {
            play(speaker, "Oo", 50, 50);
            assertEquals(expected, speaker.counter);
        }
        // Every play speaks, the third ones included, so six plays leave six spoken entries.
        assertEquals(6, shadowOf(speaker.MyTTS).getSpokenTextList().size());
    }

    @Test
    public void cardsAndIconsDoWhatTheySay() {
        FilipinoSpeaker speaker = Screens.open(FilipinoSpeaker.class);
        speaker.findViewById(R.id.ClearCard).performClick();
        assertEquals("Clear", ShadowToast.getTextOfLatestToast());
        speaker.findViewById(R.id.CopyCard).performClick();
        assertEquals("Copy", ShadowToast.getTextOfLatestToast());
        speaker.findViewById(R.id.PastCard).performClick();
        assertEquals("Past", ShadowToast.getTextOfLatestToast());

        assertOpens(speaker, R.id.backIcon, ActivityMain.class);
        // The speaker icon restarts this screen and finishes the current one.
        Intent again = Screens.tap(speaker, R.id.speakerIcon);
        assertEquals(FilipinoSpeaker.class.getName(), again.getComponent().getClassName());
        assertTrue(speaker.isFinishing());
    }
}
