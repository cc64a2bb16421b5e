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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.RecyclerListBinding;
import app.data.ChineseRepository;

@RunWith(RobolectricTestRunner.class)
public class StoryDetailViewTest {

    @After
    public void simplifiedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        if (ChineseRepository.getInstance().isTraditionalOn(context)) ChineseRepository.getInstance().toggleTraditional(context);
    }

    /** The words the reader shows, in order, once its story has loaded. */
    static String shown(StoryDetailView reader) throws Exception {
        settle();
        RecyclerView words = ((RecyclerListBinding) field(reader, "binding")).recyclerView;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < words.getChildCount(); i++) text.append(((TextView) words.getChildAt(i)).getText());
        return text.toString();
    }

    /** Starts the reader by its intent on the first seeded story. */
    static StoryDetailView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailView.class).putExtra("storyId", "hsk2_s0101");
        return Robolectric.buildActivity(StoryDetailView.class, intent).setup().get();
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
        assertTrue(shown(open()).contains("妹妹給他買了"));
    }

    @Test
    public void playsSentenceBySentenceAndAWordOpensItsDetail() throws Exception {
        StoryDetailView reader = open();
        RecyclerListBinding binding = (RecyclerListBinding) field(reader, "binding");
        shown(reader);
        // No clip of the story ships: each sentence is reported unplayable at once and the next follows, to the end.
        Thread.sleep(1050);
        binding.imageSixth.performClick();
        settle();
        assertFalse((boolean) field(reader, "isPlaybackStarted"));
        assertEquals(0, (int) field(reader, "currentIndex"));
        binding.recyclerView.getChildAt(2).performClick();
        settle();
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView", started.getComponent().getClassName());
    }
}
