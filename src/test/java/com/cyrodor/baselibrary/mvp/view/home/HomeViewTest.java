/*
 * Robolectric tests that start the home screen as the launcher would, then check what its progress
 * rows show and which screen each tap opens. startFromLauncher resolves the launcher activity from
 * the manifest and asserts that it is HomeView. It then builds that activity with the same intent
 * and calls settle, which alternates main-looper idling with short real sleeps so that work off
 * the main thread can post its results. Each test clicks or long-clicks a view, settles, and reads
 * the next started intent from the activity's shadow. The repository singleton and the preferences
 * outlast a single test in this process, so the progress test clears game progress both before and
 * after it runs.
 */
package com.cyrodor.baselibrary.mvp.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.github.lzyzsd.circleprogress.CircleProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.data.ChineseRepository;
import app.data.PreferenceStore;
import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class HomeViewTest {

    /**
     * Sets the paywall flag and resolves the launcher intent, then returns the settled HomeView.
     * It fails early if the manifest's first launcher activity is not HomeView.
     */
    private static HomeView startFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        // The once-only Pro offer of a first session is taken as seen, so that only taps open screens.
        ChineseRepository.Companion.getInstance().markPaywallShown(context);
        // Limiting the intent to this app's package makes queryIntentActivities return only this
        // app's launcher activities. get(0) takes the first one and throws if the list is empty.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(HomeView.class.getName(), launcher);
        // setup() drives the activity through create, start and resume; the settle afterwards lets
        // deferred loading finish before callers read any views.
        HomeView home = Robolectric.buildActivity(HomeView.class, main).setup().get();
        settle();
        return home;
    }

    /** Lets the main looper and the database work behind the progress rows finish. */
    private static void settle() {
        // Twenty rounds of 500 ms looper time and 20 ms of real sleep give about 10 s of simulated
        // time and 400 ms of wall time. Each real sleep lets work on other threads post back, and
        // the next idle runs what they posted.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            pause(20);
        }
    }

    private static void pause(long millis) {
        try {
            // An interruption ends the sleep early, and the interrupt flag is restored so that
            // callers can still see it.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void startsFromTheManifestAndShowsTheProgressOfTheSeededWords() {
        Context context = RuntimeEnvironment.getApplication();
        ChineseRepository repository = ChineseRepository.Companion.getInstance();
        // Only this test's games count: the games of earlier test classes are removed first.
        repository.resetGameProgress(context);
        // Counts the rows of the Caracteres table so that each seeded word, with ids 1 up to that
        // count, gets a Multi_Opcion entry.
        int words = repository.getTableCount(context, "Caracteres");
        for (int id = 1; id <= words; id++) {
            repository.addGameItem(context, "Multi_Opcion", id);
        }
        HomeView home = startFromLauncher();
        // One of the eight word games has every seeded word done: 1/8 of the row.
        assertEquals(100 / 8, ((CircleProgress) home.findViewById(R.id.progress_one)).getProgress());
        // The second row has no recorded games, so its progress stays at zero.
        assertEquals(0, ((CircleProgress) home.findViewById(R.id.progress_two)).getProgress());
        // Clears the games again so that later tests in the process start with no progress.
        repository.resetGameProgress(context);
    }

    @Test
    public void eachHomeEntryOpensItsScreen() {
        // Each pair holds a view id and the fully qualified name of the activity its click must
        // start. The names are compared as strings, so none of these classes has to be imported.
        Object[][] entries = {
                {R.id.more_icon, "com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView"},
                {R.id.value_text, "com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuView"},
                {R.id.price_text, "com.cyrodor.baselibrary.mvp.view.vocabulary.VocabularyView"},
                {R.id.main_date_text, "com.cyrodor.baselibrary.mvp.view.games.SentencesGameMenuView"},
                {R.id.rate_text, "com.cyrodor.baselibrary.mvp.view.games.FlashcardsGameMenuView"},
                {R.id.note_text, "com.cyrodor.baselibrary.mvp.view.games.StoriesGameMenuView"},
                {R.id.label_text, "com.cyrodor.baselibrary.mvp.view.stories.StoryListView"},
                {R.id.unit_text, "com.cyrodor.baselibrary.mvp.view.course.CourseMenuView"},
                {R.id.settingsButton, "com.cyrodor.baselibrary.mvp.view.settings.SettingsView"},
                {R.id.main_count_text, "com.cyrodor.baselibrary.mvp.view.flashcard.FlashcardListView"},
        };
        HomeView home = startFromLauncher();
        // getNextStartedActivity removes one intent per call, so each round checks only the screen
        // its own tap opened.
        for (Object[] entry : entries) {
            // Taps closer than the click interval (by the wall clock) are ignored, as on a device.
            pause(1050);
            home.findViewById((Integer) entry[0]).performClick();
            settle();
            Intent started = shadowOf(home).getNextStartedActivity();
            // The message names the expected class, so a failure shows which entry opened nothing.
            assertNotNull("nothing opened for " + entry[1], started);
            assertEquals(entry[1], started.getComponent().getClassName());
        }
    }

    @Test
    public void thePremiumBannerOfAnUnpaidUserOpensTheProVersion() {
        HomeView home = startFromLauncher();
        // No purchase is recorded in this test, so the banner's click must start ProVersionView.
        home.findViewById(R.id.total_text).performClick();
        settle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView", started.getComponent().getClassName());
    }

    @Test
    public void theLongPressOnWordsOpensTheHanziDictionaryOnlyForAnAdmin() {
        HomeView home = startFromLauncher();
        // Without the admin flag, the long press starts nothing, which the null next activity
        // confirms.
        home.findViewById(R.id.more_icon).performLongClick();
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());

        // commit() writes synchronously, so the flag is already stored when the second long press
        // reads it.
        home.getSharedPreferences(PreferenceStore.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean("setting.admin", true).commit();
        home.findViewById(R.id.more_icon).performLongClick();
        settle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView", started.getComponent().getClassName());
        // The extra's default here is false, so the assertion only passes when the intent carries
        // it set to true.
        assertTrue(started.getBooleanExtra("KEY_ONE_HANZI_ONLY", false));
    }
}
