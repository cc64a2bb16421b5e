/*
 * Checks the repository singleton against the shipped JSON assets and through its progress and
 * starred-word calls, all on the Robolectric application context. The first test compares seeded
 * table counts, story totals and word order with the raw asset files that asset() reads. The other
 * tests save, count and star words only through the repository's own methods. The repository
 * instance is shared by every test here and by earlier test classes, so the counting test resets
 * progress first and compares against counts read before it acts.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;

import model.ChineseCharacter;
import res.StringRes;
import starred.StarredList;
import story.Story;
import word.Word;

@RunWith(RobolectricTestRunner.class)
public class ChineseRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One instance serves all tests here, and its stored data outlives each test.
     */
    private final ChineseRepository repository = ChineseRepository.companion.getInstance();

    /**
     * Opens a file under datasets/chinese/ in the app assets, decodes all its bytes as UTF-8 and
     * parses them as one JSON array; the stream closes even when parsing throws.
     */
    private JSONArray asset(String path) throws Exception {
        try (InputStream in = context.getAssets().open("datasets/chinese/" + path)) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void firstOpenSeedsWordsSentencesStoriesAndLessonsFromTheShippedData() throws Exception {
        assertEquals(asset("words/hsk2_v2_words.json").length(), repository.getTableCount(context, "Caracteres"));
        assertEquals(asset("sentences/hsk2_v2_sentences.json").length(), repository.getTableCount(context, "Frases"));
        JSONArray storyRows = asset("stories/hsk2_stories.json");
        HashSet<String> storyIds = new HashSet<>();
        for (int i = 0; i < storyRows.length(); i++) {
            // Rows are grouped by the first eight characters of storyId, so rows sharing that
            // prefix count as one story; an id shorter than eight characters would throw.
            storyIds.add(storyRows.getJSONObject(i).getString("storyId").substring(0, 8));
        }
        ArrayList<Story> stories = repository.loadStories(context, new ArrayList<>(), 2);
        assertEquals(storyIds.size(), stories.size());
        ArrayList<ChineseCharacter> words = repository.getAllCharacters(context, true);
        // The first word returned must be the first row of the words file, so the list keeps the
        // shipped order.
        assertEquals(asset("words/hsk2_v2_words.json").getJSONObject(0).getString("caracter"), words.get(0).getSimplified());
        assertTrue(repository.getWordCount(context) > 0);
    }

    @Test
    public void aFreeUserGetsTheLiteLessonsAndNotTheCourses() {
        HashSet<String> titles = new HashSet<>();
        for (Word lesson : repository.loadWords(context, new ArrayList<>())) {
            titles.add(lesson.getChinese());
        }
        // Titles go into a set, so lessons sharing a title count once; the set must hold a lite
        // lesson title and no course title.
        assertEquals(172, titles.size());
        assertTrue(titles.contains(context.getString(StringRes.lesson_title_1)));
        assertFalse(titles.contains(context.getString(StringRes.course_title_1)));
    }

    @Test
    public void progressSavedTwiceForAWordCountsOnce() {
        // Words that earlier test classes played would already count.
        repository.resetCharacterProgress(context);
        repository.resetGameProgress(context);
        int learned = repository.getLearnedCount(context);
        int completed = repository.getCompletedCount(context, "Multi_Opcion");
        ChineseCharacter word = repository.getAllCharacters(context, true).get(3);
        // Saving the same word twice and adding the same game item twice must each raise its count
        // by exactly one, as the asserts below check.
        repository.saveCharacterProgress(context, word.getId(), word);
        repository.saveCharacterProgress(context, word.getId(), word);
        repository.addGameItem(context, "Multi_Opcion", word.getId());
        repository.addGameItem(context, "Multi_Opcion", word.getId());
        assertEquals(learned + 1, repository.getLearnedCount(context));
        assertEquals(completed + 1, repository.getCompletedCount(context, "Multi_Opcion"));
        assertTrue(repository.isGameItemCompleted(context, "Multi_Opcion", word.getId()));
    }

    @Test
    public void aStarredWordIsFoundInItsListAndGoneAfterRemoval() throws Exception {
        repository.addStarredList(context, "Verbs", "");
        // The first list returned is the one the imported row and the removal below point at.
        StarredList list = repository.loadStarredLists(context, new ArrayList<>()).get(0);
        ChineseCharacter word = repository.getAllCharacters(context, true).get(5);
        // One import row with wordId, simplified, pinyin, listId and date keys, placing the word
        // at index 5 in that list.
        JSONObject row = new JSONObject().put("wordId", word.getId()).put("simplified", word.getSimplified())
                .put("pinyin", word.getPinyin()).put("listId", list.id).put("date", 1L);
        repository.importStarredWords(context, new JSONArray().put(row));

        assertTrue(repository.isCharacterStarred(context, word));
        assertTrue(repository.loadStarredLists(context, new ArrayList<>()).get(0).getWordIds().contains(word.getId()));

        // Removing the word from its list must clear both the starred flag and the list's word
        // ids.
        repository.removeWordFromList(context, list.id, word.getId());
        assertFalse(repository.isCharacterStarred(context, word));
        assertFalse(repository.loadStarredLists(context, new ArrayList<>()).get(0).getWordIds().contains(word.getId()));
    }
}
