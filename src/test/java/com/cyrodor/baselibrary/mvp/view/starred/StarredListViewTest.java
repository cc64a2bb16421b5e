/*
 * Tests starred word lists. Starring a word in the dictionary opens the list screen, and tapping a
 * list adds the word and raises that row's count by one. Without Pro, the screen refuses lists
 * past the free ones and opens only the free lists. row, tap and create are package-level helpers
 * that find rows through the adapter's items, with null standing for the new-list entry. Lists
 * made by other tests stay in the repository, so the tests work with whatever lists exist and
 * compare counts rather than fixed values.
 */
package com.cyrodor.baselibrary.mvp.view.starred;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListViewTest;
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryWordView;
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.binding.DrawingLayoutBinding;
import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.R;
import model.ChineseCharacter;
import starred.StarredList;
import unnamed.StarredListAdapter;

@RunWith(RobolectricTestRunner.class)
public class StarredListViewTest {

    /** The row of the list named name, or of the new-list entry for null. */
    static View row(StarredListView screen, String name) throws Exception {
        // The adapter's items follow the RecyclerView positions one to one, and a null item is the
        // new-list row.
        ArrayList<?> items = ((StarredListAdapter) field(screen, "adapter")).items;
        RecyclerView list = screen.findViewById(R.id.content_recycler);
        for (int i = 0; i < items.size(); i++) {
            StarredList item = (StarredList) items.get(i);
            // A null name matches only the null item; any other name needs a non-null item with
            // equal text, so the new-list row never matches a name.
            if (name == null ? item == null : item != null && name.equals(item.getText())) {
                // Scrolling first gets the row laid out, because findViewHolderForAdapterPosition
                // returns null for a position with no bound view.
                list.scrollToPosition(i);
                settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static void tap(View view) throws Exception {
        // Waits over a second of real time before each click, so that consecutive taps are not
        // ignored as being too close together.
        Thread.sleep(1050);
        view.performClick();
        settle();
    }

    /** Makes a list through the screen's name panel; false when the screen refuses the new list. */
    static boolean create(StarredListView screen, String name) throws Exception {
        tap(row(screen, null));
        // If the name panel did not open, the tap was refused, and nothing is typed.
        if (screen.binding.namePanel.getVisibility() != View.VISIBLE) return false;
        screen.binding.nameInput.setText(name);
        tap(screen.binding.createButton);
        return true;
    }

    @Test
    public void aStarredWordGoesIntoTheListChosenAndTheListShowsIt() throws Exception {
        DictionaryWordView word = DictionaryListViewTest.openFirstResult("to wear");
        ChineseCharacter shown = (ChineseCharacter) field(word, "currentCharacter");
        Thread.sleep(1050);
        ((DrawingLayoutBinding) field(word, "binding")).btnStar.performClick();
        settle();
        Intent started = shadowOf(word).getNextStartedActivity();
        StarredListView screen = Robolectric.buildActivity(StarredListView.class, started).setup().get();
        settle();
        ChineseRepository repository = ChineseRepository.Companion.getInstance();
        // A list is created only when none exist, so later runs reuse the lists already stored.
        if (repository.getStarredListCount(screen) == 0) {
            assertTrue(create(screen, "Clothes"));
        }
        // The oldest list is one of the free ones; other tests in this process may have made it.
        StarredList chosen = repository.loadStarredLists(screen, new ArrayList<>()).get(0);
        // The word count is taken before the tap so that the expected row text can be built from
        // it.
        int before = chosen.getWordIds().size();
        // The word must not be in the list yet, or else the count would not grow by one.
        assertFalse(chosen.getWordIds().contains(shown.getId()));
        tap(row(screen, chosen.getText()));
        // A row's text is the name followed by the count in parentheses, so a list with 3 words
        // becomes "Name (4)"; the row view itself is cast to TextView.
        assertEquals(chosen.getText() + " (" + (before + 1) + ")", ((TextView) row(screen, chosen.getText())).getText().toString());
        // Checks the stored ids too, not just the label.
        assertTrue(repository.getStarredListIds(screen, chosen.id).contains(shown.getId()));
    }

    @Test
    public void withoutProNoListIsAddedPastTheFreeOnesAndTheFourthDoesNotOpen() throws Exception {
        StarredListView screen = Robolectric.buildActivity(StarredListView.class).setup().get();
        settle();
        int made = 0;
        while (made < 10 && create(screen, "Mine " + made)) made++;
        ArrayList<StarredList> lists = ChineseRepository.Companion.getInstance().loadStarredLists(screen, new ArrayList<>());
        // More than three lists must exist, whether this test or earlier ones made them.
        assertTrue(lists.size() > 3);
        // The refused tap offers the Pro version instead.
        assertEquals(ProVersionView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, screen.binding.namePanel.getVisibility());
        // The fourth list, at index 3, lies past the free ones, and tapping it starts nothing.
        tap(row(screen, lists.get(3).getText()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The first list opens the dictionary screen.
        tap(row(screen, lists.get(0).getText()));
        assertEquals("com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
