/*
 * Tests the word grid fragment that both the progress and mistakes screens host: a cell's detail
 * panel, the gates on its game buttons, and the list of failed words. openFirstCell runs the app's
 * start first, then builds ProgressView and clicks the first RecyclerView child to open the panel.
 * The grid's word list is read by reflection through field, and each screen's grid is taken to be
 * its first fragment. Pauses of 400 ms keep consecutive taps apart in wall-clock time.
 */
package com.cyrodor.baselibrary.mvp.view.progress;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrodor.baselibrary.mvp.view.games.flashcard.MultiCardGameView;
import com.cyrodor.baselibrary.mvp.view.games.flashcard.PinyinCardGameView;
import com.cyrodor.baselibrary.mvp.view.home.HomeView;
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.base.CharacterGridFragment;
import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.R;
import model.ChineseCharacter;

@RunWith(RobolectricTestRunner.class)
public class CharacterGridTest {

    /**
     * The cast of the reflected field is unchecked, so the list's element type is not verified at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    private static List<ChineseCharacter> words(CharacterGridFragment grid) throws Exception {
        return (List<ChineseCharacter>) field(grid, "words");
    }

    private static CharacterGridFragment grid(androidx.fragment.app.FragmentActivity screen) {
        // Takes the first fragment as the grid; get(0) throws if the activity has no fragments.
        return (CharacterGridFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    /** ProgressView, after the app's start, with its first cell's panel open. */
    private static ProgressView openFirstCell() throws Exception {
        // The once-only Pro offer of a first session is taken as seen, so that only taps open screens.
        ChineseRepository.Companion.getInstance().markPaywallShown(RuntimeEnvironment.getApplication());
        // The app's start counts the words the learned shares are taken of.
        Robolectric.buildActivity(HomeView.class).setup();
        settle();
        ProgressView screen = Robolectric.buildActivity(ProgressView.class).setup().get();
        settle();
        // The cells are looked up inside the fragment's own view, so the fragment must be attached
        // and its data loaded, which the settle above allows for.
        RecyclerView cells = grid(screen).getView().findViewById(R.id.recyclerView);
        // getChildAt(0) is the first laid-out cell, and while the grid is unscrolled it shows the
        // first word of the list.
        cells.getChildAt(0).performClick();
        settle();
        return screen;
    }

    @Test
    public void aCellOpensItsPanelWhoseCardGamesAskForTheirLearnedShareAndProGamesForPayment() throws Exception {
        ProgressView screen = openFirstCell();
        CharacterGridFragment grid = grid(screen);
        // Read before any click, so that the started intent's id can be compared with the word of
        // the opened cell.
        ChineseCharacter first = words(grid).get(0);
        assertEquals(View.VISIBLE, grid.getView().findViewById(R.id.detail_panel).getVisibility());
        ShadowActivity shadow = shadowOf(screen);

        Thread.sleep(400);
        grid.getView().findViewById(R.id.hanzi_card_button).performClick();
        settle();
        // A locked card game starts nothing and only shows a toast.
        assertNull(shadow.getNextStartedActivity());
        // The pattern accepts any number of remaining words, since that number depends on the
        // seeded data and on earlier progress.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Learn \\d+ more words to unlock this game"));

        Thread.sleep(400);
        grid.getView().findViewById(R.id.multi_card_button).performClick();
        settle();
        Intent started = shadow.getNextStartedActivity();
        assertEquals(MultiCardGameView.class.getName(), started.getComponent().getClassName());
        // The game must receive the first word's id; the default of -1 is returned only when the
        // extra is absent.
        assertEquals(first.getId(), started.getIntExtra("id", -1));
        // The default here is true, so the assertion needs the extra to be present and set to
        // false.
        assertFalse(started.getBooleanExtra("traditional", true));

        // A pro game stays closed while unpaid.
        Thread.sleep(400);
        grid.getView().findViewById(R.id.tone_button).performClick();
        settle();
        assertNull(shadow.getNextStartedActivity());

        // Called directly rather than through a view click, and its toast text is compared with
        // the resource string.
        grid.toggleShuffle();
        assertEquals(screen.getString(R.string.shuffled_order), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpaidTapOnAProGameOffersProWhosePositiveButtonOpensProVersionView() throws Exception {
        ProgressView screen = openFirstCell();
        Thread.sleep(400);
        screen.findViewById(R.id.tone_button).performClick();
        settle();
        // The unpaid tap shows an in-screen prompt built from views (a header, a hint and a
        // button), and no activity is started.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tutorialViewHeader).getVisibility());
        assertEquals(screen.getString(R.string.pro_only), ((TextView) screen.findViewById(R.id.medalHint)).getText().toString());

        // The prompt's positive button is the view with this id, and its text must be the OK
        // string.
        TextView positive = screen.findViewById(R.id.loadingSpinner);
        assertEquals(screen.getString(R.string.ok), positive.getText().toString());
        Thread.sleep(400);
        positive.performClick();
        settle();
        assertEquals(ProVersionView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMistakesGridListsAWordFailedInAGame() throws Exception {
        // Opens the game on word id 6 in simplified characters; the word itself is then read back
        // from the game.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinyinCardGameView.class)
                .putExtra("id", 6).putExtra("traditional", false);
        PinyinCardGameView game = Robolectric.buildActivity(PinyinCardGameView.class, intent).setup().get();
        settle();
        ChineseCharacter word = (ChineseCharacter) field(game, "chineseCharacter");
        // At most one wrong option is tapped: the loop taps the first of the two buttons whose
        // text differs from the pinyin, then stops.
        for (int id : new int[] {R.id.btnOption1, R.id.btnOption2}) {
            Button option = game.findViewById(id);
            // contentEquals compares the pinyin String with the button's CharSequence text.
            if (!word.getPinyin().contentEquals(option.getText())) {
                tap(option);
                break;
            }
        }

        // The mistakes screen is built after the wrong answer and loads the failed words into its
        // grid.
        MistakesView screen = Robolectric.buildActivity(MistakesView.class).setup().get();
        settle();
        boolean listed = false;
        // |= keeps listed true once any listed word has the failed word's id.
        for (ChineseCharacter c : words(grid(screen))) listed |= c.getId() == word.getId();
        assertTrue(listed);
    }
}
