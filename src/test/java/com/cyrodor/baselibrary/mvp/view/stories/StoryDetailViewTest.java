/*
 * Robolectric tests of the story reader, StoryDetailView. They reach it from the home screen
 * through the story list, check its words, switch it to traditional characters, and play it
 * sentence by sentence. open() starts a reader by intent, and shown() reads back the words it lays
 * out. The traditional setting lives in ChineseRepository, not in the activity, so
 * simplifiedAgain() must run after each test to keep later tests on simplified.
 */
package com.cyrodor.baselibrary.mvp.view.stories;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.binding.RecyclerListBinding;
import app.data.ChineseRepository;
import com.cyrodor.baselibrary.mvp.view.home.HomeView;
import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class StoryDetailViewTest {

    @After
    public void simplifiedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // toggleTraditional flips the setting, so it is called only when traditional is on;
        // calling it unconditionally would switch a simplified run to traditional for the next
        // test.
        if (ChineseRepository.getInstance().isTraditionalOn(context)) ChineseRepository.getInstance().toggleTraditional(context);
    }

    /** The words the reader shows, in order, once its story has loaded. */
    static String shown(StoryDetailView reader) throws Exception {
        // Settling first lets the story load finish and the RecyclerView lay out its rows; before
        // that the list can be empty and this returns "".
        settle();
        // binding is private to the activity, so it is read by reflection through field().
        RecyclerView words = ((RecyclerListBinding) field(reader, "binding")).recyclerView;
        StringBuilder text = new StringBuilder();
        // Only rows currently attached are counted, so the result is the laid-out text, which the
        // tests check with startsWith or contains; a child that is not a TextView would throw
        // ClassCastException.
        for (int i = 0; i < words.getChildCount(); i++) text.append(((TextView) words.getChildAt(i)).getText());
        return text.toString();
    }

    /** Starts the reader by its intent on the first seeded story. */
    static StoryDetailView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailView.class).putExtra("storyId", "hsk2_s0101");
        // setup() takes the activity through create, start and resume, so its layout and binding
        // exist on return.
        return Robolectric.buildActivity(StoryDetailView.class, intent).setup().get();
    }

    @Test
    public void theStoriesEntryOfHomeListsTheStoriesAndATapOpensItInTheReader() throws Exception {
        ChineseRepository.getInstance().markPaywallShown(RuntimeEnvironment.getApplication());
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        settle();
        Thread.sleep(1050);
        home.findViewById(R.id.label_text).performClick();
        settle();
        // Robolectric only records the intent home started, so the list activity is built from
        // that intent by hand.
        StoryListView list = Robolectric.buildActivity(StoryListView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The list is the first child of the content frame, so the ListView itself is the content
        // view.
        ListView stories = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // Row 0 is the title, then one row a seeded story.
        assertEquals(3, stories.getAdapter().getCount());
        // Row 0 is the title, so position 1 is the first story.
        stories.performItemClick(null, 1, 1);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(StoryDetailView.class.getName(), started.getComponent().getClassName());
        StoryDetailView reader = Robolectric.buildActivity(StoryDetailView.class, started).setup().get();
        assertTrue(shown(reader).startsWith("今天是哥哥的生日。"));
        // assertEquals compares the adapter item with a String, so the test holds only if the
        // list's items are the story titles themselves.
        assertEquals(stories.getAdapter().getItem(1), ((TextView) reader.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void showsTheStorysSentencesAndTheTraditionalToggleChangesThemAndIsKept() throws Exception {
        StoryDetailView reader = open();
        String simplified = shown(reader);
        assertTrue(simplified, simplified.startsWith("今天是哥哥的生日。妹妹给他买了"));
        Thread.sleep(1050);
        ((RecyclerListBinding) field(reader, "binding")).imageFirst.performClick();
        String traditional = shown(reader);
        assertTrue(traditional, traditional.contains("妹妹給他買了"));
        assertFalse(traditional.contains("买"));
        // A newly built reader still shows traditional, which proves the setting outlives the
        // activity.
        assertTrue(shown(open()).contains("妹妹給他買了"));
    }

    @Test
    public void playsSentenceBySentenceAndAWordOpensItsDetail() throws Exception {
        StoryDetailView reader = open();
        RecyclerListBinding binding = (RecyclerListBinding) field(reader, "binding");
        shown(reader);
        // No clip of the story ships: each sentence is reported unplayable two seconds on and the next follows, to the end.
        Thread.sleep(1050);
        binding.imageSixth.performClick();
        // Fifteen seconds of looper time covers seven two-second steps (15 / 2 = 7.5), so the
        // story runs to its end here only if it has no more than seven sentences.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse((boolean) field(reader, "isPlaybackStarted"));
        // After the last sentence, playback is off and the position is back at the first sentence.
        assertEquals(0, (int) field(reader, "currentIndex"));
        // Child 2 is the third word row; a tap on it must start the dictionary entry.
        binding.recyclerView.getChildAt(2).performClick();
        settle();
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView", started.getComponent().getClassName());
    }
}
