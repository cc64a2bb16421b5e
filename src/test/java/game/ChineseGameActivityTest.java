/*
 * Robolectric tests of the multiple choice word game, MultiOptionGameView, as the words menu
 * starts it. They cover the mode chooser, with failed words or a starred list picked in
 * StarredListView and returned as a result. They also check scoring once per word per round, the
 * record bar on the menu, the Pro offer to an unpaid user at the end, and speech through the
 * framework engine. openGame() builds the game from the intent the menu starts, and rightOption()
 * finds the correct button by reading the game's private fields. State is shared through
 * ChineseRepository's database and preferences and the static Hsk2Application.isProVersion, so the
 * @After hook resets the flag and deletes the test's starred list.
 */
package game;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuView;
import com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuViewTest;
import com.cyrodor.baselibrary.mvp.view.games.words.MultiOptionGameView;
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView;
import com.cyrodor.baselibrary.mvp.view.starred.StarredListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Locale;

import app.binding.WordsGameMenuBinding;
import app.data.ChineseRepository;
import app.tutorial.TextToSpeechHelper;
import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;
import starred.StarredList;

@RunWith(RobolectricTestRunner.class)
public class ChineseGameActivityTest {

    /**
     * Index i here is the button for the game's field randomId(i + 1).
     */
    private static final int[] OPTIONS = {R.id.optionButton1, R.id.optionButton2, R.id.optionButton3, R.id.optionButton4};

    @After
    public void forgetThePurchaseAndTheList() {
        Hsk2Application.isProVersion = false;
        // The starred list tests after this one count the lists and their words.
        ChineseRepository repository = ChineseRepository.Companion.getInstance();
        // The words go first because their subquery finds the list's ids by name, which would find
        // nothing once the list rows were deleted.
        repository.executeSql(RuntimeEnvironment.getApplication(), "DELETE FROM StarredWords WHERE listId IN (SELECT _id FROM StarredLists WHERE name = 'Engine test list')");
        repository.executeSql(RuntimeEnvironment.getApplication(), "DELETE FROM StarredLists WHERE name = 'Engine test list'");
    }

    /** The multiple choice game as the words menu starts it, after a test purchase when paid. */
    private static MultiOptionGameView openGame(boolean paid) throws Exception {
        // Resetting first means the unpaid path really starts unpaid, even after a paid openGame
        // earlier in the same test.
        Hsk2Application.isProVersion = false;
        Intent started;
        if (paid) {
            WordsGameMenuView menu = Robolectric.buildActivity(WordsGameMenuView.class).setup().get();
            settle();
            // The purchase is handed straight to the menu's callback, as the store would deliver
            // it, with the SKU "pro".
            menu.onPurchaseUpdated(Purchase.recordPurchaseForTest("pro"));
            Thread.sleep(1050);
            menu.findViewById(R.id.multiopcion).performClick();
            settle();
            started = shadowOf(menu).getNextStartedActivity();
        } else {
            // For the unpaid path, the intent the menu starts for this button comes from
            // WordsGameMenuViewTest's helper.
            started = WordsGameMenuViewTest.open(R.id.multiopcion);
        }
        // Building from the menu's intent gives the game whatever extras the menu put on it.
        MultiOptionGameView game = Robolectric.buildActivity(MultiOptionGameView.class, started).setup().get();
        settle();
        return game;
    }

    /**
     * Scans randomId1, randomId2 and so on until one equals numberId. For example, if randomId3
     * matches, right ends at 2 and optionButton3 is returned.
     */
    private static View rightOption(MultiOptionGameView game) throws Exception {
        int right = 0;
        while (!field(game, "randomId" + (right + 1)).equals(field(game, "numberId"))) right++;
        return game.findViewById(OPTIONS[right]);
    }

    /**
     * Depth first, it returns the first TextView whose text equals the string exactly, or null;
     * contentEquals also compares styled CharSequence text.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theModeChooserOpensAndPlaysFailedWordsOrAStarredListPickedInStarredListView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChineseRepository repository = ChineseRepository.getInstance();
        // Words 1 to 10 are recorded as failed, so the failed-words mode has words to draw from.
        for (int id = 1; id <= 10; id++) repository.registerFailure(context, 1, id);
        // The chooser shows once the game's tutorial, shown on its first start, was seen.
        repository.markTutorialSeen(context, "TUTORIAL_MULTI_OPCION");

        MultiOptionGameView failed = openGame(true);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.layout_introduction_exam).getVisibility());
        failed.findViewById(R.id.btnGameModeFailed).performClick();
        settle();
        // Mode 2 is the value the failed-words button sets.
        assertEquals(2, field(failed, "gameMode"));
        assertEquals(View.GONE, failed.findViewById(R.id.layout_introduction_exam).getVisibility());
        // The word drawn must be one of the failed ones.
        assertTrue(repository.getFailedWords(context).contains((Integer) field(failed, "numberId")));

        repository.addStarredList(context, "Engine test list", "");
        StarredList list = null;
        // If no list text starts with the name, list stays null and the line below throws.
        for (StarredList l : repository.loadStarredLists(context, new ArrayList<>())) {
            if (l.getText().startsWith("Engine test list")) list = l;
        }
        JSONArray words = new JSONArray();
        // Ids 3 to 10 are eight words, which is why the row tapped below reads " (8)".
        for (int id = 3; id <= 10; id++) words.put(new JSONObject().put("wordId", id).put("listId", list.id).put("date", 0));
        repository.importStarredWords(context, words);

        MultiOptionGameView starred = openGame(true);
        starred.findViewById(R.id.btnGameModeStarred).performClick();
        settle();
        ShadowActivity.IntentForResult request = shadowOf(starred).getNextStartedActivityForResult();
        // The game asks for the list with request code 1039 and gets the pick back as a result.
        assertEquals(1039, request.requestCode);
        assertEquals(StarredListView.class.getName(), request.intent.getComponent().getClassName());

        StarredListView lists = Robolectric.buildActivity(StarredListView.class, request.intent).setup().get();
        settle();
        Thread.sleep(1050);
        // Tapping the row picks the list and sets RESULT_OK on the list activity.
        findText(lists.findViewById(android.R.id.content), list.getText() + " (8)").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(lists).getResultCode());
        // Robolectric does not pass results between activities, so the list's result intent is
        // handed to the game by hand.
        shadowOf(starred).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(lists).getResultIntent());
        settle();
        assertEquals(3, field(starred, "gameMode"));
        assertEquals(list.id, field(starred, "starredListId"));
        // In mode 3, the word drawn must be among the picked list's words.
        assertTrue(repository.getStarredListIds(context, list.id).contains((Integer) field(starred, "numberId")));
    }

    @Test
    public void aWordCountsOncePerRoundItsRecordShowsOnTheMenuAndAnUnpaidUserIsSentToTheProVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChineseRepository repository = ChineseRepository.getInstance();
        repository.markTutorialSeen(context, "TUTORIAL_MULTI_OPCION");
        MultiOptionGameView game = openGame(false);
        game.findViewById(R.id.btnGameModeRegular).performClick();
        settle();

        // The counter is read first, so the check below does not depend on earlier tests' hits.
        int hits = repository.getIntPreference(context, "CONTADOR_ACIERTOS_MULTI_OPCION");
        View right = rightOption(game);
        tap(right);
        int score = (int) field(game, "characterScore");
        // A second tap on the same right answer must not count: the counter rises by one in all
        // and the score stays the same.
        tap(right);
        assertEquals(hits + 1, repository.getIntPreference(context, "CONTADOR_ACIERTOS_MULTI_OPCION"));
        assertEquals(score, field(game, "characterScore"));
        assertTrue(repository.isGameItemCompleted(context, "Multi_Opcion", (Integer) field(game, "numberId")));

        WordsGameMenuView menu = Robolectric.buildActivity(WordsGameMenuView.class).setup().get();
        settle();
        WordsGameMenuBinding binding = (WordsGameMenuBinding) field(menu, "binding");
        // Multiplying before dividing keeps small shares from truncating to 0; for example, 3
        // completed of 150 words gives 300 / 150 = 2.
        int record = repository.getTableCount(context, "Multi_Opcion") * 100 / repository.getTableCount(context, "Caracteres");
        assertTrue(record > 0);
        assertEquals(record, field(binding.recordMultiOpcion, "progress"));

        // Each round takes one of the games left; the round that takes the last one offers the Pro version.
        for (int tries = 0; !game.isFinishing() && tries < 60; tries++) {
            View overlay = game.findViewById(R.id.overlay_layout);
            // A trophy won closes with a tap.
            if (overlay.getVisibility() == View.VISIBLE) overlay.performClick();
            Thread.sleep(600);
            settle();
            // Both checks are repeated because settling may have finished the game or raised the
            // trophy overlay.
            if (!game.isFinishing() && game.findViewById(R.id.overlay_layout).getVisibility() != View.VISIBLE) tap(rightOption(game));
        }
        assertTrue(game.isFinishing());
        assertEquals(0, field(game, "remainingGames"));
        Intent next;
        boolean offered = false;
        // Every started activity is drained, since other screens may be started before
        // ProVersionView.
        while ((next = shadowOf(game).getNextStartedActivity()) != null) {
            offered |= ProVersionView.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(offered);
    }

    @Test
    public void aGameSpeaksAWordThroughTheFrameworksSpeechEngine() throws Exception {
        MultiOptionGameView game = openGame(false);
        // Chinese has to be marked available on the shadow engine before an engine is created.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        // Shutting down the helper's engine first makes the speak call go through a new engine,
        // the one the shadow reports as last created.
        TextToSpeechHelper.INSTANCE.shutdownTts();
        TextToSpeechHelper.speak(game, "\u4f60\u597d");
        // The engine reports that it is ready, as a device's does once bound.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric does not call onInit itself, so success is reported by hand.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Settling runs whatever the helper posts after init, before the spoken text is read.
        settle();
        assertEquals("\u4f60\u597d", engine.getLastSpokenText());
    }
}
