/*
 * Gives the app's screens one object for reaching stored word data, settings and the server. Most
 * methods check their arguments with Intrinsics and pass them to HanziDatabase.INSTANCE.get(),
 * which holds words, sentences, lists and progress, or to PreferenceStore.INSTANCE.get(), which
 * holds flags and settings. Server methods build a callback that hands each reply first to the
 * inherited handleError or handleResponse and then to the caller's OnNetworkDataListener, tagged
 * with a request code. One shared instance comes from Holder through a Lazy. Many later methods
 * are second names that forward to earlier ones, so different names often reach the same stored
 * value.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import api.ApiClient;
import contract.HomeContract;
import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;
import app.tutorial.DatabaseSelector;
import app.tutorial.SortHelper;

import helpers.AudioPlayer;

import exam.Exam;

import hanzi.CharacterDetail;
import hanzi.HanziInfo;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

import model.CharacterRecord;
import model.ChineseCharacter;

import kotlin.Lazy;
import kotlin.LazyKt;

import network.BaseRepository;
import network.OnNetworkDataListener;

import org.json.JSONArray;
import org.json.JSONException;

import starred.StarredList;

import story.Story;
import story.StoryItem;

import strokes.CharacterEntry;
import strokes.StrokeData;

import word.Word;

import unnamed.NotificationHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * No instance field is declared here, so each call reads the store afresh and two screens calling
 * the same getter get the same answer. Being final, the class cannot be subclassed to change what
 * the alias methods near the end forward to.
 */
public final class ChineseRepository extends BaseRepository {

    /**
     * Built with the marker constructor, which only calls the private one. The Companion field
     * near the end of the class is a second name for this same object.
     */
    public static final Companion companion = new Companion(null);
    /**
     * The lambda runs on the first getValue() and returns the object Holder has already built, so
     * the Lazy never creates a repository of its own. This field must stay above every static
     * field whose initializer calls getInstance(), such as instance and INSTANCE near the end.
     * Static initializers run in textual order, and if those ran first, getLazyInstance() would
     * return null and class initialization would fail with a NullPointerException.
     */
    private static final Lazy<ChineseRepository> lazyInstance = LazyKt.lazy(() -> Holder.INSTANCE.getInstance());

    /** The one repository, as Companion.getInstance() gives it. */
    public static ChineseRepository getInstance() {
        // Goes through the static Companion.getInstance(), so it works during class initialization
        // as soon as lazyInstance has been assigned.
        return Companion.getInstance();
    }

    /**
     * Returns the raw Lazy type. Callers must cast the result, as Companion.getInstance() does.
     */
    public static final Lazy getLazyInstance() {
        // Hands the Lazy out untyped, so the cast in Companion.getInstance() is what checks the
        // type at run time.
        return lazyInstance;
    }

    /**
     * Holder's static initializer builds the repository the first time Holder is used, which is
     * from the Lazy lambda. The JVM locks class initialization, so the repository is constructed
     * once even if several threads ask for it at the same moment.
     */
    static final class Holder {
        public static final Holder INSTANCE = new Holder();
        /**
         * This can run while ChineseRepository itself is still being initialized, when the
         * instance or INSTANCE field triggers it, and the JVM allows that for the initializing
         * thread. So nothing done during construction may rely on static fields declared after
         * lazyInstance.
         */
        private static final ChineseRepository instance = new ChineseRepository();

        private Holder() {
        }

        public final ChineseRepository getInstance() {
            return instance;
        }
    }

    /**
     * Called on each authenticated request just before it is sent, so a token stored by a login or
     * refresh is used from the next call on. The debug line goes under the tag from
     * BaseRepository, and checkNotNullExpressionValue throws if getTag() gives null.
     */
    private final String getAccessToken(Context context) {
        String tag = getTag();
        Intrinsics.checkNotNullExpressionValue(tag, "tag");
        PreferenceStore.Companion store = PreferenceStore.INSTANCE;
        logDebug(tag, "-> getAccessToken");
        return store.get().getAccessToken(context);
    }

    /**
     * Static with an explicit receiver, so the anonymous callbacks below can route a server error
     * into this repository's handleError. Each callback calls it before its own listener, so the
     * repository has handled the error by the time the listener hears of it.
     */
    public static final void dispatchError(ChineseRepository repository, m2.a_2 error) {
        repository.handleError(error);
    }

    /**
     * Counterpart of dispatchError for successful replies. Each callback calls it before
     * listener.onResponse, so anything handleResponse records is already in place when the caller
     * reacts.
     */
    public static final void dispatchResponse(ChineseRepository repository, String response) {
        repository.handleResponse(response);
    }

    // Static helpers that fill in the default arguments selected by the bit mask.
    public static ChineseCharacter findCharacter$default(ChineseRepository repository, Context context, String characterSimplified, boolean useReverse, int mask, Object marker) {
        // Mask bits follow argument positions after the repository: context 1, characterSimplified
        // 2, useReverse 4. Mask 4 with useReverse true still searches with false. Mask 0 passes
        // the given value through.
        return repository.findCharacter(context, characterSimplified, (mask & 4) != 0 ? false : useReverse);
    }

    public static ChineseCharacter findNextCharacter$default(ChineseRepository repository, Context context, String characterSimplified, boolean useReverse, int mask, Object marker) {
        // Same bit layout as findCharacter$default. With mask 4 the default direction false is
        // used, so findNextCharacter gets false whatever the caller passed.
        return repository.findNextCharacter(context, characterSimplified, (mask & 4) != 0 ? false : useReverse);
    }

    public static void putStringPreference$default(ChineseRepository repository, Context context, String key, String color, int mask, Object marker) {
        // The default here is null, not false. Mask 4 therefore stores a null colour under key
        // whatever string was passed, and PreferenceStore decides what a null value means.
        repository.putStringPreference(context, key, (mask & 4) != 0 ? null : color);
    }

    public static void putIntPreference$default(ChineseRepository repository, Context context, String key, Integer progress, int mask, Object marker) {
        // Bit 4 swaps progress for null before it reaches putIntPreference, whose Integer
        // parameter accepts it. Mask 0 with progress 7 stores 7.
        repository.putIntPreference(context, key, (mask & 4) != 0 ? null : progress);
    }

    public static ChineseCharacter getDailyCharacter$default(ChineseRepository repository, Context context, boolean isSimplified, int mask, Object marker) {
        // isSimplified is the second argument after context, so its bit is 2, not 4. Mask 2 asks
        // for the daily character with false.
        return repository.getDailyCharacter(context, (mask & 2) != 0 ? false : isSimplified);
    }

    public static ArrayList getAllCharacters$default(ChineseRepository repository, Context context, boolean isSimplified, int mask, Object marker) {
        // Same as getDailyCharacter$default: mask 2 turns isSimplified into false, and mask 0
        // keeps the caller's value.
        return repository.getAllCharacters(context, (mask & 2) != 0 ? false : isSimplified);
    }

    public static ArrayList getCharactersForLesson$default(ChineseRepository repository, Context context, int strokeCount, boolean isSimplified, int mask, Object marker) {
        // strokeCount has no default and is always passed through. Only bit 4 exists, and it sets
        // isSimplified to false.
        return repository.getCharactersForLesson(context, strokeCount, (mask & 4) != 0 ? false : isSimplified);
    }

    public static ArrayList search$default(ChineseRepository repository, Context context, String searchText, boolean romanjiSearch, boolean isSimplified, int mask, Object marker) {
        // Two defaults: bit 4 for romanjiSearch and bit 8 for isSimplified, both false. Mask 12
        // turns both off. Mask 8 keeps the caller's romanjiSearch and drops only isSimplified.
        return repository.search(context, searchText, (mask & 4) != 0 ? false : romanjiSearch, (mask & 8) != 0 ? false : isSimplified);
    }

    public static void insertCharacterGroups$default(ChineseRepository repository, Context context, ArrayList arrayHanzi, boolean isDemo, Integer nil, int mask, Object marker) {
        // Bit 4 sets isDemo to false and bit 8 sets nil to null. With mask 12 the groups are
        // inserted as non-demo with a null last argument.
        repository.insertCharacterGroups(context, arrayHanzi, (mask & 4) != 0 ? false : isDemo, (mask & 8) != 0 ? null : nil);
    }

    public static CharacterRecord getAudioRecordById$default(ChineseRepository repository, Context context, String audioId, boolean isSimplified, int mask, Object marker) {
        // Bit 4 sets isSimplified to false. audioId always goes through unchanged, so it must not
        // be null: getAudioRecordById checks it.
        return repository.getAudioRecordById(context, audioId, (mask & 4) != 0 ? false : isSimplified);
    }

    public static int getStrokeCount$default(ChineseRepository repository, Context context, ChineseCharacter chineseCharacter, boolean isSimplified, boolean useTraditional, int mask, Object marker) {
        // The only default in this group that is true. Mask 4 counts strokes with isSimplified
        // true, and bit 8 sets useTraditional to false. Mask 12 gives true and false, mask 0 the
        // caller's pair.
        return repository.getStrokeCount(context, chineseCharacter, (mask & 4) != 0 ? true : isSimplified, (mask & 8) != 0 ? false : useTraditional);
    }

    public static ChineseCharacter getCharacterById$default(ChineseRepository repository, Context context, int id, boolean isReview, int mask, Object marker) {
        // Bit 4 sets isReview to false. That matches the value findCharacter(context, id,
        // isTraditional) always passes to getCharacterById.
        return repository.getCharacterById(context, id, (mask & 4) != 0 ? false : isReview);
    }

    public static ChineseCharacter findCharacterBySimplified$default(ChineseRepository repository, Context context, String characterSimplified, boolean useReverse, int mask, Object marker) {
        // Bit 4 sets useReverse to false before the lookup by simplified form.
        return repository.findCharacterBySimplified(context, characterSimplified, (mask & 4) != 0 ? false : useReverse);
    }

    public static String getTextPreference$default(ChineseRepository repository, Context context, String key, boolean joke, int mask, Object marker) {
        // Bit 4 sets the flag to false. key is passed as given, and getTextPreference does not
        // null-check it.
        return repository.getTextPreference(context, key, (mask & 4) != 0 ? false : joke);
    }

    /**
     * Creates a starred list in the database. name and description must not be null, and nothing
     * here checks whether a list with that name already exists.
     */
    public final void addStarredList(Context context, String name, String description) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        HanziDatabase.INSTANCE.get().addStarredList(context, name, description);
    }

    /**
     * Counted in the same database that addStarredList writes to and loadStarredLists reads.
     */
    public final int getStarredListCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getStarredListCount(context);
    }

    /**
     * Read from preferences by key. putTimestamp is the writer in this class that takes the same
     * key-and-long form.
     */
    public final long getTimestamp(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getTimestamp(context, key);
    }

    public final int getAudioCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getAudioCount(context);
    }

    public final boolean isSoundEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isSoundEnabled(context);
    }

    public final void markRatingDone(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markRatingDone(context);
    }

    public final void resetStoryProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().resetStoryProgress(context);
    }

    /**
     * Runs one whole statement given as a string. recreateStarredTables uses it for CREATE TABLE.
     * Only context and the string's presence are checked.
     */
    public final void executeSql(Context context, String querySql) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(querySql, "querySql");
        HanziDatabase.INSTANCE.get().executeSql(context, querySql);
    }

    /**
     * Looks a word up by position. useReverse picks which end of the order the index counts from,
     * as the database defines it.
     */
    public final ChineseCharacter getCharacterAt(Context context, int index, boolean useReverse) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getCharacterAt(context, index, useReverse);
    }

    public final int getIntPreference(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.INSTANCE.get().getIntPreference(context, key);
    }

    /**
     * Database lookup of an audio name. getAudioPosition takes the same argument but asks a
     * different database question.
     */
    public final int getAudioIndex(Context context, String audio) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audio, "audio");
        return HanziDatabase.INSTANCE.get().getAudioIndex(context, audio);
    }

    public final boolean isVibrationEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isVibrationEnabled(context);
    }

    public final void markOnboardingDone(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markOnboardingDone(context);
    }

    /**
     * A preference-side decision. markRatingDone and isRatingDone are the other rating calls that
     * reach the same store.
     */
    public final boolean shouldShowRateDialog(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().shouldShowRateDialog(context);
    }

    /**
     * Authenticated: the token is read before ApiClient is called. Replies go to
     * CharacterCallback, which gets the listener and this repository, so it can do the same
     * two-step dispatch as the inline callbacks.
     */
    public final void fetchCharacters(Context context, final OnNetworkDataListener onNetworkDataListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onNetworkDataListener, "onNetworkDataListener");
        ApiClient.INSTANCE.get().fetchCharacters(getAccessToken(context), new CharacterCallback(onNetworkDataListener, this));
    }

    /**
     * The three-argument lookup. The two-argument findCharacter and findCharacter$default reach it
     * with useReverse false, and findCharacterByText with the caller's value.
     */
    public final ChineseCharacter findCharacter(Context context, String characterSimplified, boolean useReverse) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(characterSimplified, "characterSimplified");
        return HanziDatabase.INSTANCE.get().findCharacter(context, characterSimplified, useReverse);
    }

    /**
     * Returns whatever PreferenceStore holds under key. isWhiteBackground and getToneColorHex
     * treat a null result as "nothing picked".
     */
    public final String getStringPreference(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.INSTANCE.get().getStringPreference(context, key);
    }

    /**
     * The stroke data stored for a hanzi. saveHanziData and saveStrokes write it, and hasHanziData
     * tells whether any exists. getData forwards here.
     */
    public final String getHanziData(Context context, String hanzi) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hanzi, "hanzi");
        return HanziDatabase.INSTANCE.get().getHanziData(context, hanzi);
    }

    public final boolean isPinyinVisible(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isPinyinVisible(context);
    }

    public final void markIntroSeen(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markIntroSeen(context);
    }

    /**
     * Preference decision. markPaywallShown is the matching writer in this class.
     */
    public final boolean shouldShowPaywall(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().shouldShowPaywall(context);
    }

    public final void recreateStarredTables(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call below goes through getInstance(), which returns this same object, so all four
        // steps act on the one shared database.
        Companion repositoryCompanion = companion;
        // Dropping comes first because the CREATE TABLE statements carry no IF NOT EXISTS, and SQL
        // refuses to create a table that already exists. Every starred list and word is lost, so
        // exportStarredLists must run first if they are to be kept.
        repositoryCompanion.getInstance().dropTable(context, "StarredLists");
        repositoryCompanion.getInstance().dropTable(context, "StarredWords");
        // Lists get an autoincrement id, the name and description that addStarredList takes, and
        // an integer date.
        repositoryCompanion.getInstance().executeSql(context, "CREATE TABLE StarredLists (_id integer primary key autoincrement, name text, date integer, description text)");
        // Starred words point to their list by listId. The schema declares no foreign key from
        // listId to StarredLists._id.
        repositoryCompanion.getInstance().executeSql(context, "CREATE TABLE StarredWords (_id integer primary key autoincrement, wordId integer, simplified text, pinyin text, listId integer, date integer)");
    }

    /**
     * Counts the characters of one level from the database, by level index.
     */
    public final int getLevelCharacterCount(Context context, int index) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLevelCharacterCount(context, index);
    }

    /**
     * Matches the drawn StrokeData against stored paths. matchStrokes forwards here.
     */
    public final ArrayList<String> getStrokePaths(Context context, StrokeData data) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getStrokePaths(context, data);
    }

    /** The data of each stroke shipped for the hanzi, in drawing order; empty when none is. */
    public final ArrayList<String> getStrokeRecords(Context context, String hanzi) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getStrokeRecords(context, hanzi);
    }

    /** The strokes last written for the word in the stroke writing game, or null. */
    public final String getStrokeWritingData(Context context, int wordId) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getStrokeWritingData(context, wordId);
    }

    /**
     * Written to PreferenceStore. getStrokeWritingData asks HanziDatabase by word id, so the two
     * are not a shown get/set pair.
     */
    public final void setStrokeWritingData(Context context, String data) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setStrokeWritingData(context, data);
    }

    /**
     * Brush width is a float kept in preferences. No range is enforced in this class.
     */
    public final float getBrushWidth(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getBrushWidth(context);
    }

    public final void setBrushWidth(Context context, float width) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setBrushWidth(context, width);
    }

    /**
     * Brush mode is an int kept in preferences. setBrushMode stores whatever int it is given.
     */
    public final int getBrushMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getBrushMode(context);
    }

    public final void setBrushMode(Context context, int mode) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setBrushMode(context, mode);
    }

    public final boolean isBackgroundHidden(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isBackgroundHidden(context);
    }

    /**
     * Flips the background setting in PreferenceStore. isBackgroundHidden reads it back.
     */
    public final void toggleBackgroundHidden(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().toggleBackgroundHidden(context);
    }

    /** The position of the hanzi the stroke screens last showed. */
    public final int getCharacterIndex(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getStrokeCharacterIndex(context);
    }

    /**
     * Writes the position that getCharacterIndex(Context) reads, and saveStrokeWritingIndex
     * forwards here. It is unrelated to getCharacterIndex(Context, String), which looks a hanzi up
     * in the database.
     */
    public final void setCharacterIndex(Context context, int index) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setStrokeCharacterIndex(context, index);
    }

    /**
     * Membership in the practice list lives in preferences, keyed by simplified string, not in the
     * StarredLists or StarredWords tables.
     */
    public final boolean isInPracticeList(Context context, String simplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isInPracticeList(context, simplified);
    }

    /**
     * Changes practice-list membership through PreferenceStore. isInPracticeList reads the same
     * store.
     */
    public final void togglePracticeList(Context context, String simplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().togglePracticeList(context, simplified);
    }

    /**
     * Admin mode gates isAdminMode, isGenerateEnabled, isLongPressEnabled, isBackupEnabled and
     * isDataStudioEnabled, since each of them forwards here.
     */
    public final boolean isAdmin(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isAdmin(context);
    }

    public final boolean isLabelEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isLabelEnabled(context);
    }

    /**
     * Database lookup keyed by hanzi. findConfusingWords forwards here with only context and
     * hanzi.
     */
    public final ArrayList<ChineseCharacter> getConfusingWords(Context context, String hanzi) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getConfusingWords(context, hanzi);
    }

    /** How many sentences use the word; tagged counts only the sentences of a theme. */
    public final int countSentences(Context context, ChineseCharacter chineseCharacter, boolean allWords, boolean tagged) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Builds the whole list only to count it. With tagged true the count can never be larger
        // than with tagged false, because the filter only removes sentences. hasSentences calls
        // this with both flags false.
        return sentencesOf(context, chineseCharacter, allWords, false, tagged).size();
    }

    /**
     * The sentences that use the word, as the app's small HTML: each sentence in the chosen script
     * in bold, then its pinyin and its meaning, with a blank line between sentences.
     */
    public final String getSentencesText(Context context, boolean isTraditional, ChineseCharacter chineseCharacter, boolean allWords, boolean tagged) {
        Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder text = new StringBuilder();
        // isTraditional goes into the query as well, so the rows fetched and the text chosen below
        // use the same script.
        for (CharacterRecord sentence : sentencesOf(context, chineseCharacter, allWords, isTraditional, tagged)) {
            // A separator is written only between sentences. After the first append the builder is
            // never empty, so two sentences give <b>A</b><br>pinyinA<br>meaningA<br><br><b>B</b>…,
            // and no sentences give an empty string.
            if (text.length() > 0) {
                text.append("<br><br>");
            }
            // The script is chosen per sentence from the same flag. Text goes into the markup as
            // stored, with no escaping done here.
            text.append("<b>").append(isTraditional ? sentence.getTraditionalHanzi() : sentence.getHanzi()).append("</b><br>");
            text.append(sentence.getPinyin()).append("<br>").append(sentence.getMeaning());
        }
        return text.toString();
    }

    /**
     * Each query starts from a fresh list, so no earlier results are mixed in, and isKatakana is
     * false. With tagged set, only sentences of a non-zero category are kept, in their original
     * order: categories 0, 3, 0, 5 leave the second and fourth.
     */
    private ArrayList<CharacterRecord> sentencesOf(Context context, ChineseCharacter chineseCharacter, boolean allWords, boolean isTraditional, boolean tagged) {
        ArrayList<CharacterRecord> sentences = getExampleRecords(context, chineseCharacter, false, new ArrayList<>(), allWords, isTraditional);
        if (tagged) {
            ArrayList<CharacterRecord> themed = new ArrayList<>();
            for (CharacterRecord sentence : sentences) {
                if (sentence.getCategory() != 0) {
                    themed.add(sentence);
                }
            }
            return themed;
        }
        return sentences;
    }

    public final boolean isAudioDownloaded(Context context, String audioId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioId, "audioId");
        return HanziDatabase.INSTANCE.get().isAudioDownloaded(context, audioId);
    }

    /**
     * Adds starred words from a JSON array through the database. exportStarredLists is the
     * matching export on the list side.
     */
    public final void importStarredWords(Context context, JSONArray array) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(array, "array");
        HanziDatabase.INSTANCE.get().importStarredWords(context, array);
    }

    public final boolean shouldShowNewsletter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().shouldShowNewsletter(context);
    }

    public final void clearUserData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearUserData(context);
    }

    /**
     * Gives the word after the given one in the order useReverse selects. findPreviousCharacter
     * goes the other way over the same order.
     */
    public final ChineseCharacter findNextCharacter(Context context, String characterSimplified, boolean useReverse) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(characterSimplified, "characterSimplified");
        return HanziDatabase.INSTANCE.get().findNextCharacter(context, characterSimplified, useReverse);
    }

    public final int getLearnedCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLearnedCount(context);
    }

    public final int getDailyGoal(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getDailyGoal(context);
    }

    /**
     * Checks the starred tables in the database for this word object. Practice-list membership,
     * kept in preferences, is separate.
     */
    public final boolean isCharacterStarred(Context context, ChineseCharacter character) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(character, "character");
        return HanziDatabase.INSTANCE.get().isCharacterStarred(context, character);
    }

    /**
     * Stores a finished exam in the database. getExam, getExamCount, isExamPassed and
     * getBestExamScore read the stored exams.
     */
    public final void saveExam(Context context, Exam exam) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(exam, "exam");
        HanziDatabase.INSTANCE.get().saveExam(context, exam);
    }

    public final boolean shouldShowWhatsNew(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().shouldShowWhatsNew(context);
    }

    public final void clearTokens(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearTokens(context);
    }

    public final int getReviewedCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getReviewedCount(context);
    }

    public final float getTextScale(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getTextScale(context);
    }

    public final boolean isTraditionalEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isTraditionalEnabled(context);
    }

    /**
     * Stores unlocked positions as one string in preferences. getUnlockedPositions returns that
     * string, and this class does not parse it.
     */
    public final void setUnlockedPositions(Context context, String unlockedPositions) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unlockedPositions, "unlockedPositions");
        PreferenceStore.INSTANCE.get().setUnlockedPositions(context, unlockedPositions);
    }

    public final void toggleSound(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().toggleSound(context);
    }

    public final void clearProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearProgress(context);
    }

    /**
     * Overload of getCharacterIndex that asks the database for a hanzi's index. The one-argument
     * form reads the stroke screens' saved position from preferences.
     */
    public final int getCharacterIndex(Context context, String character) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(character, "character");
        return HanziDatabase.INSTANCE.get().getCharacterIndex(context, character);
    }

    /**
     * Looks a word up by simplified form. getCharacter(context, id, language) near the end looks
     * up by id instead.
     */
    public final ChineseCharacter getCharacter(Context context, String simplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(simplified, "simplified");
        return HanziDatabase.INSTANCE.get().getCharacter(context, simplified);
    }

    /**
     * Counts rows of the named table. The name goes to the database as given.
     */
    public final int getTableCount(Context context, String tableName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        return HanziDatabase.INSTANCE.get().getTableCount(context, tableName);
    }

    public final boolean isKeyEnabled(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.INSTANCE.get().isKeyEnabled(context, key);
    }

    public final void putLongPreference(Context context, String key, long value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        PreferenceStore.INSTANCE.get().putLongPreference(context, key, value);
    }

    public final void toggleVibration(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().toggleVibration(context);
    }

    /**
     * Opens the database content for a subscription type. lockSubscriptionContent takes the same
     * type and is the opposite call.
     */
    public final void unlockSubscriptionContent(Context context, int subscriptionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().unlockSubscriptionContent(context, subscriptionType);
    }

    public final CharacterDetail getCharacterDetail(Context context, int strokes, ChineseCharacter chineseCharacter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chineseCharacter, "chineseCharacter");
        return HanziDatabase.INSTANCE.get().getCharacterDetail(context, strokes, chineseCharacter);
    }

    public final int getLevelLearnedCount(Context context, int strokes) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLevelLearnedCount(context, strokes);
    }

    /**
     * Exports one table as JSON by name. importTable takes the name and array back, and unlike the
     * other imports it declares JSONException.
     */
    public final JSONArray exportTable(Context context, String tableName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        return HanziDatabase.INSTANCE.get().exportTable(context, tableName);
    }

    /**
     * Compares the stored int under key with the given value in preferences.
     */
    public final boolean hasKeyValue(Context context, String key, int nil) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.INSTANCE.get().hasKeyValue(context, key, nil);
    }

    /**
     * Writes a string under any key. The tone-colour and background getters below read specific
     * keys through getStringPreference.
     */
    public final void putStringPreference(Context context, String key, String color) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        PreferenceStore.INSTANCE.get().putStringPreference(context, key, color);
    }

    public final void togglePinyin(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().togglePinyin(context);
    }

    public final void clearSettings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearSettings(context);
    }

    /**
     * Position of a word within the group given by strokeCount, from the database.
     */
    public final int getCharacterPosition(Context context, int strokeCount, ChineseCharacter chineseCharacter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chineseCharacter, "chineseCharacter");
        return HanziDatabase.INSTANCE.get().getCharacterPosition(context, strokeCount, chineseCharacter);
    }

    /**
     * The current level from preferences. getLevel forwards here and saveLevel writes it through
     * setCurrentLevel.
     */
    public final int getCurrentLevel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getCurrentLevel(context);
    }

    public final int getCurrentLesson(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getCurrentLesson(context);
    }

    public final boolean containsKey(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.INSTANCE.get().containsKey(context, key);
    }

    public final void toggleTraditional(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().toggleTraditional(context);
    }

    public final void clearAchievements(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearAchievements(context);
    }

    /**
     * A random word chosen by id, strokes and script. pickCharacter calls it with strokes 0 and
     * isSimplified true.
     */
    public final ChineseCharacter getRandomCharacter(Context context, int id, int strokes, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getRandomCharacter(context, id, strokes, isSimplified);
    }

    public final Word getWord(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getWord(context, id);
    }

    public final String getLevelName(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLevelName(context, id);
    }

    public final boolean isAutoPlayEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isAutoPlayEnabled(context);
    }

    public final void markGameIntroSeen(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markGameIntroSeen(context);
    }

    public final void toggleAutoPlay(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().toggleAutoPlay(context);
    }

    public final void lockSubscriptionContent(Context context, int subscriptionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().lockSubscriptionContent(context, subscriptionType);
    }

    public final int getLevelSize(Context context, int strokes) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLevelSize(context, strokes);
    }

    public final Word getWordByLessonTitle(Context context, String lessonTitle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lessonTitle, "lessonTitle");
        return HanziDatabase.INSTANCE.get().getWordByLessonTitle(context, lessonTitle);
    }

    /**
     * Score of a lesson, ordered or picked by sortby in the database. getGameScore has the same
     * shape for games.
     */
    public final int getLessonScore(Context context, int id, int sortby) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLessonScore(context, id, sortby);
    }

    public final boolean isNightModeEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isNightModeEnabled(context);
    }

    public final void markStoryIntroSeen(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markStoryIntroSeen(context);
    }

    /**
     * progress may be null, which is what putIntPreference$default passes under mask 4.
     * incrementCounter and setOptionD also write through here.
     */
    public final void putIntPreference(Context context, String key, Integer progress) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        PreferenceStore.INSTANCE.get().putIntPreference(context, key, progress);
    }

    /**
     * Loads characters in a window of limit rows starting at offset.
     */
    public final void preloadCharacters(Context context, int offset, int limit) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().preloadCharacters(context, offset, limit);
    }

    /**
     * Asks the database for the day's character. getDailyCharacter$default calls it with
     * isSimplified false.
     */
    public final ChineseCharacter getDailyCharacter(Context context, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getDailyCharacter(context, isSimplified);
    }

    public final int getWordCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getWordCount(context);
    }

    /**
     * Streak length kept in preferences. getStreak forwards here, and clearStreak and resetStreak
     * reach the same store.
     */
    public final int getStreakDays(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getStreakDays(context);
    }

    public final boolean isNotificationEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isNotificationEnabled(context);
    }

    public final void markPaywallShown(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markPaywallShown(context);
    }

    public final void clearStories(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearStories(context);
    }

    /**
     * Words that contain a simplified hanzi. getLessons forwards here, and
     * getWordCountForCharacter counts the same kind of match.
     */
    public final ArrayList<Word> getWordsForCharacter(Context context, String simplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(simplified, "simplified");
        return HanziDatabase.INSTANCE.get().getWordsForCharacter(context, simplified);
    }

    public final void fetchSubscriptions(Context context, final OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        // Request code 13. On both paths the repository handler runs first and the listener
        // second, always with code 13, so the listener can tell this reply from the others.
        ApiClient.INSTANCE.get().fetchSubscriptions(getAccessToken(context), new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 13, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 13, new String());
            }
        });
    }

    public final boolean isTonesColorEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isTonesColorEnabled(context);
    }

    public final void setUserId(Context context, String userId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userId, "userId");
        PreferenceStore.INSTANCE.get().setUserId(context, userId);
    }

    public final void resetGameProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().resetGameProgress(context);
    }

    public final ChineseCharacter findPreviousCharacter(Context context, String characterSimplified, boolean useReverse) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(characterSimplified, "characterSimplified");
        return HanziDatabase.INSTANCE.get().findPreviousCharacter(context, characterSimplified, useReverse);
    }

    public final int getWordCountForCharacter(Context context, String simplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(simplified, "simplified");
        return HanziDatabase.INSTANCE.get().getWordCountForCharacter(context, simplified);
    }

    public final Locale getLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getLocale(context);
    }

    public final boolean isStrokeOrderEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isStrokeOrderEnabled(context);
    }

    public final void markNewsletterShown(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markNewsletterShown(context);
    }

    public final void dropTable(Context context, String tableName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        HanziDatabase.INSTANCE.get().dropTable(context, tableName);
    }

    public final ArrayList<ChineseCharacter> getCharactersByStrokeCount(Context context, int strokeCount, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getCharactersByStrokeCount(context, strokeCount, isSimplified);
    }

    public final int getLevelCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLevelCount(context);
    }

    public final String getLanguageCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getLanguageCode(context);
    }

    public final boolean isStoryCompleted(Context context, String storyId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(storyId, "storyId");
        return HanziDatabase.INSTANCE.get().isStoryCompleted(context, storyId);
    }

    public final boolean hasPendingSync(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().hasPendingSync(context);
    }

    public final void clearGames(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearGames(context);
    }

    public final ArrayList<ChineseCharacter> getAllCharacters(Context context, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getAllCharacters(context, isSimplified);
    }

    public final JSONArray exportStarredLists(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportStarredLists(context);
    }

    /**
     * Sends no access token, unlike the authenticated calls. Code 2 is shared with
     * loginWithTokens, so a listener used for both cannot tell from the code which one answered.
     */
    public final void login(String username, String password, final OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        // The callback uses the same order as every inline callback here: dispatchError or
        // dispatchResponse first, then the listener with code 2.
        ApiClient.INSTANCE.get().login(username, password, new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 2, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 2, new String());
            }
        });
    }

    public final boolean isStoryRead(Context context, String storyId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(storyId, "storyId");
        return PreferenceStore.INSTANCE.get().isStoryRead(context, storyId);
    }

    public final boolean hasSeenIntro(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().hasSeenIntro(context);
    }

    public final void clearExams(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearExams(context);
    }

    public final ArrayList<Word> getWordsForList(Context context, int id, ArrayList<Word> list) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getWordsForList(context, id, list);
    }

    /**
     * Neither token is checked with checkNotNullParameter, unlike login's username and password,
     * so nulls are passed on to ApiClient as they are.
     */
    public final void loginWithTokens(String serviceToken, String refreshToken, final OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        ApiClient.INSTANCE.get().loginWithTokens(serviceToken, refreshToken, new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 2, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 2, new String());
            }
        });
    }

    public final boolean hasHanziData(Context context, String hanzi) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hanzi, "hanzi");
        return HanziDatabase.INSTANCE.get().hasHanziData(context, hanzi);
    }

    public final boolean hasSeenGameIntro(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().hasSeenGameIntro(context);
    }

    public final void clearLessons(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearLessons(context);
    }

    /**
     * Learned characters in the chosen script. getLearnedCharacterIds returns their ids without
     * loading word objects.
     */
    public final ArrayList<ChineseCharacter> getLearnedCharacters(Context context, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLearnedCharacters(context, isSimplified);
    }

    public final int getLaunchCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getLaunchCount(context);
    }

    public final int getSessionCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getSessionCount(context);
    }

    public final boolean isLevelCompleted(Context context, int progress) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isLevelCompleted(context, progress);
    }

    public final boolean hasSeenStoryIntro(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().hasSeenStoryIntro(context);
    }

    public final void clearPurchases(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearPurchases(context);
    }

    public final ArrayList<ChineseCharacter> getCharactersForLesson(Context context, int strokeCount, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getCharactersForLesson(context, strokeCount, isSimplified);
    }

    public final int getReviewCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getReviewCount(context);
    }

    /**
     * Passes the AudioPlayer to the database, which prepares audio for the chosen script.
     */
    public final void prepareAudio(Context context, boolean isSimplified, final AudioPlayer anim) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().prepareAudio(context, isSimplified, anim);
    }

    public final boolean isLevelUnlocked(Context context, int progress) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isLevelUnlocked(context, progress);
    }

    /**
     * Arguments go to ApiClient in the same order, with the access token added after platform.
     * ProgressCallback gets the listener and this repository.
     */
    public final void uploadProgress(String appId, String progressData, int globalLessonOrder, int scoreSpeed, int scoreAudio, long progressMask, int currentLesson, String deviceId, String platform, Context context, OnNetworkDataListener onNetworkDataListener) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(progressData, "progressData");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onNetworkDataListener, "onNetworkDataListener");
        ApiClient.INSTANCE.get().uploadProgress(appId, progressData, globalLessonOrder, scoreSpeed, scoreAudio, progressMask, currentLesson, deviceId, platform, getAccessToken(context), new ProgressCallback(onNetworkDataListener, this));
    }

    public final void clearSubscription(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearSubscription(context);
    }

    /**
     * Words in the order given by the listOrder string, reversed when useReverse is set.
     */
    public final ArrayList<ChineseCharacter> getCharactersInOrder(Context context, String listOrder, boolean useReverse) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listOrder, "listOrder");
        return HanziDatabase.INSTANCE.get().getCharactersInOrder(context, listOrder, useReverse);
    }

    public final boolean isDemoMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isDemoMode(context);
    }

    public final int getDifficulty(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getDifficulty(context);
    }

    public final boolean isTranslationVisible(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isTranslationVisible(context);
    }

    public final void setDisplayMode(Context context, int display) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setDisplayMode(context, display);
    }

    public final void clearGroups(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearGroups(context);
    }

    public final String getUserName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getUserName(context);
    }

    public final boolean isAchievementUnlocked(Context context, String achievementId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(achievementId, "achievementId");
        return HanziDatabase.INSTANCE.get().isAchievementUnlocked(context, achievementId);
    }

    /**
     * Reads the flag named tutorialViewed. setTutorialViewed sets the same literal, and
     * hasSeenTutorial and isTutorialShown forward here.
     */
    public final boolean isTutorialViewed(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isFlagSet(context, "tutorialViewed");
    }

    public final void setLastSyncTime(Context context, long lastSync) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setLastSyncTime(context, lastSync);
    }

    public final void clearStatistics(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearStatistics(context);
    }

    /**
     * Search limited to pinyin. searchByMeaning, searchByHanzi and searchByRadical take the same
     * arguments and search other fields.
     */
    public final ArrayList<ChineseCharacter> searchByPinyin(Context context, String searchText, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().searchByPinyin(context, searchText, isSimplified);
    }

    public final int getFontSize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getFontSize(context);
    }

    public final boolean isFirstLaunch(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isFirstLaunch(context);
    }

    public final boolean isRatingDone(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isRatingDone(context);
    }

    /**
     * The purchase fields and the access token go to ApiClient in this order. PurchaseCallback
     * gets the listener and this repository.
     */
    public final void uploadPurchase(String appId, String purchaseSku, String purchaseEndDate, String purchaseData, Context context, OnNetworkDataListener onNetworkDataListener) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(purchaseSku, "purchaseSku");
        Intrinsics.checkNotNullParameter(purchaseEndDate, "purchaseEndDate");
        Intrinsics.checkNotNullParameter(purchaseData, "purchaseData");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onNetworkDataListener, "onNetworkDataListener");
        ApiClient.INSTANCE.get().uploadPurchase(appId, purchaseSku, purchaseEndDate, purchaseData, getAccessToken(context), new PurchaseCallback(onNetworkDataListener, this));
    }

    public final void clearStreak(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearStreak(context);
    }

    public final ArrayList<ChineseCharacter> searchByMeaning(Context context, String searchText, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().searchByMeaning(context, searchText, isSimplified);
    }

    public final int getGameScore(Context context, int id, int sortby) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getGameScore(context, id, sortby);
    }

    public final boolean isOnboardingDone(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isOnboardingDone(context);
    }

    public final boolean isLessonCompleted(Context context, int startLesson, int order) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isLessonCompleted(context, startLesson, order);
    }

    public final void markWhatsNewShown(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markWhatsNewShown(context);
    }

    public final void clearReminders(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearReminders(context);
    }

    public final ArrayList<ChineseCharacter> searchByHanzi(Context context, String searchText, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().searchByHanzi(context, searchText, isSimplified);
    }

    /**
     * Group creation is authenticated. updateGroup and leaveGroup take the same groupId and appId
     * pair and their own callback classes.
     */
    public final void createGroup(String groupId, String appId, Context context, OnNetworkDataListener onNetworkDataListener) {
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onNetworkDataListener, "onNetworkDataListener");
        ApiClient.INSTANCE.get().createGroup(groupId, appId, getAccessToken(context), new GroupCreateCallback(onNetworkDataListener, this));
    }

    public final boolean isLoggedIn(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isLoggedIn(context);
    }

    /**
     * order is an Integer and may be null. It reaches the database unchanged.
     */
    public final boolean isLessonAvailable(Context context, Integer order) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isLessonAvailable(context, order);
    }

    public final void markSyncPending(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markSyncPending(context);
    }

    public final void clearColors(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearColors(context);
    }

    /**
     * General search. search$default fills romanjiSearch and isSimplified with false when their
     * mask bits are set.
     */
    public final ArrayList<ChineseCharacter> search(Context context, String searchText, boolean romanjiSearch, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().search(context, searchText, romanjiSearch, isSimplified);
    }

    public final int getLastPosition(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getLastPosition(context);
    }

    public final boolean isPremium(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isPremium(context);
    }

    public final String getUnlockedPositions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getUnlockedPositions(context);
    }

    public final void markSyncDone(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markSyncDone(context);
    }

    public final void clearUserProfile(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearUserProfile(context);
    }

    public final long getLastSyncTime(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getLastSyncTime(context);
    }

    public final boolean isSubscriptionActive(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isSubscriptionActive(context);
    }

    public final void resetDailyGoal(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().resetDailyGoal(context);
    }

    public final void markEmailVerified(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().markEmailVerified(context);
    }

    /**
     * Updates the groups of arrayIds with the entries of arrayHanzi. Both lists are null-checked
     * but their lengths are not compared here.
     */
    public final void updateCharacterGroups(Context context, ArrayList<Integer> arrayIds, ArrayList<CharacterEntry> arrayHanzi, boolean useReverse) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayIds, "arrayIds");
        Intrinsics.checkNotNullParameter(arrayHanzi, "arrayHanzi");
        HanziDatabase.INSTANCE.get().updateCharacterGroups(context, arrayIds, arrayHanzi, useReverse);
    }

    public final ArrayList<ChineseCharacter> searchByRadical(Context context, String searchText, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().searchByRadical(context, searchText, isSimplified);
    }

    public final void updateGroup(String groupId, String appId, Context context, OnNetworkDataListener onNetworkDataListener) {
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onNetworkDataListener, "onNetworkDataListener");
        ApiClient.INSTANCE.get().updateGroup(groupId, appId, getAccessToken(context), new GroupUpdateCallback(onNetworkDataListener, this));
    }

    public final boolean isLifetimePurchased(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isLifetimePurchased(context);
    }

    public final int getDisplayMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getDisplayMode(context);
    }

    /**
     * Stores stroke data for a hanzi, with all three arguments null-checked. saveStrokes reaches
     * the same database call but checks only context.
     */
    public final void saveHanziData(Context context, String hanzi, String data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hanzi, "hanzi");
        Intrinsics.checkNotNullParameter(data, "data");
        HanziDatabase.INSTANCE.get().saveHanziData(context, hanzi, data);
    }

    /**
     * Inserts character groups. insertCharacterGroups$default can set isDemo to false and nil to
     * null.
     */
    public final void insertCharacterGroups(Context context, ArrayList<CharacterEntry> arrayHanzi, boolean isDemo, Integer nil) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayHanzi, "arrayHanzi");
        HanziDatabase.INSTANCE.get().insertCharacterGroups(context, arrayHanzi, isDemo, nil);
    }

    /**
     * Sends no access token, so it can run before anyone has logged in. Request code 1 marks the
     * replies.
     */
    public final void fetchAppConfig(final OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        ApiClient.INSTANCE.get().fetchAppConfig(new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 1, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 1, new String());
            }
        });
    }

    /**
     * The database's information on a hanzi. getRadical forwards here.
     */
    public final HanziInfo getHanziInfo(Context context, String simplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(simplified, "simplified");
        return HanziDatabase.INSTANCE.get().getHanziInfo(context, simplified);
    }

    /**
     * Whether item progress is recorded in the named game table. Many aliases near the end forward
     * here, among them isEnabled, isTargetMastered, isAlreadyAnswered, isCompleted, isBetterScore
     * and isFirstTimeCompleted.
     */
    public final boolean isGameItemCompleted(Context context, String tablename, int progress) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tablename, "tablename");
        return HanziDatabase.INSTANCE.get().isGameItemCompleted(context, tablename, progress);
    }

    public final void resetStreak(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().resetStreak(context);
    }

    public final void setLastPosition(Context context, int position) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setLastPosition(context, position);
    }

    public final String getUserEmail(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getUserEmail(context);
    }

    public final String getUserId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getUserId(context);
    }

    public final boolean isLessonStarted(Context context, int startLesson) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isLessonStarted(context, startLesson);
    }

    public final void resetLessonProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().resetLessonProgress(context);
    }

    public final void putBooleanPreference(Context context, String key, boolean value) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A null key writes nothing and raises nothing. Every other preference writer here passes
        // key through Intrinsics.checkNotNullParameter instead.
        if (key != null) {
            PreferenceStore.INSTANCE.get().putBooleanPreference(context, key, value);
        }
    }

    /**
     * Hands the list to the database to be sorted. No context is needed.
     */
    public final void sortCharacterGroups(ArrayList<CharacterEntry> arrayHanzi) {
        Intrinsics.checkNotNullParameter(arrayHanzi, "arrayHanzi");
        HanziDatabase.INSTANCE.get().sortCharacterGroups(arrayHanzi);
    }

    public final String getRefreshToken(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getRefreshToken(context);
    }

    /**
     * Sends only the refresh token and no access token. Request code 3 marks the replies.
     */
    public final void refreshAccessToken(String refreshToken, final OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        ApiClient.INSTANCE.get().refreshAccessToken(refreshToken, new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 3, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 3, new String());
            }
        });
    }

    public final boolean isAdsRemoved(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isAdsRemoved(context);
    }

    public final int getThemeIndex(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getThemeIndex(context);
    }

    public final void setTutorialViewed(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses the same literal key, tutorialViewed, that isTutorialViewed reads, so after this
        // call it returns true.
        PreferenceStore.INSTANCE.get().setFlag(context, "tutorialViewed");
    }

    public final String getServiceToken(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getServiceToken(context);
    }

    /**
     * A sentence record by number and script. findWordSpellExperience calls it with its id and the
     * negated traditional flag.
     */
    public final CharacterRecord getAudioRecord(Context context, int strokeCount, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getAudioRecord(context, strokeCount, isSimplified);
    }

    public final boolean isSyncEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isSyncEnabled(context);
    }

    public final void resetPassword(String email, Context context, OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        // Authenticated, with request code 11 on both callback paths.
        ApiClient.INSTANCE.get().resetPassword(email, getAccessToken(context), new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 11, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 11, new String());
            }
        });
    }

    public final void setFlag(Context context, String tutorialViewed) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Raw flag setter. The one-shot prompts and tutorials below pass their own literal keys to
        // PreferenceStore.setFlag in the same way.
        PreferenceStore.INSTANCE.get().setFlag(context, tutorialViewed);
    }

    public final JSONArray exportAchievements(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportAchievements(context);
    }

    public final String getDeviceId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getDeviceId(context);
    }

    /**
     * The audio reference the database keeps for a word object.
     */
    public final String getCharacterAudio(Context context, ChineseCharacter chineseCharacter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chineseCharacter, "chineseCharacter");
        return HanziDatabase.INSTANCE.get().getCharacterAudio(context, chineseCharacter);
    }

    public final boolean isDailyReminderEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isDailyReminderEnabled(context);
    }

    /**
     * Passes both flags to the database unchanged.
     */
    public final void shuffleCharacters(Context context, boolean shuffle, boolean background) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().shuffleCharacters(context, shuffle, background);
    }

    public final void setLanguageKey(Context context, String languageKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(languageKey, "languageKey");
        PreferenceStore.INSTANCE.get().setLanguageKey(context, languageKey);
    }

    public final int getAccountType(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getAccountType(context);
    }

    public final String getPushId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getPushId(context);
    }

    /**
     * A record by audio id and script. getAudioRecordById$default can set isSimplified to false.
     */
    public final CharacterRecord getAudioRecordById(Context context, String audioId, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioId, "audioId");
        return HanziDatabase.INSTANCE.get().getAudioRecordById(context, audioId, isSimplified);
    }

    public final boolean isLessonFinished(Context context, int globalLessonOrder) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isLessonFinished(context, globalLessonOrder);
    }

    public final void registerWithApple(String appleUserId, String appleToken, String email, String name, String oneSignalId, String language, String newsletter, Context context, OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(appleUserId, "appleUserId");
        Intrinsics.checkNotNullParameter(appleToken, "appleToken");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(oneSignalId, "oneSignalId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(newsletter, "newsletter");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        // Sign-up through an external identity: the account fields and the current access token go
        // to ApiClient. Request code 5 marks the replies.
        ApiClient.INSTANCE.get().registerWithApple(appleUserId, appleToken, email, name, oneSignalId, language, newsletter, getAccessToken(context), new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 5, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 5, new String());
            }
        });
    }

    /**
     * email is not passed to Intrinsics.checkNotNullParameter here, unlike the color setters, which check their string.
     */
    public final void setUserEmail(Context context, String email) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setUserEmail(context, email);
    }

    /**
     * Adds item number to the named game table. markTargetMastered, markAnswered, markCompleted,
     * saveBestScore and saveGameProgress forward here.
     */
    public final void addGameItem(Context context, String tablename, int number) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tablename, "tablename");
        HanziDatabase.INSTANCE.get().addGameItem(context, tablename, number);
    }

    public final ArrayList<ChineseCharacter> getStarredCharacters(Context context, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getStarredCharacters(context, isSimplified);
    }

    public final ArrayList<ChineseCharacter> getRelatedCharacters(Context context, String simplified, boolean useReverse) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(simplified, "simplified");
        return HanziDatabase.INSTANCE.get().getRelatedCharacters(context, simplified, useReverse);
    }

    public final boolean isGridVisible(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isGridVisible(context);
    }

    public final void register(String email, String name, String password, String oneSignalId, String language, String newsletter, Context context, OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(oneSignalId, "oneSignalId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(newsletter, "newsletter");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        // Sign-up with email and password, authenticated by the current token. Request code 6.
        ApiClient.INSTANCE.get().register(email, name, password, oneSignalId, language, newsletter, getAccessToken(context), new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 6, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 6, new String());
            }
        });
    }

    public final void updateUserProfile(String name, String oneSignalId, String language, String newsletter, String settingsData, Context context, OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(oneSignalId, "oneSignalId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(newsletter, "newsletter");
        Intrinsics.checkNotNullParameter(settingsData, "settingsData");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        // Profile update with settingsData included. Request code 12.
        ApiClient.INSTANCE.get().updateUserProfile(name, oneSignalId, language, newsletter, settingsData, getAccessToken(context), new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 12, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 12, new String());
            }
        });
    }

    /**
     * The only import here that declares JSONException, so callers must catch it or declare it.
     * The table name goes to the database as given.
     */
    public final void importTable(Context context, String tablename, JSONArray array) throws JSONException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tablename, "tablename");
        Intrinsics.checkNotNullParameter(array, "array");
        HanziDatabase.INSTANCE.get().importTable(context, tablename, array);
    }

    public final ArrayList<String> getTableNames(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getTableNames(context);
    }

    public final int getSubscriptionType(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getSubscriptionType(context);
    }

    public final int getAudioPosition(Context context, String audio) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audio, "audio");
        return HanziDatabase.INSTANCE.get().getAudioPosition(context, audio);
    }

    public final boolean isLessonPerfect(Context context, int globalLessonOrder) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isLessonPerfect(context, globalLessonOrder);
    }

    public final void registerWithGoogle(String googleToken, String email, String name, String oneSignalId, String language, String newsletter, Context context, OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(googleToken, "googleToken");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(oneSignalId, "oneSignalId");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(newsletter, "newsletter");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        // Sign-up with an external identity token. Request code 4, which no other request here
        // uses.
        ApiClient.INSTANCE.get().registerWithGoogle(googleToken, email, name, oneSignalId, language, newsletter, getAccessToken(context), new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 4, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 4, new String());
            }
        });
    }

    /**
     * The second argument is not passed to Intrinsics.checkNotNullParameter, unlike the color setters.
     */
    public final void setUserName(Context context, String joke) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setUserName(context, joke);
    }

    /**
     * Adds progress to the database.
     */
    public final void addProgress(Context context, int progress) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().addProgress(context, progress);
    }

    /**
     * Fills or replaces the given list from the database. The list that is returned is the one the
     * caller should use.
     */
    public final ArrayList<Word> loadWords(Context context, ArrayList<Word> list) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().loadWords(context, list);
    }

    /**
     * Counts recorded items in a game table. isLocked treats a count of 0 as locked, and
     * getGameCount forwards here.
     */
    public final int getCompletedCount(Context context, String tablename) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tablename, "tablename");
        return HanziDatabase.INSTANCE.get().getCompletedCount(context, tablename);
    }

    public final int getAudioPlayCount(Context context, String audioId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioId, "audioId");
        return HanziDatabase.INSTANCE.get().getAudioPlayCount(context, audioId);
    }

    public final boolean isLessonReviewed(Context context, int globalLessonOrder) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isLessonReviewed(context, globalLessonOrder);
    }

    public final void setCurrentLesson(Context context, int currentLesson) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setCurrentLesson(context, currentLesson);
    }

    public final void updateLessonProgress(Context context, int currentLevel, int globalLessonOrder) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().updateLessonProgress(context, currentLevel, globalLessonOrder);
    }

    public final void saveCharacterProgress(Context context, int id, ChineseCharacter chineseCharacter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chineseCharacter, "chineseCharacter");
        // Bit 8 marks the fourth argument (context 1, id 2, chineseCharacter 4) as left to its
        // default, which is why null stands in its place. markCharacterLearned instead passes its
        // own fourth value.
        HanziDatabase.saveCharacterProgress$default(HanziDatabase.INSTANCE.get(), context, id, chineseCharacter, null, 8, null);
    }

    public final JSONArray exportProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportProgress(context);
    }

    public final String getPrimaryColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getPrimaryColor(context);
    }

    /**
     * Records of one category in the chosen script, placed into list.
     */
    public final ArrayList<CharacterRecord> getRecordsByCategory(Context context, int categoryId, boolean isSimplified, ArrayList<CharacterRecord> list) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getRecordsByCategory(context, categoryId, isSimplified, list);
    }

    /**
     * Checks by simplified string. isMastered near the end uses an overload that checks by int id.
     */
    public final boolean isCharacterLearned(Context context, String simplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(simplified, "simplified");
        return HanziDatabase.INSTANCE.get().isCharacterLearned(context, simplified);
    }

    public final void setLessonScore(Context context, int currentLevel, int globalLessonOrder) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().setLessonScore(context, currentLevel, globalLessonOrder);
    }

    /**
     * Restores progress from JSON. exportProgress produces an array of the same kind.
     */
    public final void importProgress(Context context, JSONArray array) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(array, "array");
        HanziDatabase.INSTANCE.get().importProgress(context, array);
    }

    public final void importAchievements(Context context, JSONArray array) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(array, "array");
        HanziDatabase.INSTANCE.get().importAchievements(context, array);
    }

    public final JSONArray exportExams(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportExams(context);
    }

    public final int getUnlockedCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getUnlockedCount(context);
    }

    public final int getExamCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getExamCount(context);
    }

    public final boolean isOutlineVisible(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isOutlineVisible(context);
    }

    public final void incrementLaunchCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().incrementLaunchCount(context);
    }

    /**
     * Database unlock by id. saveTrophy and isTrophyUnlocked use preferences instead.
     */
    public final void unlockAchievement(Context context, String achievementId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(achievementId, "achievementId");
        HanziDatabase.INSTANCE.get().unlockAchievement(context, achievementId);
    }

    public final void clearCache(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearCache(context);
    }

    public final JSONArray exportStories(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportStories(context);
    }

    public final Exam getExam(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getExam(context, id);
    }

    /**
     * Stroke count with two script flags. getStrokeCount$default sets isSimplified to true and
     * useTraditional to false.
     */
    public final int getStrokeCount(Context context, ChineseCharacter chineseCharacter, boolean isSimplified, boolean useTraditional) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chineseCharacter, "chineseCharacter");
        return HanziDatabase.INSTANCE.get().getStrokeCount(context, chineseCharacter, isSimplified, useTraditional);
    }

    /**
     * gameValue is not null-checked here, unlike tableGame.
     */
    public final boolean isGameValueSaved(Context context, String tableGame, String gameValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tableGame, "tableGame");
        return HanziDatabase.INSTANCE.get().isGameValueSaved(context, tableGame, gameValue);
    }

    /**
     * Deletes one key. clearTutorialViewed uses the same PreferenceStore call with a fixed key.
     */
    public final void removePreference(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        PreferenceStore.INSTANCE.get().removePreference(context, key);
    }

    public final void setDifficulty(Context context, int difficulty) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setDifficulty(context, difficulty);
    }

    public final void clearHistory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearHistory(context);
    }

    public final JSONArray exportLessons(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportLessons(context);
    }

    public final JSONArray exportGames(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportGames(context);
    }

    /**
     * Returns the database's boolean result of the insert.
     */
    public final boolean addGameValue(Context context, String tableGame, String value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tableGame, "tableGame");
        return HanziDatabase.INSTANCE.get().addGameValue(context, tableGame, value);
    }

    public final void incrementSessionCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().incrementSessionCount(context);
    }

    public final void enableDemoMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().enableDemoMode(context);
    }

    public final void clearSearchHistory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearSearchHistory(context);
    }

    public final int getAvatarIndex(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getAvatarIndex(context);
    }

    /**
     * Ids of all starred words. getFavoriteCount builds this list just to take its size.
     */
    public final ArrayList<Integer> getStarredWordIds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getStarredWordIds(context);
    }

    public final ArrayList<Integer> getStarredListIds(Context context, int listId) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getStarredListIds(context, listId);
    }

    /**
     * Ids of failed words. getFailedOrder returns this list and getFailedCharacters turns it into
     * word objects.
     */
    public final ArrayList<Integer> getFailedWords(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getFailedWords(context);
    }

    public final int getFirstPendingId(Context context, String tableName, int offset) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        return HanziDatabase.INSTANCE.get().getFirstPendingId(context, tableName, offset);
    }

    public final int getSentenceCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getSentenceCount(context);
    }

    public final int getStoryCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getStoryCount(context);
    }

    /**
     * The game's resolveGameId passes its content type here: 1 (by table) words, 2 (by category)
     * sentences, 3 (by level) story parts, as contentType does in initGameData. Each returns a
     * random id of an item that holds the given hanzi, or 0.
     */
    public final int getRandomIdByTable(Context context, String hanzi) {
        // Forwards to the database's word lookup by text, not by table; the name is kept for its
        // game callers.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hanzi, "hanzi");
        return HanziDatabase.INSTANCE.get().getRandomWordIdByText(context, hanzi);
    }

    public final int getRandomIdByCategory(Context context, String hanzi) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hanzi, "hanzi");
        // Forwards to the database's sentence lookup by text.
        return HanziDatabase.INSTANCE.get().getRandomSentenceIdByText(context, hanzi);
    }

    public final int getRandomIdByLevel(Context context, String hanzi) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hanzi, "hanzi");
        // Forwards to the database's story-item lookup by text.
        return HanziDatabase.INSTANCE.get().getRandomStoryItemIdByText(context, hanzi);
    }

    public final boolean isNextButtonManual(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isNextButtonManual(context);
    }

    public final long getGameSpeed(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getGameSpeed(context);
    }

    public final boolean isGamesHelpEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isGamesHelpEnabled(context);
    }

    public final int getPinyinMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getPinyinMode(context);
    }

    public final boolean isFullScreenEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isFullScreenEnabled(context);
    }

    public final long getLastPlayedTime(Context context, String gameKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gameKey, "gameKey");
        return PreferenceStore.INSTANCE.get().getLastPlayedTime(context, gameKey);
    }

    public final void updateLastPlayed(Context context, String gameKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gameKey, "gameKey");
        PreferenceStore.INSTANCE.get().updateLastPlayed(context, gameKey);
    }

    /**
     * startPlayTime goes to PreferenceStore, which adds the played time under gameKey.
     * getLastPlayedTime and updateLastPlayed use the same key.
     */
    public final void addPlayedTime(Context context, String gameKey, long startPlayTime) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gameKey, "gameKey");
        PreferenceStore.INSTANCE.get().addPlayedTime(context, gameKey, startPlayTime);
    }

    /**
     * Stores the script choice the game's help button just flipped. The caller flips its own flag
     * first, so the stored setting is flipped the same way.
     */
    public final void saveHelpState(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // It calls toggleTraditional, so each call flips the stored script setting, and two calls
        // in a row restore it.
        PreferenceStore.INSTANCE.get().toggleTraditional(context);
    }

    /**
     * Pronunciation of a word for a script. isKatakana and allCharacters go to the database
     * unchanged.
     */
    public final String getPronunciation(Context context, boolean isSimplified, ChineseCharacter chineseCharacter, boolean isKatakana, boolean allCharacters) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chineseCharacter, "chineseCharacter");
        return HanziDatabase.INSTANCE.get().getPronunciation(context, isSimplified, chineseCharacter, isKatakana, allCharacters);
    }

    public final boolean isHintEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isHintEnabled(context);
    }

    public final void incrementReviewCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().incrementReviewCount(context);
    }

    public final void completeLesson(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().completeLesson(context, id);
    }

    public final void clearFavorites(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearFavorites(context);
    }

    public final void leaveGroup(String groupId, String appId, Context context, OnNetworkDataListener onNetworkDataListener) {
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onNetworkDataListener, "onNetworkDataListener");
        // Authenticated. GroupLeaveCallback gets the listener and this repository.
        ApiClient.INSTANCE.get().leaveGroup(groupId, appId, getAccessToken(context), new GroupLeaveCallback(onNetworkDataListener, this));
    }

    public final JSONArray exportStatistics(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportStatistics(context);
    }

    /**
     * The query behind sentencesOf. list is filled and returned, and trad selects the script.
     */
    public final ArrayList<CharacterRecord> getExampleRecords(Context context, ChineseCharacter chineseCharacter, boolean isKatakana, ArrayList<CharacterRecord> list, boolean allWords, boolean trad) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chineseCharacter, "chineseCharacter");
        return HanziDatabase.INSTANCE.get().getExampleRecords(context, chineseCharacter, isKatakana, list, allWords, trad);
    }

    public final boolean isQuizTimerEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isQuizTimerEnabled(context);
    }

    public final void putTimestamp(Context context, String key, long value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        PreferenceStore.INSTANCE.get().putTimestamp(context, key, value);
    }

    public final void resetLesson(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().resetLesson(context, id);
    }

    public final void setLocale(Context context, Locale locale) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(locale, "locale");
        PreferenceStore.INSTANCE.get().setLocale(context, locale);
    }

    /**
     * Counts characters with a given stroke count. countLearnedByStrokes counts only the learned
     * ones.
     */
    public final int countCharactersByStrokes(Context context, int strokeCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().countCharactersByStrokes(context, strokeCount);
    }

    public final int getGameItemValue(Context context, String tablename, int number) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tablename, "tablename");
        return HanziDatabase.INSTANCE.get().getGameItemValue(context, tablename, number);
    }

    public final int getLessonIdByOrder(Context context, int order) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLessonIdByOrder(context, order);
    }

    public final boolean isReviewModeEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isReviewModeEnabled(context);
    }

    public final void importStories(Context context, JSONArray array) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(array, "array");
        HanziDatabase.INSTANCE.get().importStories(context, array);
    }

    public final void markLessonViewed(Context context, int pos) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().markLessonViewed(context, pos);
    }

    public final void clearLoginData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().clearLoginData(context);
    }

    public final int getTotalCharacterCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getTotalCharacterCount(context);
    }

    public final int getCompletedLessonCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getCompletedLessonCount(context);
    }

    public final ArrayList<Integer> getLessonCharacterIds(Context context, int order) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLessonCharacterIds(context, order);
    }

    public final boolean isExampleAudioEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isExampleAudioEnabled(context);
    }

    /**
     * saveLevel forwards here, and getCurrentLevel reads the same store.
     */
    public final void setCurrentLevel(Context context, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setCurrentLevel(context, value);
    }

    public final void resetAchievements(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().resetAchievements(context);
    }

    public final void changePassword(String email, String password1, String password2, Context context, OnNetworkDataListener listener) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password1, "password1");
        Intrinsics.checkNotNullParameter(password2, "password2");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "onNetworkDataListener");
        // Authenticated. Both password fields go to ApiClient, and request code 10 marks the
        // replies.
        ApiClient.INSTANCE.get().changePassword(email, password1, password2, getAccessToken(context), new o2.e_2() {
            @Override
            public void a(m2.a_2 anError) {
                Intrinsics.checkNotNullParameter(anError, "anError");
                ChineseRepository.dispatchError(ChineseRepository.this, anError);
                listener.onError(anError, 10, new String());
            }

            @Override
            public void b(String response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ChineseRepository.dispatchResponse(ChineseRepository.this, response);
                listener.onResponse(response, 10, new String());
            }
        });
    }

    public final int countLearnedByStrokes(Context context, int strokes) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().countLearnedByStrokes(context, strokes);
    }

    public final int getCompletedStoryCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getCompletedStoryCount(context);
    }

    public final ArrayList<ChineseCharacter> getCharactersForList(Context context, int id, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getCharactersForList(context, id, isSimplified);
    }

    public final boolean isKeyboardVisible(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isKeyboardVisible(context);
    }

    /**
     * setPrimaryColor, setSecondaryColor, setAccentColor, setBackgroundColor and setTextColor all
     * reject a null colour through checkNotNullParameter before writing preferences.
     */
    public final void setPrimaryColor(Context context, String color) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(color, "color");
        PreferenceStore.INSTANCE.get().setPrimaryColor(context, color);
    }

    public final void setDailyGoal(Context context, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setDailyGoal(context, value);
    }

    public final int getAppVersionCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getAppVersionCode(context);
    }

    public final ArrayList<Integer> getLearnedCharacterIds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLearnedCharacterIds(context);
    }

    public final JSONArray exportLessonProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportLessonProgress(context);
    }

    /**
     * The array is filled and returned in the same way as loadWords.
     */
    public final ArrayList<StarredList> loadStarredLists(Context context, ArrayList<StarredList> array) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(array, "array");
        return HanziDatabase.INSTANCE.get().loadStarredLists(context, array);
    }

    public final boolean isFlashcardShuffleEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isFlashcardShuffleEnabled(context);
    }

    public final void setSecondaryColor(Context context, String color) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(color, "color");
        PreferenceStore.INSTANCE.get().setSecondaryColor(context, color);
    }

    public final void completeStory(Context context, String storyId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(storyId, "storyId");
        HanziDatabase.INSTANCE.get().completeStory(context, storyId);
    }

    public final boolean isAppUpdated(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isAppUpdated(context);
    }

    public final int getAchievementCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getAchievementCount(context);
    }

    public final ArrayList<Integer> getUnlockedLevelIds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getUnlockedLevelIds(context);
    }

    public final JSONArray exportGameScores(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportGameScores(context);
    }

    public final boolean isHandwritingEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isHandwritingEnabled(context);
    }

    public final void setAccentColor(Context context, String color) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(color, "color");
        PreferenceStore.INSTANCE.get().setAccentColor(context, color);
    }

    public final void setUserLevel(Context context, int level) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setUserLevel(context, level);
    }

    public final boolean isFlagSet(Context context, String statusName) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isFlagSet(context, statusName);
    }

    /**
     * isReview is passed unchanged. findCharacter(context, id, isTraditional) and
     * getFailedCharacters always pass false.
     */
    public final ChineseCharacter getCharacterById(Context context, int id, boolean isReview) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getCharacterById(context, id, isReview);
    }

    public final long getLongPreference(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.INSTANCE.get().getLongPreference(context, key);
    }

    public final JSONArray exportAudioProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportAudioProgress(context);
    }

    public final boolean isLessonLocked(Context context, int globalLessonOrder) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isLessonLocked(context, globalLessonOrder);
    }

    public final void setBackgroundColor(Context context, String color) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(color, "color");
        PreferenceStore.INSTANCE.get().setBackgroundColor(context, color);
    }

    public final void setTextScale(Context context, float scale) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setTextScale(context, scale);
    }

    /**
     * Preference check. hasTrophy forwards here and saveTrophy writes the same store.
     */
    public final boolean isTrophyUnlocked(Context context, String keyTrofeo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(keyTrofeo, "keyTrofeo");
        return PreferenceStore.INSTANCE.get().isTrophyUnlocked(context, keyTrofeo);
    }

    /**
     * The same arguments as findCharacter, but a different database method.
     */
    public final ChineseCharacter findCharacterBySimplified(Context context, String characterSimplified, boolean useReverse) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(characterSimplified, "characterSimplified");
        return HanziDatabase.INSTANCE.get().findCharacterBySimplified(context, characterSimplified, useReverse);
    }

    /**
     * Reads a string preference. itemId and storyName go to PreferenceStore unchecked and may be
     * null.
     */
    public final String resolveStringPreference(Context context, String key, String itemId, String storyName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.INSTANCE.get().resolveStringPreference(context, key, itemId, storyName);
    }

    /**
     * Fills the list with stories for id.
     */
    public final ArrayList<Story> loadStories(Context context, ArrayList<Story> list, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().loadStories(context, list, id);
    }

    public final boolean isLessonUnlocked(Context context, int globalLessonOrder) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isLessonUnlocked(context, globalLessonOrder);
    }

    public final void setTextColor(Context context, String color) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(color, "color");
        PreferenceStore.INSTANCE.get().setTextColor(context, color);
    }

    /**
     * Only PreferenceStore is told, and no range check is made here.
     */
    public final void setTargetLevel(Context context, int level) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setTargetLevel(context, level);
    }

    public final boolean isAccountDeleted(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isAccountDeleted(context);
    }

    /**
     * key is not passed to Intrinsics.checkNotNullParameter here, although getStringPreference checks its key.
     */
    public final String getTextPreference(Context context, String key, boolean joke) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getTextPreference(context, key, joke);
    }

    public final JSONArray exportHanziData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().exportHanziData(context);
    }

    public final boolean isSlowAudioEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isSlowAudioEnabled(context);
    }

    public final void setPromoCode(Context context, String code) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(code, "code");
        PreferenceStore.INSTANCE.get().setPromoCode(context, code);
    }

    public final void setReverseMode(Context context, boolean useReverse) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setReverseMode(context, useReverse);
    }

    public final boolean isEmailVerified(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isEmailVerified(context);
    }

    public final Story getStory(Context context, String storyId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(storyId, "storyId");
        return HanziDatabase.INSTANCE.get().getStory(context, storyId);
    }

    public final boolean isZhuyinEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isZhuyinEnabled(context);
    }

    public final void setFontSize(Context context, int fontSize) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setFontSize(context, fontSize);
    }

    /**
     * Although it sounds like a setting, this writes to the database, not to preferences.
     */
    public final void setStrokesEnabled(Context context, boolean strokes) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().setStrokesEnabled(context, strokes);
    }

    public final void resetExamProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().resetExamProgress(context);
    }

    public final ArrayList<ChineseCharacter> getReviewCharacters(Context context, boolean isSimplified) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getReviewCharacters(context, isSimplified);
    }

    public final String getSecondaryColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getSecondaryColor(context);
    }

    public final StoryItem getStoryItem(Context context, int startLesson) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getStoryItem(context, startLesson);
    }

    public final boolean isTableItemPresent(Context context, String tableName, int challenge) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        return HanziDatabase.INSTANCE.get().isTableItemPresent(context, tableName, challenge);
    }

    /**
     * Saves sync progress locally. An overload of the same name near the end takes exerciseType
     * and id, and marks a word as learned instead.
     */
    public final void saveProgress(Context context, String appId, String progressData, float date, int pos, int count, long name, int wordLength, String platform) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(progressData, "progressData");
        Intrinsics.checkNotNullParameter(platform, "platform");
        HanziDatabase.INSTANCE.get().saveProgress(context, appId, progressData, date, pos, count, name, wordLength, platform);
    }

    public final void resetCharacterProgress(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().resetCharacterProgress(context);
    }

    /**
     * The size of the HSK word list the story games are scored against.
     */
    public final int getHskWordCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getHskWordCount(context);
    }

    public final int getHskLevel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getHskLevel(context);
    }

    /**
     * 2 or 3, the HSK vocabulary standard in use; switchHskVersion changes it.
     */
    public final int getHskVersion(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getHskVersion(context);
    }

    /**
     * Changes the HSK version in preferences. shouldShowHskV3Onboarding reads it once the version
     * is 3.
     */
    public final void switchHskVersion(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().switchHskVersion(context);
    }

    public final int getSortMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getSortMode(context);
    }

    public final void setSortMode(Context context, int sortMode) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setSortMode(context, sortMode);
    }

    /** Moves the list order on to the next sort mode: pinyin, oldest first, newest first. */
    public final void toggleSort(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Reads before writing, so each call moves the mode one step. attachView forwards here, so
        // each attach also moves it on.
        setSortMode(context, SortHelper.INSTANCE.mapModeToIndex(getSortMode(context)));
    }

    /** The order of the character grid: 4 by audio, any other value by id. */
    public final int getCleanup(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Stored under the literal key setting.viewMode. toggleCleanup writes that key, and
        // getListMode forwards here.
        return PreferenceStore.INSTANCE.get().getIntPreference(context, "setting.viewMode");
    }

    /** Switches the character grid between the id and the audio order. */
    public final void toggleCleanup(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // toggleViewMode maps the current value to the next one, and the result is written
        // straight to PreferenceStore under the same key.
        PreferenceStore.INSTANCE.get().putIntPreference(context, "setting.viewMode", SortHelper.INSTANCE.toggleViewMode(getCleanup(context)));
    }

    /** Lets the dictionary tutorial show again. Same literal key as isTutorialViewed. */
    public final void clearTutorialViewed(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().removePreference(context, "flag.tutorialViewed");
    }

    /** True while the tutorial under this key has not been shown yet. */
    public final boolean shouldShowTutorial(Context context, String tutorialKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A key never set counts as unseen, so a new tutorial key shows on its first check.
        // hasSeenTutorial(context, key) and isTutorialPending are this answer and its negation.
        return !PreferenceStore.INSTANCE.get().isFlagSet(context, tutorialKey);
    }

    /** Records the tutorial under this key as seen, so shouldShowTutorial answers false. */
    public final void markTutorialSeen(Context context, String tutorialKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        // After this call shouldShowTutorial returns false for this key.
        PreferenceStore.INSTANCE.get().setFlag(context, tutorialKey);
    }

    /** True once the database file of the current vocabulary exists on the device. */
    public final boolean isDatabaseInstalled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Checks only that the file exists. It does not open the database or check its schema.
        // isDatabaseReady asks HanziDatabase instead.
        return context.getDatabasePath(DatabaseSelector.INSTANCE.getDbName()).exists();
    }

    public final void removeWordFromList(Context context, int listId, int wordId) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().removeWordFromList(context, listId, wordId);
    }

    /**
     * Opens the word dictionary as a new screen; oneHanziOnly makes it list single hanzi only.
     * The screen is named by class name, so the data layer does not depend on the screens.
     */
    public final void openDictionary(Activity activity, boolean oneHanziOnly) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // setClassName(Context, String) takes the package from activity, so the named screen must
        // belong to this app's package; otherwise startActivity throws ActivityNotFoundException.
        Intent intent = new Intent().setClassName(activity, "com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView");
        // The flag goes in under the key KEY_ONE_HANZI_ONLY, which the dictionary screen reads.
        intent.putExtra("KEY_ONE_HANZI_ONLY", oneHanziOnly);
        activity.startActivity(intent);
    }

    public final int getTotalXp(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getTotalXp(context);
    }

    /**
     * xp is added in PreferenceStore. getTotalScore reads the total through getTotalXp.
     */
    public final void addXp(Context context, int xp) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().addXp(context, xp);
    }

    /**
     * Preferences only, like isTrophyUnlocked; the AchievementsUnlocked rows are not touched.
     */
    public final void saveTrophy(Context context, String keyTrofeo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(keyTrofeo, "keyTrofeo");
        // keyTrofeo is null-checked. isTrophyUnlocked and hasTrophy read the same preference
        // store.
        PreferenceStore.INSTANCE.get().saveTrophy(context, keyTrofeo);
    }

    public final boolean isExamPassed(Context context, int type) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isExamPassed(context, type);
    }

    public final int getReadLessonsCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getReadLessonsCount(context);
    }

    public final boolean isNewbieLessonsCompleted(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isNewbieLessonsCompleted(context);
    }

    /**
     * Picture cards live in the database. isUnlockAllCardsEnabled is a separate preference switch.
     */
    public final boolean isPictureCardUnlocked(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isPictureCardUnlocked(context, id);
    }

    public final boolean canUnlockPictureCard(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().canUnlockPictureCard(context, id);
    }

    public final void setPictureCardUnlocked(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().setPictureCardUnlocked(context, id);
    }

    public final ArrayList<Integer> getUnlockedPictureCardIds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getUnlockedPictureCardIds(context);
    }

    /**
     * This writes PreferenceStore, while the unlocked cards themselves are database rows.
     */
    public final void setLastPictureCard(Context context, String id) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(id, "id");
        PreferenceStore.INSTANCE.get().setLastPictureCard(context, id);
    }

    /**
     * Decided in preferences by key. canShowSnackBarOnce passes 1 to canShowSnackBarTimes.
     */
    public final boolean canShowSnackBar(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.INSTANCE.get().canShowSnackBar(context, key);
    }

    public final boolean canShowSnackBarTimes(Context context, String key, int times) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.INSTANCE.get().canShowSnackBarTimes(context, key, times);
    }

    public final int getToneCount(Context context, int tone) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getToneCount(context, tone);
    }

    public final String getForcedTone(Context context, int tone) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().getForcedTone(context, tone);
    }

    public final int getAttemptCount(Context context, int id, int exerciseType) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getAttemptCount(context, id, exerciseType);
    }

    /**
     * Forwards to the sentence game counts in the database.
     */
    public final ArrayList<Integer> getRecentStats(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getSentenceGameCounts(context);
    }

    /**
     * Forwards to getFailureCount, the same call the later getFailureCount method makes.
     */
    public final int getPendingCount(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getFailureCount(context, id);
    }

    /**
     * Uses the int-id overload of isCharacterLearned. The earlier isCharacterLearned takes a
     * simplified string.
     */
    public final boolean isMastered(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isCharacterLearned(context, id);
    }

    /** The game is done for every row of its content table (Caracteres or Frases). */
    public final boolean isAvailable(Context context, String game, String table) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(game, "game");
        // Passes game and table to the database unchanged.
        return HanziDatabase.INSTANCE.get().isGameCompleted(context, game, table);
    }

    /** The game holds no item yet. */
    public final boolean isLocked(Context context, String game, String table) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(game, "game");
        // Counts recorded items in the game table named by game. Zero items means locked, and any
        // recorded item opens it.
        return HanziDatabase.INSTANCE.get().getCompletedCount(context, game) == 0;
    }

    public final boolean isSnackbarEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isSnackbarEnabled(context);
    }

    public final boolean isExerciseTypeEnabled(Context context, int exerciseType) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceStore.INSTANCE.get().isExerciseTypeEnabled(context, exerciseType);
    }

    /** The app has one theme. */
    public final int getThemeId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The result is a constant and does not depend on context or any setting.
        return R.style.AppTheme;
    }

    public final boolean isDatabaseReady(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().isDatabaseInstalled(context);
    }

    /** The schema version is the helper's own; version is the one the config expects. */
    public final void installDatabase(Context context, int version) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The whole install happens in HanziDatabase, using its own schema version.
        HanziDatabase.INSTANCE.get().installDatabase(context);
    }

    /** Opens the database, upgrading it if needed, and tells the listener how it went. */
    public final void checkDatabase(Context context, int version, HomeContract listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Only a RuntimeException is caught. An Error still propagates and reaches neither
        // listener method. Either onLoadFailed or onSyncStarted is called once, never both.
        try {
            HanziDatabase.INSTANCE.get().installDatabase(context);
        } catch (RuntimeException e) {
            e.printStackTrace();
            listener.onLoadFailed();
            return;
        }
        // Reached only after installDatabase returned normally.
        listener.onSyncStarted();
    }

    /** True once, on the first launch. */
    public final boolean shouldShowWelcome(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.Companion store = PreferenceStore.INSTANCE.get();
        // Both conditions must hold: first launch, and the flag not yet set. With isFirstLaunch
        // false the flag is never written.
        if (!store.isFirstLaunch(context) || store.isFlagSet(context, "welcomeShown")) {
            return false;
        }
        // The flag is written before true is returned, so a caller that then skips the screen
        // never gets true again.
        store.setFlag(context, "welcomeShown");
        return true;
    }

    /** True once, until the permission is granted. */
    public final boolean shouldAskNotificationPermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.Companion store = PreferenceStore.INSTANCE.get();
        // Either flag blocks the prompt. Granted is set by markNotificationPermissionGranted, and
        // asked is set just below, so the prompt comes at most once.
        if (store.isFlagSet(context, "notificationPermissionGranted") || store.isFlagSet(context, "notificationPermissionAsked")) {
            return false;
        }
        // Set as soon as true is returned, whatever the user then answers.
        store.setFlag(context, "notificationPermissionAsked");
        return true;
    }

    public final void markNotificationPermissionGranted(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.INSTANCE.get().setFlag(context, "notificationPermissionGranted");
    }

    /** True once, on the HSK 3.0 vocabulary. */
    public final boolean shouldShowHskV3Onboarding(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PreferenceStore.Companion store = PreferenceStore.INSTANCE.get();
        // Any version other than 3 returns false without writing, so switching to 3 later still
        // shows the onboarding once.
        if (store.getHskVersion(context) != 3 || store.isFlagSet(context, "TUTORIAL_HSK_V3_ONBOARDING")) {
            return false;
        }
        store.setFlag(context, "TUTORIAL_HSK_V3_ONBOARDING");
        return true;
    }

    public final boolean shouldInitSync(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses the same setting as isSyncEnabled.
        return PreferenceStore.INSTANCE.get().isSyncEnabled(context);
    }

    public final boolean shouldRefreshSync(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses the same stored state as hasPendingSync. markSyncPending and markSyncDone change
        // it.
        return PreferenceStore.INSTANCE.get().hasPendingSync(context);
    }

    /** The reminder channel exists while the daily reminder is on. */
    public final void scheduleReminders(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // With the reminder off nothing happens: no channel is created and no existing one is
        // removed here.
        if (PreferenceStore.INSTANCE.get().isDailyReminderEnabled(context)) {
            NotificationHelper.initChannel(context);
        }
    }

    public final boolean isUnlockAllCardsEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Stored under the literal key setting.unlockAllCards. areCardGamesUnlocked forwards here.
        return PreferenceStore.INSTANCE.get().isKeyEnabled(context, "setting.unlockAllCards");
    }

    /** The pro version is offered while the app is not pro. */
    public final boolean isUpgradeAvailable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Reads the static isProVersion field of Hsk2Application. context is checked but not
        // consulted.
        return !Hsk2Application.isProVersion;
    }

    public final void markMainTutorialShown(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Sets the flag named TUTORIAL_MAIN_ACTIVITY, which shouldShowTutorial(context,
        // "TUTORIAL_MAIN_ACTIVITY") would then read as seen.
        PreferenceStore.INSTANCE.get().setFlag(context, "TUTORIAL_MAIN_ACTIVITY");
    }

    public static final class Companion {

        /**
         * Private, so outside code can get a Companion only through the marker constructor, and
         * this class makes just the one, companion.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Static, so it can be called through the Companion field as well as the class name and
         * returns the same object either way.
         */
        public static ChineseRepository getInstance() {
            // The cast is needed because getLazyInstance() hands back a raw Lazy. The object it
            // yields is always the one Holder creates.
            return (ChineseRepository) ChineseRepository.getLazyInstance().getValue();
        }
    }


    /**
     * Counters are plain int preferences, so incrementCounter, saveRound and
     * incrementCounter$default all change what this returns.
     */
    public final int getCounter(Context context, String key) {
        return getIntPreference(context, key);
    }

    /**
     * Overload of getCompletedCount with no table. It counts learned characters, while the
     * two-argument form counts items in a game table.
     */
    public final int getCompletedCount(Context context) {
        return getLearnedCount(context);
    }

    public final int getTotalScore(Context context) {
        return getTotalXp(context);
    }

    /**
     * Forwards to getReviewedCount.
     */
    public final int getErrorCount(Context context) {
        return getReviewedCount(context);
    }

    /**
     * Loads all starred word ids just to count them, so the cost grows with the starred list.
     */
    public final int getFavoriteCount(Context context) {
        return getStarredWordIds(context).size();
    }

    public final int getStreak(Context context) {
        return getStreakDays(context);
    }

    /**
     * Same flag as isTutorialViewed and isTutorialShown. hasSeenTutorial(context, key) further
     * down checks a caller-given key instead.
     */
    public final boolean hasSeenTutorial(Context context) {
        return isTutorialViewed(context);
    }

    /**
     * isPremiumUser, checkPurchase and isPurchaseVerified all return isPremium, so they always
     * agree.
     */
    public final boolean isPremiumUser(Context context) {
        return isPremium(context);
    }

    public final boolean checkPurchase(Context context) {
        return isPremium(context);
    }

    /**
     * Same object as companion. As with instance and INSTANCE further down, its place in the file
     * matters only for the static initializers that run after lazyInstance.
     */
    public static final Companion Companion = companion;

    /**
     * Asks canShowSnackBarTimes with a limit of 1.
     */
    public final boolean canShowSnackBarOnce(Context context, String key) { return canShowSnackBarTimes(context, key, 1); }
    public final int getLevel(Context context) { return getCurrentLevel(context); }
    public final void saveLevel(Context context, int value) { setCurrentLevel(context, value); }
    /**
     * Forwards to the game-table count, not to the learned-character count that
     * getCompletedCount(Context) gives.
     */
    public final int getGameCount(Context context, String tablename) { return getCompletedCount(context, tablename); }
    public final boolean hasTrophy(Context context, String keyTrofeo) { return isTrophyUnlocked(context, keyTrofeo); }
    public final ArrayList<Integer> getUnlockedIds(Context context) { return getUnlockedPictureCardIds(context); }
    public final int getCount(Context context) { return getLearnedCount(context); }
    /**
     * Forwards to isGameItemCompleted with id as the item number.
     */
    public final boolean isEnabled(Context context, String tablename, int id) { return isGameItemCompleted(context, tablename, id); }

    /**
     * The same shared object as getInstance(), companion's getInstance() and the instance and
     * INSTANCE fields.
     */
    public static ChineseRepository get() {
        return getInstance();
    }

    /**
     * isHanziColorOn and isToneColored both read isTonesColorEnabled, which toggleHanziColor
     * flips.
     */
    public final boolean isHanziColorOn(Context context) {
        return isTonesColorEnabled(context);
    }

    public final boolean isToneColored(Context context) {
        return isTonesColorEnabled(context);
    }

    /**
     * isTraditionalOn and isTraditionalSetting both read the setting that toggleTraditional and
     * saveHelpState flip.
     */
    public final boolean isTraditionalOn(Context context) {
        return isTraditionalEnabled(context);
    }

    public final boolean isTraditionalSetting(Context context) {
        return isTraditionalEnabled(context);
    }

    /**
     * isPinyinOn, isPinyinEnabled and isBookmarkOn all read the setting that togglePinyin and
     * toggleBookmark flip.
     */
    public final boolean isPinyinOn(Context context) {
        return isPinyinVisible(context);
    }

    public final boolean isPinyinEnabled(Context context) {
        return isPinyinVisible(context);
    }

    public final boolean isAdminMode(Context context) {
        return isAdmin(context);
    }

    /**
     * Fixes useReverse to false, the same as findCharacter$default under mask 4.
     */
    public final ChineseCharacter findCharacter(Context context, String characterSimplified) {
        return findCharacter(context, characterSimplified, false);
    }

    public final ChineseCharacter findCharacterByText(Context context, String characterSimplified, boolean useReverse) {
        return findCharacter(context, characterSimplified, useReverse);
    }

    public final HanziInfo getRadical(Context context, String simplified) {
        return getHanziInfo(context, simplified);
    }

    /**
     * Only context and hanzi reach getConfusingWords.
     */
    public final ArrayList<ChineseCharacter> findConfusingWords(Context context, String hanzi, boolean isTraditional) {
        return getConfusingWords(context, hanzi);
    }

    public final ArrayList<Word> getLessons(Context context, String simplified) {
        return getWordsForCharacter(context, simplified);
    }

    public final Word findWord(Context context, String lessonTitle) {
        return getWordByLessonTitle(context, lessonTitle);
    }

    public final ArrayList<String> matchStrokes(Context context, StrokeData data) {
        return getStrokePaths(context, data);
    }

    /**
     * Each call advances the stored sort mode one step through toggleSort, so attaching twice
     * moves it two steps.
     */
    public final void attachView(Context context) {
        toggleSort(context);
    }

    public final int getSort(Context context) {
        return getSortMode(context);
    }

    public final boolean isTutorialShown(Context context) {
        return isTutorialViewed(context);
    }

    public final void clearTutorialShown(Context context) {
        clearTutorialViewed(context);
    }

    /**
     * Forwards to the preference-side rate decision.
     */
    public final boolean shouldAskReview(Context context) {
        return shouldShowRateDialog(context);
    }

    /** The one repository, as getInstance() gives it. */
    public static final ChineseRepository instance = getInstance();

    public final boolean isPurchaseVerified(Context context) { return isPremium(context); }

    /** Adds one to a game counter, such as CONTADOR_ACIERTOS_TONO; getCounter reads it. */
    public final void incrementCounter(Context context, String key) {
        // Reads, adds one and writes back, starting from whatever getIntPreference gives for a key
        // that was never written. At Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE, as
        // int arithmetic does in Java.
        putIntPreference(context, key, getIntPreference(context, key) + 1);
    }

    /** A game's statistics for its tutorial: the time played under timeKey and the right and wrong counters. */
    public final String getGameStats(Context context, String timeKey, String hitsKey, String failsKey) {
        // Played time is read from the key game.playedTime. followed by timeKey. Locale.US keeps
        // the numbers in ASCII digits: hits 12 and fails 3 give "… Right: 12. Wrong: 3."
        long playedTime = getLongPreference(context, "game.playedTime." + timeKey);
        return String.format(Locale.US, "Time played: %s. Right: %d. Wrong: %d.",
                timing.TimeFormatter.format(playedTime), getCounter(context, hitsKey), getCounter(context, failsKey));
    }

    /** Records a wrong answer to the word in the game of the exercise type; the failed-words mode plays these. */
    public final void registerFailure(Context context, int exerciseType, int id) {
        // addFailure takes id before exerciseType, the reverse of this method's own order. The
        // aliases addWrongAnswer, recordWrongAnswer, logWrongAnswer, updateResult,
        // saveWrongAnswer, recordMiss and applyPenalty all come through here.
        HanziDatabase.INSTANCE.get().addFailure(context, id, exerciseType);
    }
    /**
     * Forwards to registerFailure with the same argument order.
     */
    public final void addWrongAnswer(Context context, int exerciseType, int id) { registerFailure(context, exerciseType, id); }

    /** Records the word as learned after a first-attempt answer in the game of the exercise type. */
    public final void markCharacterLearned(Context context, int exerciseType, int id) {
        // Passes null for the word object and the literal Aprendido as the fourth value, so the
        // database identifies the word by id alone.
        HanziDatabase.INSTANCE.get().saveCharacterProgress(context, id, null, "Aprendido");
    }
    /**
     * Every success alias (addCorrectAnswer, awardPoints, saveProgress(context, int, int),
     * recordScore, registerSuccess, saveHits) ends in this same call.
     */
    public final void addCorrectAnswer(Context context, int exerciseType, int id) { markCharacterLearned(context, exerciseType, id); }

    public final void toggleHanziColor(Context context) {
        // Writes the negation straight to PreferenceStore under setting.tonesColor. Calling it
        // twice restores the first value.
        PreferenceStore.INSTANCE.get().putBooleanPreference(context, "setting.tonesColor", !isTonesColorEnabled(context));
    }

    /** The story reader's pinyin toggle. */
    public final boolean isBookmarkOn(Context context) { return isPinyinVisible(context); }
    /**
     * Flips the same setting that isBookmarkOn reads.
     */
    public final void toggleBookmark(Context context) { togglePinyin(context); }

    /** The story reader's auto-play toggle. */
    public final boolean isFavouriteOn(Context context) { return isAutoPlayEnabled(context); }
    /**
     * Flips auto-play. isFavouriteOn reads the result through isAutoPlayEnabled.
     */
    public final void toggleFavourite(Context context) { toggleAutoPlay(context); }

    /** The story reader's line with the sentence being played: shown while the translation setting is on. */
    public final boolean isShareOn(Context context) { return isTranslationVisible(context); }
    public final void toggleShare(Context context) {
        // Writes the negation of isTranslationVisible under setting.translation, straight to
        // PreferenceStore.
        PreferenceStore.INSTANCE.get().putBooleanPreference(context, "setting.translation", !isTranslationVisible(context));
    }

    /** Records a right answer to the item in the game of the exercise type, the counterpart of registerFailure. */
    public final void registerSuccess(Context context, int exerciseType, int id) { markCharacterLearned(context, exerciseType, id); }

    /**
     * Best score of one exam type from the database.
     */
    public final int getBestExamScore(Context context, int type) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getBestExamScore(context, type);
    }

    /** Stores one played round of the game; getGameScore reads the best of them. */
    public final void saveGameSession(Context context, long date, long playedTime, int gameId, boolean correct, int wrongAnswers) {
        // Passes date, playedTime, gameId, correct and wrongAnswers to the database in this order,
        // with no argument check.
        HanziDatabase.INSTANCE.get().addGameSession(context, date, playedTime, gameId, correct, wrongAnswers);
    }

    /** The word with this id; the game shows it in the script it chooses. */
    public final ChineseCharacter findCharacter(Context context, int id, boolean isTraditional) {
        // Looks up by id through getCharacterById with isReview false. Being an int overload, it
        // is chosen over findCharacter(Context, String, boolean) whenever an int is passed.
        return getCharacterById(context, id, false);
    }

    /** The word with all its meanings; words keep one meaning each in this edition. */
    public final ChineseCharacter findCharacterDetailed(Context context, int id, boolean isTraditional) {
        // Forwards to findCharacter(context, id, isTraditional), so it returns the same object
        // that lookup gives.
        return findCharacter(context, id, isTraditional);
    }

    /** The word at a 0-based position among the words of length characters. */
    public final ChineseCharacter findCharacter(Context context, int position, int length, boolean isTraditional) {
        // Four-argument overload that works by position among words of one length. Together with
        // pickAnswerId, a word's id turns into its position and back.
        return HanziDatabase.INSTANCE.get().getWordOfLength(context, position, length);
    }

    /** How many words have length characters. */
    public final int countCharacters(Context context, int length) {
        // Valid positions for findCharacter(context, position, length, …) run from 0 to this count
        // minus one.
        return HanziDatabase.INSTANCE.get().countWordsOfLength(context, length);
    }

    /** The position that findCharacter(context, position, length, …) gives the word with this id. */
    public final int pickAnswerId(Context context, int id, int length) {
        // Gives the position that findCharacter(context, position, length, …) turns back into this
        // word, when the word has that length.
        return HanziDatabase.INSTANCE.get().getPositionOfLength(context, id, length);
    }

    /**
     * getNextCharacter, loadCharacter and pickNextCharacter all end in findCharacter(context, id,
     * isTraditional). loadCharacter takes its arguments in a different order.
     */
    public final ChineseCharacter getNextCharacter(Context context, int id, boolean isTraditional) { return findCharacter(context, id, isTraditional); }
    public final ChineseCharacter loadCharacter(Context context, boolean isTraditional, int id) { return findCharacter(context, id, isTraditional); }

    /** Any word but the one with this id, drawn at random. */
    public final ChineseCharacter pickCharacter(Context context, int id) {
        // strokes is 0 and isSimplified true, so the drawn word comes from the database's lookup
        // with those two values.
        return getRandomCharacter(context, id, 0, true);
    }

    /**
     * A round is recorded as one increment of the counter under key.
     */
    public final void saveRound(Context context, String key) { incrementCounter(context, key); }
    /**
     * getSummary, getTrophyInfo, getStatsMessage and getGameSummary all return the same
     * getGameStats text.
     */
    public final String getSummary(Context context, String timeKey, String hitsKey, String failsKey) { return getGameStats(context, timeKey, hitsKey, failsKey); }
    public final String getTrophyInfo(Context context, String timeKey, String hitsKey, String failsKey) { return getGameStats(context, timeKey, hitsKey, failsKey); }
    public final void recordWrongAnswer(Context context, int exerciseType, int id) { registerFailure(context, exerciseType, id); }
    public final void logWrongAnswer(Context context, int exerciseType, int id) { registerFailure(context, exerciseType, id); }
    public final void updateResult(Context context, int exerciseType, int id) { registerFailure(context, exerciseType, id); }
    /**
     * awardPoints and saveProgress(context, exerciseType, id) mark the word learned, like
     * markCharacterLearned.
     */
    public final void awardPoints(Context context, int exerciseType, int id) { markCharacterLearned(context, exerciseType, id); }
    public final void saveProgress(Context context, int exerciseType, int id) { markCharacterLearned(context, exerciseType, id); }
    /** A hit of the multiple-choice game in the editions whose words carry several meanings. */
    public final void saveHits(Context context, int id) { markCharacterLearned(context, 1, id); }
    /**
     * isTargetMastered and isAlreadyAnswered check the same game table. markTargetMastered and
     * markAnswered write it through addGameItem.
     */
    public final boolean isTargetMastered(Context context, String tablename, int id) { return isGameItemCompleted(context, tablename, id); }
    public final void markTargetMastered(Context context, String tablename, int id) { addGameItem(context, tablename, id); }
    public final boolean isAlreadyAnswered(Context context, String tablename, int id) { return isGameItemCompleted(context, tablename, id); }
    public final void markAnswered(Context context, String tablename, int id) { addGameItem(context, tablename, id); }
    /** The admin long-press that opens the post generator. */
    public final boolean isGenerateEnabled(Context context) { return isAdmin(context); }
    /**
     * Forwards to isAdmin, like isGenerateEnabled.
     */
    public final boolean isLongPressEnabled(Context context) { return isAdmin(context); }
    /**
     * isCompleted reads, and markCompleted records, the same game-table entry.
     */
    public final boolean isCompleted(Context context, String tablename, int id) { return isGameItemCompleted(context, tablename, id); }
    public final void markCompleted(Context context, String tablename, int id) { addGameItem(context, tablename, id); }

    /** The one repository, under the name the Pro screen reads it by. */
    public static final ChineseRepository INSTANCE = getInstance();

    /** Keeps the state of the running promo and the coupon it came with. */
    public final unnamed.LocaleManager getService() {
        // Returns LocaleManager's own shared instance; this repository keeps no reference to it.
        return unnamed.LocaleManager.getInstance();
    }

    // The options of the settings screen, each a flag under its own key, off until switched on.

    private boolean isOptionSet(Context context, String option) {
        // The key is setting.option followed by the option name, so X reads setting.optionX and OZ
        // reads setting.optionOZ.
        return isKeyEnabled(context, "setting.option" + option);
    }

    private void switchOption(Context context, String option) {
        // Read-then-write through putBooleanPreference, so each call flips the flag once and two
        // calls restore it.
        putBooleanPreference(context, "setting.option" + option, !isOptionSet(context, option));
    }

    /**
     * Each getter is paired with the setter just below it by option key, not by the letter in the
     * method names: setOptionB flips setting.optionY, which isLabelYActive reads.
     */
    public final boolean isLabelXActive(Context context) { return isOptionSet(context, "X"); }
    public final void setOptionX(Context context) { switchOption(context, "X"); }
    public final boolean isLabelYActive(Context context) { return isOptionSet(context, "Y"); }
    /**
     * Flips option Y, the key isLabelYActive reads.
     */
    public final void setOptionB(Context context) { switchOption(context, "Y"); }
    public final boolean isLabelZActive(Context context) { return isOptionSet(context, "Z"); }
    /**
     * Flips option Z, the key isLabelZActive reads. isOptionZActive uses OZ, a different key.
     */
    public final void setOptionC(Context context) { switchOption(context, "Z"); }
    public final boolean isLabelCActive(Context context) { return isOptionSet(context, "C"); }
    /**
     * Flips option C, the key isLabelCActive reads.
     */
    public final void setOptionE(Context context) { switchOption(context, "C"); }
    public final boolean isLabelGActive(Context context) { return isOptionSet(context, "G"); }
    public final void setOptionG(Context context) { switchOption(context, "G"); }
    public final boolean isLabelHActive(Context context) { return isOptionSet(context, "H"); }
    public final void setOptionH(Context context) { switchOption(context, "H"); }
    public final boolean isLabelIActive(Context context) { return isOptionSet(context, "I"); }
    public final void setOptionI(Context context) { switchOption(context, "I"); }
    /**
     * OZ and OM are their own keys, separate from the single-letter options above.
     */
    public final boolean isOptionZActive(Context context) { return isOptionSet(context, "OZ"); }
    public final void setOptionZ(Context context) { switchOption(context, "OZ"); }
    public final boolean isOptionMActive(Context context) { return isOptionSet(context, "OM"); }
    public final void setOptionM(Context context) { switchOption(context, "OM"); }

    // The switches of the developer section.
    public final boolean isOptionFOn(Context context) { return isOptionSet(context, "DevF"); }
    /**
     * Developer switches use keys prefixed Dev, such as setting.optionDevF, so they never share
     * storage with the settings-screen options.
     */
    public final void toggleOptionF(Context context) { switchOption(context, "DevF"); }
    public final boolean isOptionEOn(Context context) { return isOptionSet(context, "DevE"); }
    /**
     * toggleOptionE flips DevE, a different key from option C, which setOptionE flips.
     */
    public final void toggleOptionE(Context context) { switchOption(context, "DevE"); }
    public final boolean isOptionGOn(Context context) { return isOptionSet(context, "DevG"); }
    public final void toggleOptionG(Context context) { switchOption(context, "DevG"); }
    public final boolean isOptionKOn(Context context) { return isOptionSet(context, "DevK"); }
    public final void toggleOptionK(Context context) { switchOption(context, "DevK"); }

    /** The developer section shows on a device in admin mode. */
    public final boolean isBackupEnabled(Context context) { return isAdmin(context); }

    /**
     * Forwards to isNotificationEnabled, which enableNotifications flips.
     */
    public final boolean isNotificationsActive(Context context) { return isNotificationEnabled(context); }

    /** Turns the notifications on, or off when they are on. */
    public final void enableNotifications(Context context) {
        // Passes the negation of the current state to NotificationHelper, so the same call turns
        // notifications on when off and off when on.
        NotificationHelper.setNotificationsEnabled(context, !isNotificationEnabled(context));
    }

    /** The theme picked in the settings, 1 to 3; 0 before one is picked. */
    public final int getThemeMode(Context context) { return getThemeIndex(context); }

    /** Moves to the next theme: 1, 2, 3, then 1 again. */
    public final void setOptionD(Context context) { putIntPreference(context, "setting.theme", getThemeIndex(context) % 3 + 1); }

    /**
     * Forwards to dropTable, so the named table and its rows are removed.
     */
    public final void checkTable(Context context, String tableName) { dropTable(context, tableName); }
    /**
     * Forwards to executeSql with the statement unchanged.
     */
    public final void execSql(Context context, String querySql) { executeSql(context, querySql); }

    // The colours of the five tones as "#rrggbb", the pinyin's own until the user picks others.

    private String getToneColorHex(Context context, int tone) {
        // Key for tone 3 is color.tone3. A stored value wins, and null falls back to PinyinTools'
        // default colour for that tone.
        String stored = PreferenceStore.INSTANCE.get().getStringPreference(context, "color.tone" + tone);
        return stored != null ? stored : pinyin.PinyinTools.Companion.getInstance().getToneColor(tone);
    }

    private void saveToneColor(Context context, int tone, String color) {
        // Any string is stored as given; no format check is made. getToneColorHex returns it as
        // soon as it is not null.
        PreferenceStore.INSTANCE.get().putStringPreference(context, "color.tone" + tone, color);
    }

    /**
     * One getter per tone, 1 to 5, each calling getToneColorHex with its own number.
     */
    public final String getColorHex1(Context context) { return getToneColorHex(context, 1); }
    public final String getColorHex2(Context context) { return getToneColorHex(context, 2); }
    public final String getColorHex3(Context context) { return getToneColorHex(context, 3); }
    public final String getColorHex4(Context context) { return getToneColorHex(context, 4); }
    public final String getColorHex5(Context context) { return getToneColorHex(context, 5); }
    /**
     * One setter per tone, 1 to 5. Each writes the key that the getter of the same number reads.
     */
    public final void saveColor1(Context context, String color) { saveToneColor(context, 1, color); }
    public final void saveColor2(Context context, String color) { saveToneColor(context, 2, color); }
    public final void saveColor3(Context context, String color) { saveToneColor(context, 3, color); }
    public final void saveColor4(Context context, String color) { saveToneColor(context, 4, color); }
    public final void saveColor5(Context context, String color) { saveToneColor(context, 5, color); }

    public final void renameStarredList(Context context, int listId, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        // name is not null-checked here, unlike addStarredList's name.
        HanziDatabase.INSTANCE.get().renameStarredList(context, listId, name);
    }

    /** True while the stroke studio shows the hanzi in the stroke-order font behind the canvas. */
    public final boolean isFontEnabled(Context context) {
        // Stored under setting.strokeFont. A read when nothing is stored gives whatever
        // isKeyEnabled gives for a missing key.
        return isKeyEnabled(context, "setting.strokeFont");
    }

    public final void toggleFont(Context context) {
        // Flips the value through putBooleanPreference, so two calls restore it.
        putBooleanPreference(context, "setting.strokeFont", !isFontEnabled(context));
    }

    /**
     * hasData and getData forward to hasHanziData and getHanziData, the stroke data that
     * saveStrokes and saveHanziData write.
     */
    public final boolean hasData(Context context, String hanzi) { return hasHanziData(context, hanzi); }
    public final String getData(Context context, String hanzi) { return getHanziData(context, hanzi); }

    /** Keeps the strokes recorded in the stroke studio for the hanzi. */
    public final void saveStrokes(Context context, String hanzi, String data) {
        // hanzi and data are not null-checked here, unlike saveHanziData, which checks both before
        // the same database call.
        Intrinsics.checkNotNullParameter(context, "context");
        HanziDatabase.INSTANCE.get().saveHanziData(context, hanzi, data);
    }

    // The character grid.

    /** The ids of the failed words in the order they first failed, as getFailedCharacters takes them. */
    public final ArrayList<Integer> getFailedOrder(Context context) { return getFailedWords(context); }

    /** The words with the ids of order, in that order; an id without a word is left out. */
    public final ArrayList<ChineseCharacter> getFailedCharacters(Context context, ArrayList<Integer> order) {
        // order must not hold a null id, because each id is unboxed to int for getCharacterById. A
        // repeated id yields the word twice.
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList<ChineseCharacter> characters = new ArrayList<>();
        for (Integer id : order) {
            ChineseCharacter character = getCharacterById(context, id, false);
            // An id whose word is gone is dropped, so the result can be shorter than order while
            // the others keep their relative order.
            if (character != null) {
                characters.add(character);
            }
        }
        return characters;
    }

    /** The order of the character grid: 4 by audio, any other value by id. */
    public final int getListMode(Context context) { return getCleanup(context); }

    /**
     * Count of played games from the database.
     */
    public final int getPlayedGamesCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getPlayedGamesCount(context);
    }

    /**
     * The position where a level starts, from the database.
     */
    public final int getLevelStartPosition(Context context, int level) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getLevelStartPosition(context, level);
    }

    /**
     * Failure count per word from the database. getPendingCount makes the same call.
     */
    public final int getFailureCount(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return HanziDatabase.INSTANCE.get().getFailureCount(context, id);
    }

    /** Some sentence uses the word. */
    public final boolean hasSentences(Context context, ChineseCharacter character) { return countSentences(context, character, false, false) > 0; }

    /** The card games are open whatever share of the words is learned. */
    public final boolean areCardGamesUnlocked(Context context) { return isUnlockAllCardsEnabled(context); }

    /** The word as the sentence games look it up: in the script the settings show. */
    public final String getCharacterToOpen(Context context, ChineseCharacter character) {
        // Reads the script setting on each call, so changing it changes which form is returned
        // from the next call on.
        return isTraditionalEnabled(context) ? character.getTraditional() : character.getSimplified();
    }

    /** The games the word is done in: its word games, and the games of the sentences that use it. */
    public final app.model.CharacterProgress getProgress(Context context, int id, ChineseCharacter character) {
        // Counted with allWords and tagged both false, so a word with only untagged sentences
        // still opens the sentence-game check below.
        boolean withSentences = hasSentences(context, character);
        java.util.HashSet<String> done = new java.util.HashSet<>();
        // Word games are checked directly by the word's id.
        for (String table : app.model.CharacterProgress.WORD_GAMES) {
            if (isGameItemCompleted(context, table, id)) {
                done.add(table);
            }
        }
        if (withSentences) {
            // The sentences are fetched again, in the simplified script, with the same flags that
            // hasSentences used.
            ArrayList<CharacterRecord> sentences = sentencesOf(context, character, false, false, false);
            for (String table : app.model.CharacterProgress.SENTENCE_GAMES) {
                for (CharacterRecord sentence : sentences) {
                    // One done sentence marks the whole table done for this word. With sentences 7
                    // and 9 and only 9 recorded, the table is counted and break skips the rest.
                    if (isGameItemCompleted(context, table, sentence.getId())) {
                        done.add(table);
                        break;
                    }
                }
            }
        }
        // withSentences goes along so that a word with no sentences can be told apart from one
        // whose sentence games are simply not done.
        return new app.model.CharacterProgress(done, withSentences);
    }

    // The write-the-pinyin game's names.

    /** The word is shown from the start of each round of the write-the-pinyin game; off until switched on. */
    public final boolean isAnswerVisible(Context context) { return isKeyEnabled(context, "setting.answerVisible"); }
    /**
     * Tones 1 to 4 only, through the same getters as getColorHex1 to getColorHex4.
     */
    public final String getTone1Color(Context context) { return getColorHex1(context); }
    public final String getTone2Color(Context context) { return getColorHex2(context); }
    public final String getTone3Color(Context context) { return getColorHex3(context); }
    public final String getTone4Color(Context context) { return getColorHex4(context); }
    public final ChineseCharacter pickNextCharacter(Context context, int id, boolean isTraditional) { return findCharacter(context, id, isTraditional); }
    /**
     * Records a score the same way as markCharacterLearned.
     */
    public final void recordScore(Context context, int exerciseType, int id) { markCharacterLearned(context, exerciseType, id); }
    public final void saveWrongAnswer(Context context, int exerciseType, int id) { registerFailure(context, exerciseType, id); }
    /**
     * isBetterScore reads, and saveBestScore writes, the same game-table entry through
     * isGameItemCompleted and addGameItem.
     */
    public final boolean isBetterScore(Context context, String tablename, int id) { return isGameItemCompleted(context, tablename, id); }
    public final void saveBestScore(Context context, String tablename, int id) { addGameItem(context, tablename, id); }
    public final String getStatsMessage(Context context, String timeKey, String hitsKey, String failsKey) { return getGameStats(context, timeKey, hitsKey, failsKey); }

    /** incrementCounter with its default argument: bit 4 of mask adds one, else amount. */
    public static void incrementCounter$default(ChineseRepository repository, Context context, String key, Integer amount, int mask, Object marker) {
        // Bit 4 or a null amount adds 1, otherwise amount. Mask 4 with amount 7 adds 1, mask 0
        // with 7 adds 7, and mask 0 with null adds 1. Sums past Integer.MAX_VALUE wrap in int
        // arithmetic.
        repository.putIntPreference(context, key, repository.getIntPreference(context, key) + ((mask & 4) != 0 || amount == null ? 1 : amount));
    }

    // The stroke writing game's names.

    /** incrementCounter$default under the name the stroke writing game calls it by. */
    public static void incrementCounter(ChineseRepository repository, Context context, String key, Integer amount, int mask, Object marker) {
        // A static overload with the same arguments, so callers that need a static method get the
        // same effect.
        incrementCounter$default(repository, context, key, amount, mask, marker);
    }

    /**
     * The exact negation of shouldShowTutorial for the same key.
     */
    public final boolean hasSeenTutorial(Context context, String tutorialKey) { return !shouldShowTutorial(context, tutorialKey); }

    /** True when the background colour picked in the settings is white. */
    public final boolean isWhiteBackground(Context context) {
        // Only two exact spellings count, ignoring case: #FFFFFF is white, while "white", #fff or
        // null are not.
        String color = getStringPreference(context, "color.background");
        return color != null && (color.equalsIgnoreCase("#ffffff") || color.equalsIgnoreCase("#ffffffff"));
    }

    /** The stroke writing game opens the data studio on a device in admin mode. */
    public final boolean isDataStudioEnabled(Context context) { return isAdmin(context); }
    /** The stroke screens share their current hanzi. */
    public final void saveStrokeWritingIndex(Context context, int index) { setCharacterIndex(context, index); }
    /**
     * recordHit goes through registerSuccess and recordMiss through registerFailure, so they end
     * in the same database calls as the other success and failure aliases.
     */
    public final void recordHit(Context context, int exerciseType, int id) { registerSuccess(context, exerciseType, id); }
    public final void recordMiss(Context context, int exerciseType, int id) { registerFailure(context, exerciseType, id); }
    /** The word with this id; words carry their meaning in one language in this edition. */
    public final ChineseCharacter getCharacter(Context context, int id, String language) { return getCharacterById(context, id, false); }
    /**
     * Same answer as shouldShowTutorial for the key.
     */
    public final boolean isTutorialPending(Context context, String tutorialKey) { return shouldShowTutorial(context, tutorialKey); }
    public final String getGameSummary(Context context, String timeKey, String hitsKey, String failsKey) { return getGameStats(context, timeKey, hitsKey, failsKey); }
    public final void applyPenalty(Context context, int exerciseType, int id) { registerFailure(context, exerciseType, id); }
    /** The sentence with this id. */
    public final CharacterRecord findWordSpellExperience(Context context, int id, boolean traditional) { return getAudioRecord(context, id, !traditional); }
    /**
     * isFirstTimeCompleted reads, and saveGameProgress records, the same game-table entry.
     */
    public final boolean isFirstTimeCompleted(Context context, String tablename, int id) { return isGameItemCompleted(context, tablename, id); }
    public final void saveGameProgress(Context context, String tablename, int id) { addGameItem(context, tablename, id); }
    /**
     * Adds the word to a starred list with no argument check; removeWordFromList is the opposite
     * call.
     */
    public final void addWordToList(Context context, int listId, int wordId) { HanziDatabase.INSTANCE.get().addWordToList(context, listId, wordId); }
}
