/*
 * Tests the dictionary screen that the home screen's Words button opens. It covers typed searches
 * in English and in pinyin with or without tone marks, a word page opened from the results, a
 * speech-recognizer result, and a hanzi drawn stroke by stroke on the handwriting overlay.
 * openFromHome and openFirstResult are public static, so they can be called from outside this
 * class. Results are read from the search fragment's private words field through the shared
 * field() helper. Each search waits just over a second of real time before its text is typed.
 */
package com.cyrodor.baselibrary.mvp.view.dictionary;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.binding.DrawingLayoutBinding;
import app.data.ChineseRepository;
import app.wordlist.DictionaryListFragment;
import display.ScreenMetrics;
import es.cyrodor.hsk2lite.R;
import model.ChineseCharacter;

@RunWith(RobolectricTestRunner.class)
public class DictionaryListViewTest {

    /** Taps Words on the home screen and opens the dictionary it starts. */
    public static DictionaryListView openFromHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Marks the paywall as shown before home opens.
        ChineseRepository.Companion.getInstance().markPaywallShown(context);
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        settle();
        Thread.sleep(1050);
        home.findViewById(R.id.more_icon).performClick();
        settle();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Words must start the non-single-task dictionary, which is then built from that intent
        // and returned as a DictionaryListView.
        assertEquals(DictionaryListNonSingleTaskView.class.getName(), started.getComponent().getClassName());
        DictionaryListView dictionary = Robolectric.buildActivity(DictionaryListNonSingleTaskView.class, started).setup().get();
        settle();
        return dictionary;
    }

    /**
     * Returns the first DictionaryListFragment the dictionary holds, and fails the test when it
     * holds none.
     */
    static DictionaryListFragment searchPage(DictionaryListView dictionary) {
        for (Fragment f : dictionary.getSupportFragmentManager().getFragments()) {
            if (f instanceof DictionaryListFragment) return (DictionaryListFragment) f;
        }
        throw new AssertionError("no search page");
    }

    @SuppressWarnings("unchecked")
    static List<ChineseCharacter> results(DictionaryListFragment page) throws Exception {
        // Unchecked cast of the fragment's private words list, which holds the results the tests
        // assert on.
        return (List<ChineseCharacter>) field(page, "words");
    }

    @Test
    public void aTypedSearchListsTheMatchingSeededWordsAndAnUnknownOneNone() throws Exception {
        DictionaryListView dictionary = openFromHome();
        DictionaryListFragment page = searchPage(dictionary);
        EditText search = page.getView().findViewById(R.id.editTextSearch);
        // An English meaning finds exactly one seeded word.
        search.setText("help");
        settle();
        List<ChineseCharacter> words = results(page);
        assertEquals(1, words.size());
        assertEquals("帮助", words.get(0).getSimplified());
        Thread.sleep(1050);
        // Text matching no word leaves the results empty.
        search.setText("zzzqq");
        settle();
        assertTrue(results(page).isEmpty());
    }

    @Test
    public void aTypedSearchFindsAWordByItsPinyinWithOrWithoutTones() throws Exception {
        DictionaryListFragment page = searchPage(openFromHome());
        EditText search = page.getView().findViewById(R.id.editTextSearch);
        // Plain and tone-marked pinyin must each find the single word 哥哥.
        for (String pinyin : new String[]{"gege", "gēge"}) {
            Thread.sleep(1050);
            search.setText(pinyin);
            settle();
            assertEquals(1, results(page).size());
            assertEquals("哥哥", results(page).get(0).getSimplified());
        }
    }

    /** Searches the dictionary opened from home for text and returns the word page its first result opens. */
    public static DictionaryWordView openFirstResult(String text) throws Exception {
        DictionaryListView dictionary = openFromHome();
        DictionaryListFragment page = searchPage(dictionary);
        ((EditText) page.getView().findViewById(R.id.editTextSearch)).setText(text);
        settle();
        // Taps the first row of the results list, so the text given must match at least one word.
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        Thread.sleep(1050);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // The word page is built from the intent the result tap started.
        Intent started = shadowOf(dictionary).getNextStartedActivity();
        assertEquals(DictionaryWordView.class.getName(), started.getComponent().getClassName());
        DictionaryWordView word = Robolectric.buildActivity(DictionaryWordView.class, started).setup().get();
        settle();
        return word;
    }

    @Test
    public void aWordOpenedFromTheResultsShowsItsPinyinAndMeaning() throws Exception {
        DictionaryWordView word = openFirstResult("to sing");
        DrawingLayoutBinding binding = (DrawingLayoutBinding) field(word, "binding");
        // Pinyin shows with tone numbers until the settings choose another display.
        assertEquals("chang4ge1", binding.lblPinyin.getText().toString());
        assertTrue(binding.lblMeaning.getText().toString().contains("to sing a song"));
    }

    @Test
    public void aRecognizerResultFillsTheSearch() throws Exception {
        DictionaryListView dictionary = openFromHome();
        Thread.sleep(1050);
        // The left toolbar icon asks for speech recognition; the test reads the intent it started
        // instead of running a recognizer.
        dictionary.findViewById(R.id.toolbar_left_icon).performClick();
        settle();
        Intent asked = shadowOf(dictionary).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add("穿");
        // Returns RESULT_OK with one heard string in EXTRA_RESULTS, as a recognizer hands results
        // back.
        shadowOf(dictionary).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        settle();
        DictionaryListFragment page = searchPage(dictionary);
        assertEquals("穿", ((EditText) page.getView().findViewById(R.id.editTextSearch)).getText().toString());
        // The heard text becomes the search text, and its first result is that word.
        assertEquals("穿", results(page).get(0).getSimplified());
    }

    @Test
    public void theStrokesOfAHanziDrawnOnTheOverlayFindItAndItsCandidateSearchesIt() throws Exception {
        DictionaryListView dictionary = openFromHome();
        DictionaryListFragment page = searchPage(dictionary);
        Thread.sleep(1050);
        ((View) field(page, "firstImage")).performClick();
        settle();
        // The overlay canvas that the first image tap opened.
        View canvas = dictionary.findViewById(R.id.drawing_view);
        // Screen width in pixels, used to scale the stored coordinates.
        int width = ScreenMetrics.getScreenSize(dictionary).width();
        // Each stored stroke record is a space-separated list of x,y points.
        for (String stroke : ChineseRepository.Companion.getInstance().getStrokeRecords(dictionary, "穿")) {
            String[] points = stroke.split(" ");
            for (int i = 0; i < points.length; i++) {
                String[] xy = points[i].split(",");
                // The first point is a down, the last an up and the rest moves; a one-point stroke
                // gets only a down, since the first check wins.
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // Both axes scale by width over 1000: a point at 500,250 on a 1080-pixel screen
                // lands at 540,270.
                canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, Integer.parseInt(xy[0]) * width / 1000f, Integer.parseInt(xy[1]) * width / 1000f, 0));
            }
        }
        settle();
        RecyclerView candidates = dictionary.findViewById(R.id.drawing_results_list);
        // The candidate list must show 穿 first.
        assertEquals("穿", ((List<?>) field(dictionary, "displayedItems")).get(0));
        // Tapping that candidate searches for it.
        candidates.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals("穿", ((EditText) page.getView().findViewById(R.id.editTextSearch)).getText().toString());
        assertEquals("穿", results(page).get(0).getSimplified());
    }
}
