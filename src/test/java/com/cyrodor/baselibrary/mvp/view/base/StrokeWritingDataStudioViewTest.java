/*
 * Records two strokes for a character in the stroke studio and checks that the repository then
 * holds stroke data for it that parses back to two strokes. The studio is reached as a user would
 * reach it: an admin flag is written to the preferences, a dictionary word page opens, and a long
 * press on its writing button starts the studio. The test then builds the studio from that started
 * intent. Private fields of both screens are read through the shared field() helper, and the
 * recorded rows are deleted after each test.
 */
package com.cyrodor.baselibrary.mvp.view.base;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.click;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.binding.DrawingLayoutBinding;
import app.data.ChineseRepository;
import app.data.PreferenceStore;
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryWordView;
import app.binding.DrawingPageBinding;
import es.cyrodor.hsk2lite.R;
import app.tutorial.DataLoader;
import strokes.CharacterEntry;

@RunWith(RobolectricTestRunner.class)
public class StrokeWritingDataStudioViewTest {

    /**
     * Down, midpoint move and up are stamped 0, 10 and 20 ms after one start time, each dispatched
     * straight to the view.
     */
    private static void stroke(View view, int x0, int y0, int x1, int y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2f, (y0 + y1) / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Recorded strokes take the place of the shipped ones in the games; they are not kept for the tests after this one. */
    @After
    public void forgetTheRecordedStrokes() {
        // Empties the whole DataStudioStrokes table, not just the rows this test wrote.
        ChineseRepository.Companion.getInstance().executeSql(RuntimeEnvironment.getApplication(), "DELETE FROM DataStudioStrokes");
    }

    @Test
    public void strokesRecordedAndSavedLoadBackForTheCharacter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An admin opens the studio by a long press on the word's writing button.
        context.getSharedPreferences(PreferenceStore.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean("setting.admin", true).commit();
        // The word page gets the character at index 1 as its word extra.
        Intent open = new Intent(context, DictionaryWordView.class).putExtra("word", ChineseRepository.Companion.getInstance().getCharacterAt(context, 1, false));
        DictionaryWordView word = Robolectric.buildActivity(DictionaryWordView.class, open).setup().get();
        settle();
        ((DrawingLayoutBinding) field(word, "binding")).btnWrite.performLongClick();
        // Builds the studio from the intent the long press started, so its extras come from the
        // word page.
        StrokeWritingDataStudioView studio = Robolectric.buildActivity(StrokeWritingDataStudioView.class, shadowOf(word).getNextStartedActivity()).setup().get();
        settle();
        DrawingPageBinding binding = (DrawingPageBinding) field(studio, "binding");
        List<?> characters = (List<?>) field(studio, "characters");
        // The character under test is the entry at the studio's current characterIndex, read from
        // its private list.
        String hanzi = ((CharacterEntry) characters.get((int) field(studio, "characterIndex"))).getCharacter();

        click(binding.sizeButton);
        settle();
        View canvas = studio.findViewById(R.id.demoDrawingView);
        // A horizontal stroke and a vertical one, each with one midpoint move.
        stroke(canvas, 10, 10, 90, 10);
        stroke(canvas, 50, 0, 50, 90);
        // These presses come before the check that the repository holds data for the character.
        binding.actionButton.performClick();
        binding.colorButton.performClick();
        settle();

        ChineseRepository repository = ChineseRepository.Companion.getInstance();
        assertTrue(repository.hasData(context, hanzi));
        // Exactly two strokes must come back after parsing, one per stroke drawn above.
        assertEquals(2, DataLoader.instance.parse(repository.getData(context, hanzi)).getStrokes().size());
        // The replay plays what was saved.
        binding.undoImage.performClick();
        // No assertion follows; the replay only has to run without throwing.
        settle();
    }
}
