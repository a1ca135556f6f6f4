/*
 * Walks each lesson page after the first. It checks that every lesson card opens its own lesson
 * and that the back, next, home, about and page-number icons open the expected screens.
 */
package com.tortator.learn.filipino;

import static com.tortator.learn.filipino.Screens.assertOpens;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonPagesTest {
    /**
     * Index i of PAGES is the page whose lessons start at FIRST_LESSON[i]. The extra last entry,
     * 122, closes the last page, so page 5 holds lessons 101 to 121.
     */
    static final Class<?>[] PAGES = {ActivityMain.class, EnglishFilipinoLessonsP2.class,
            EnglishFilipinoLessonsP3.class, EnglishFilipinoLessonsP4.class, EnglishFilipinoLessonsP5.class,
            EnglishFilipinoLessonsP6.class};
    static final int[] FIRST_LESSON = {1, 17, 38, 59, 80, 101, 122};

    @Test
    public void pagesOpenTheirLessonsAndEachOther() {
        int[] numIcons = {R.id.num1Icon, R.id.num2Icon, R.id.num3Icon, R.id.num4Icon, R.id.num5Icon, R.id.num6Icon};
        // Page 0 is skipped, so ActivityMain's own cards are not walked here; page 1 is
        // EnglishFilipinoLessonsP2, with lessons 17 to 37.
        for (int page = 1; page < PAGES.length; page++) {
            Activity activity = Screens.open(PAGES[page].asSubclass(Activity.class));
            for (int n = FIRST_LESSON[page]; n < FIRST_LESSON[page + 1]; n++) {
                // Card ids are looked up by name, for example lesson17Card, so each card must
                // follow that pattern.
                int card = activity.getResources().getIdentifier("lesson" + n + "Card", "id", activity.getPackageName());
                assertEquals(activity.getPackageName() + ".EnglishFilipinoLesson" + n,
                        Screens.tap(activity, card).getComponent().getClassName());
            }
            assertOpens(activity, R.id.backCard, PAGES[page - 1].asSubclass(Activity.class));
            // The last page's next card leads back to the first page.
            assertOpens(activity, R.id.nextCard, PAGES[(page + 1) % PAGES.length].asSubclass(Activity.class));
            assertOpens(activity, R.id.homeIcon, ActivityMain.class);
            assertOpens(activity, R.id.appIcon, AboutApp.class);
            for (int icon = 0; icon < numIcons.length; icon++) {
                assertOpens(activity, numIcons[icon], PAGES[icon].asSubclass(Activity.class));
            }
        }
    }
}
