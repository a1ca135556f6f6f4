/*
 * Opens lesson screens in the test environment and checks what a learner sees and hears. That
 * covers the header numbers and titles, each row's English and Filipino phrases, the spoken text
 * and queue mode, and the alternating speech rate. It also covers the next, back and share targets
 * and the speech engine being shut down when a lesson is destroyed. The expected strings are the
 * test build's resource texts, such as Lesson 2, phrase 3. One case runs through lessons 1 to 121
 * and tracks which page each belongs to from LessonPagesTest's table.
 */
package com.tortator.learn.filipino;

import static com.tortator.learn.filipino.Screens.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    private static ViewGroup rows(Activity lesson) {
        return Screens.rows(lesson, R.id.myRecyclerView);
    }

    private static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The header shows this lesson's number and title and the next lesson's. */
    private static void assertHeader(Activity lesson, int n, int next) {
        String name = lesson.getClass().getSimpleName();
        assertEquals(name, "Lesson " + n, text(lesson, R.id.lessonNumber));
        assertEquals(name, "Title of lesson " + n, text(lesson, R.id.lessonTitle));
        assertEquals(name, "Lesson " + next, text(lesson, R.id.nextLessonNumber));
        assertEquals(name, "Title of lesson " + next, text(lesson, R.id.nextLessonTitle));
    }

    /**
     * The rate comes back as a percentage, so 1.0f reads 100 and 0.5f reads 50.
     */
    private static int speechRate(TextToSpeech textToSpeech) {
        return Screens.ttsParam(textToSpeech, TextToSpeech.Engine.KEY_PARAM_RATE);
    }

    @Test
    public void tappedRowIsSpokenInFilipinoAtAlternatingRates() {
        EnglishFilipinoLesson02 lesson = Screens.open(EnglishFilipinoLesson02.class);
        assertHeader(lesson, 2, 3);

        // Child 2 is the third row, which matches phrase 3.
        ViewGroup third = (ViewGroup) rows(lesson).getChildAt(2);
        assertEquals("Lesson 2, phrase 3", text(third, R.id.id_native));
        assertEquals("Aralin 2, parirala 3", text(third, R.id.id_foreign));

        TextToSpeech textToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Init is fired by hand with SUCCESS so the lesson sets the Filipino locale before any
        // tap.
        shadowOf(textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("fil", "PH"), shadowOf(textToSpeech).getCurrentLanguage());
        third.performClick();
        assertEquals("Aralin 2, parirala 3", shadowOf(textToSpeech).getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(textToSpeech).getQueueMode());
        // Over three taps the rate reads 100, then 50, then 100 again, whichever row is tapped.
        assertEquals(100, speechRate(textToSpeech));
        rows(lesson).getChildAt(0).performClick();
        assertEquals("Aralin 2, parirala 1", shadowOf(textToSpeech).getLastSpokenText());
        assertEquals(50, speechRate(textToSpeech));
        third.performClick();
        assertEquals(100, speechRate(textToSpeech));

        assertOpens(lesson, R.id.nextLessonCard, EnglishFilipinoLesson03.class);
        // Lesson 2's back icon leads to the first page, ActivityMain.
        assertOpens(lesson, R.id.backIcon, ActivityMain.class);
        Screens.assertShareChooser(Screens.tap(lesson, R.id.shareIcon), lesson.getResources());
    }

    @Test
    public void failedSpeechEngineIsReported() {
        Screens.open(EnglishFilipinoLesson02.class);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        // The toast joins the resource message and the fixed suffix.
        assertEquals("Text to speech could not start.\n Initialization failed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every lesson shows its own number and the next one's, pairs each English phrase with the
     * Filipino phrase of the same lesson and number, and leads on to the next lesson (121 to 1)
     * and back to its page, and shuts its speech engine down when it is destroyed.
     */
    @Test
    public void everyLessonShowsItsOwnRowsAndLinks() throws Exception {
        String pkg = LessonTest.class.getPackageName() + ".";
        // page starts at 0 and moves up once n reaches the next page's first lesson. So lessons 1
        // to 16 belong to ActivityMain, and lesson 17 starts the second page.
        for (int n = 1, page = 0; n <= 121; n++) {
            if (n >= LessonPagesTest.FIRST_LESSON[page + 1]) {
                page++;
            }
            // Wraps only at the end: 36 gives 37 and 121 gives 1.
            int next = n % 121 + 1;
            String name = lessonClass(n);
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(Class.forName(pkg + name).asSubclass(Activity.class)).setup();
            Activity lesson = screen.get();
            assertHeader(lesson, n, next);
            ViewGroup rows = rows(lesson);
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < rows.getChildCount(); i++) {
                ViewGroup row = (ViewGroup) rows.getChildAt(i);
                String english = text(row, R.id.id_native);
                // "phrase " is seven characters, so for Lesson 36, phrase 12 the slice is 12.
                String phrase = english.substring(english.indexOf("phrase ") + 7);
                assertEquals(name, "Lesson " + n + ", phrase " + phrase, english);
                assertEquals(name, "Aralin " + n + ", parirala " + phrase, text(row, R.id.id_foreign));
                // A phrase number seen twice in one lesson fails here, even if both rows match
                // their lesson.
                assertEquals(name + " repeats phrase " + phrase, true, seen.add(phrase));
            }
            assertEquals(name, pkg + lessonClass(next), Screens.tap(lesson, R.id.nextLessonCard).getComponent().getClassName());
            assertEquals(name, LessonPagesTest.PAGES[page].getName(),
                    Screens.tap(lesson, R.id.backIcon).getComponent().getClassName());
            // The instance is taken before destroy, right after this lesson was built, so the
            // shutdown check reads that lesson's engine.
            TextToSpeech textToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
            screen.destroy();
            assertTrue(name + " leaves its speech engine running", shadowOf(textToSpeech).isShutdown());
        }
    }

    private static String lessonClass(int n) {
        // Pads to two digits only below 10: 2 gives EnglishFilipinoLesson02 and 121 gives
        // EnglishFilipinoLesson121.
        return String.format("EnglishFilipinoLesson%02d", n);
    }
}
