package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.tutorial.DatabaseSelector;

import es.cyrodor.hsk2lite.Hsk2Application;

import exam.Exam;

import hanzi.CharacterDetail;
import hanzi.HanziInfo;

import helpers.AudioPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;

import model.CharacterRecord;
import model.ChineseCharacter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pinyin.PinyinTools;

import starred.StarredList;

import story.Story;
import story.StoryItem;

import strokes.CharacterEntry;
import strokes.StrokeData;

import unnamed.HskDatabaseHelper;

import word.Word;

/**
 * Reads and writes the app's SQLite database, which HskDatabaseHelper creates and seeds under the
 * name DatabaseSelector gives this app. Content comes from Caracteres, Frases, Stories and
 * Lessons; progress lives in the tables that hold an id_caracter (Aprendido, Fallos, Audio, the
 * game tables, LessonsRead and Lessons_Completed) and in Stories_Completed, StarredLists,
 * StarredWords, Exams_Completed, AchievementsUnlocked, GameSessions, Backup and
 * DataStudioStrokes. ChineseRepository is its only caller.
 */
public final class HanziDatabase {
    public static final Companion INSTANCE = new Companion();
    private static final HanziDatabase instance = new HanziDatabase();

    /** The game tables: each row is one item (character, sentence or story part) a game has done. */
    private static final String[] GAME_TABLES = {"Multi_Opcion", "Multi_Opcion_Pinyin", "Tablero", "StrokeCount", "Tono", "Escribe_Pinyin", "StrokeWriting", "Simplificado_vs_Tradicional", "Rellena_Hueco", "True_Or_False", "Ordena_Frase", "Speaking", "Multi_Card", "Pair_Card", "Pinyin_Card", "Hanzi_Card", "Do_The_Card_Match", "Listening_Stories", "Order_The_Story", "Write_The_Story"};

    private HskDatabaseHelper helper;
    private String helperName;

    private HanziDatabase() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final HanziDatabase get() {
            return instance;
        }
    }

    // Bit 8 stands for the fourth parameter: the progress goes to Aprendido.
    public static void saveCharacterProgress$default(HanziDatabase database, Context context, int id, ChineseCharacter chineseCharacter, String tableName, int mask, Object marker) {
        database.saveCharacterProgress(context, id, chineseCharacter, (mask & 8) != 0 ? "Aprendido" : tableName);
    }

    /**
     * The name is asked for on every call, so switching the vocabulary version opens the other
     * database the next time.
     */
    private synchronized SQLiteDatabase open(Context context) {
        String name = DatabaseSelector.INSTANCE.getDbName();
        if (helper == null || !name.equals(helperName)) {
            if (helper != null) {
                helper.close();
            }
            helper = new HskDatabaseHelper(context.getApplicationContext(), name, null);
            helperName = name;
        }
        return helper.getWritableDatabase();
    }

    // Cursor readers

    private static int intOf(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    private static String textOf(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static ChineseCharacter readCharacter(Cursor cursor) {
        return new ChineseCharacter(intOf(cursor, "_id"), intOf(cursor, "nivel_hsk"), textOf(cursor, "caracter"), textOf(cursor, "tradicional"), textOf(cursor, "pinyin"), intOf(cursor, "tono"), textOf(cursor, "significado"), textOf(cursor, "audio"), intOf(cursor, "numero_caracteres"), textOf(cursor, "pinyin_sin_tono"), textOf(cursor, "significado_alternativo"), intOf(cursor, "numero_trazos_simplificado"), intOf(cursor, "numero_trazos_tradicional"));
    }

    private static CharacterRecord readRecord(Cursor cursor) {
        return new CharacterRecord(intOf(cursor, "_id"), intOf(cursor, "nivel_hsk"), textOf(cursor, "primera_parte"), textOf(cursor, "segunda_parte"), textOf(cursor, "tercera_parte"), textOf(cursor, "cuarta_parte"), intOf(cursor, "incognita"), textOf(cursor, "alternativa"), textOf(cursor, "pinyin"), textOf(cursor, "significado"), intOf(cursor, "tematica"), textOf(cursor, "audio"), textOf(cursor, "primera_parte_tradicional"), textOf(cursor, "segunda_parte_tradicional"), textOf(cursor, "tercera_parte_tradicional"), textOf(cursor, "cuarta_parte_tradicional"), textOf(cursor, "alternativa_tradicional"));
    }

    /** Story texts are stored as their words and punctuation marks separated by spaces. */
    private static ArrayList<String> splitWords(String text) {
        ArrayList<String> words = new ArrayList<>();
        if (text != null) {
            for (String word : text.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    private static StoryItem readStoryItem(Cursor cursor) {
        return new StoryItem(intOf(cursor, "_id"), intOf(cursor, "nivel_hsk"), textOf(cursor, "storyId"), textOf(cursor, "title"), splitWords(textOf(cursor, "simplified")), splitWords(textOf(cursor, "traditional")), textOf(cursor, "pinyin"), textOf(cursor, "meaning"), textOf(cursor, "fakeMeaning"), textOf(cursor, "audio"), intOf(cursor, "position"), intOf(cursor, "storyOrder"), intOf(cursor, "difficulty"), intOf(cursor, "hskVersion"));
    }

    private static Word readWord(Cursor cursor) {
        return new Word(intOf(cursor, "_id"), intOf(cursor, "lessonId"), textOf(cursor, "title"), textOf(cursor, "caption"), textOf(cursor, "category"), intOf(cursor, "app"), intOf(cursor, "lessonOrder"), intOf(cursor, "lite"), intOf(cursor, "yct"), textOf(cursor, "words"), textOf(cursor, "sentences"), textOf(cursor, "texts"), textOf(cursor, "audios"), intOf(cursor, "image"), intOf(cursor, "active"), textOf(cursor, "file"));
    }

    private static Exam readExam(Cursor cursor) {
        return new Exam(intOf(cursor, "_id"), intOf(cursor, "type"), cursor.getLong(cursor.getColumnIndexOrThrow("date")), intOf(cursor, "time"), intOf(cursor, "listeningScore"), intOf(cursor, "readingScore"), intOf(cursor, "writingScore"), intOf(cursor, "speakingScore"), intOf(cursor, "score"), intOf(cursor, "failedWords"), intOf(cursor, "failedSentences"), intOf(cursor, "failedStories"));
    }

    // Query helpers

    /** The first column of the first row as an int, or 0 when there is no row or it is null. */
    private int queryInt(Context context, String sql, String... args) {
        try (Cursor cursor = open(context).rawQuery(sql, args)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : 0;
        }
    }

    private String queryText(Context context, String sql, String... args) {
        try (Cursor cursor = open(context).rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private ArrayList<Integer> queryIds(Context context, String sql, String... args) {
        ArrayList<Integer> ids = new ArrayList<>();
        try (Cursor cursor = open(context).rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    private int countRows(Context context, String table) {
        return queryInt(context, "SELECT COUNT(*) FROM " + table);
    }

    private boolean hasId(Context context, String table, int id) {
        return queryInt(context, "SELECT COUNT(*) FROM " + table + " WHERE id_caracter = ?", String.valueOf(id)) > 0;
    }

    /** Adds id to a table that holds an id_caracter, once. */
    private void insertIdOnce(Context context, String table, int id) {
        if (!hasId(context, table, id)) {
            ContentValues values = new ContentValues();
            values.put("id_caracter", id);
            open(context).insert(table, null, values);
        }
    }

    private ArrayList<ChineseCharacter> characters(Context context, String selection, String orderBy, String... args) {
        ArrayList<ChineseCharacter> list = new ArrayList<>();
        try (Cursor cursor = open(context).query("Caracteres", null, selection, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                list.add(readCharacter(cursor));
            }
        }
        return list;
    }

    private ChineseCharacter character(Context context, String selection, String orderBy, String... args) {
        try (Cursor cursor = open(context).query("Caracteres", null, selection, args, null, null, orderBy, "1")) {
            return cursor.moveToFirst() ? readCharacter(cursor) : null;
        }
    }

    private ArrayList<CharacterRecord> records(Context context, ArrayList<CharacterRecord> list, String selection, String... args) {
        try (Cursor cursor = open(context).query("Frases", null, selection, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(readRecord(cursor));
            }
        }
        return list;
    }

    private CharacterRecord record(Context context, String selection, String... args) {
        try (Cursor cursor = open(context).query("Frases", null, selection, args, null, null, "_id", "1")) {
            return cursor.moveToFirst() ? readRecord(cursor) : null;
        }
    }

    private ArrayList<Word> lessons(Context context, ArrayList<Word> list, String selection, String... args) {
        try (Cursor cursor = open(context).query("Lessons", null, selection, args, null, null, "lessonOrder, _id")) {
            while (cursor.moveToNext()) {
                list.add(readWord(cursor));
            }
        }
        return list;
    }

    private Word lesson(Context context, String selection, String... args) {
        try (Cursor cursor = open(context).query("Lessons", null, selection, args, null, null, "_id", "1")) {
            return cursor.moveToFirst() ? readWord(cursor) : null;
        }
    }

    private static String like(String text) {
        return "%" + text + "%";
    }

    private JSONArray export(Context context, String table) {
        JSONArray array = new JSONArray();
        try (Cursor cursor = open(context).query(table, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String column = cursor.getColumnName(i);
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(column, JSONObject.NULL);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(column, cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(column, cursor.getDouble(i));
                            break;
                        default:
                            row.put(column, cursor.getString(i));
                            break;
                    }
                }
                array.put(row);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }

    /** Writes each object of array as a row of table. A row with the same _id is replaced. */
    private void importRows(Context context, String table, JSONArray array) throws JSONException {
        SQLiteDatabase database = open(context);
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.getJSONObject(i);
            ContentValues values = new ContentValues();
            Iterator<String> keys = row.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = row.get(key);
                if (value == JSONObject.NULL) {
                    values.putNull(key);
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(key, ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value);
                } else {
                    values.put(key, String.valueOf(value));
                }
            }
            database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private void importBackup(Context context, String table, JSONArray array) {
        try {
            importRows(context, table, array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Generic table access

    public final void executeSql(Context context, String querySql) {
        open(context).execSQL(querySql);
    }

    public final void dropTable(Context context, String tableName) {
        open(context).execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    public final int getTableCount(Context context, String tableName) {
        return countRows(context, tableName);
    }

    public final ArrayList<String> getTableNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor cursor = open(context).rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ? ORDER BY name", new String[]{"table", "sqlite_%", "android_metadata"})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    public final JSONArray exportTable(Context context, String tableName) {
        return export(context, tableName);
    }

    public final void importTable(Context context, String tablename, JSONArray array) throws JSONException {
        importRows(context, tablename, array);
    }

    // Caracteres

    public final int getTotalCharacterCount(Context context) {
        return countRows(context, "Caracteres");
    }

    public final int getSentenceCount(Context context) {
        return countRows(context, "Frases");
    }

    public final int getStoryCount(Context context) {
        return countRows(context, "Stories");
    }

    /**
     * The first word id, from offset on, that tableName does not hold yet; 0 when every word from
     * offset on is there.
     */
    public final int getFirstPendingId(Context context, String tableName, int offset) {
        return queryInt(context, "SELECT MIN(_id) FROM Caracteres WHERE _id >= ? AND _id NOT IN (SELECT id_caracter FROM " + tableName + " WHERE id_caracter IS NOT NULL)", String.valueOf(offset));
    }

    /** A random id of the word written text (simplified or traditional), or 0. */
    public final int getRandomWordIdByText(Context context, String text) {
        return queryInt(context, "SELECT _id FROM Caracteres WHERE caracter = ? OR tradicional = ? ORDER BY RANDOM() LIMIT 1", text, text);
    }

    /** A random id of a sentence whose parts (simplified or traditional) contain text, or 0. */
    public final int getRandomSentenceIdByText(Context context, String text) {
        return queryInt(context, "SELECT _id FROM Frases WHERE instr(IFNULL(primera_parte, '') || IFNULL(segunda_parte, '') || IFNULL(tercera_parte, '') || IFNULL(cuarta_parte, ''), ?) > 0 OR instr(IFNULL(primera_parte_tradicional, '') || IFNULL(segunda_parte_tradicional, '') || IFNULL(tercera_parte_tradicional, '') || IFNULL(cuarta_parte_tradicional, ''), ?) > 0 ORDER BY RANDOM() LIMIT 1", text, text);
    }

    /** A random id of a story part whose text (simplified or traditional) contains text, or 0. */
    public final int getRandomStoryItemIdByText(Context context, String text) {
        return queryInt(context, "SELECT _id FROM Stories WHERE instr(IFNULL(simplified, ''), ?) > 0 OR instr(IFNULL(traditional, ''), ?) > 0 ORDER BY RANDOM() LIMIT 1", text, text);
    }

    public final ArrayList<ChineseCharacter> getAllCharacters(Context context, boolean isSimplified) {
        return characters(context, null, "_id");
    }

    public final ChineseCharacter getCharacterById(Context context, int id, boolean isReview) {
        return character(context, "_id = ?", null, String.valueOf(id));
    }

    public final ChineseCharacter getCharacter(Context context, String simplified) {
        return character(context, "caracter = ?", "_id", simplified);
    }

    /** useReverse looks the word up by its traditional form. */
    public final ChineseCharacter findCharacter(Context context, String characterSimplified, boolean useReverse) {
        return character(context, (useReverse ? "tradicional" : "caracter") + " = ?", "_id", characterSimplified);
    }

    public final ChineseCharacter findCharacterBySimplified(Context context, String characterSimplified, boolean useReverse) {
        return findCharacter(context, characterSimplified, useReverse);
    }

    /** The word after the given one in _id order, or null after the last. */
    public final ChineseCharacter findNextCharacter(Context context, String characterSimplified, boolean useReverse) {
        String column = useReverse ? "tradicional" : "caracter";
        return character(context, "_id > (SELECT MIN(_id) FROM Caracteres WHERE " + column + " = ?)", "_id ASC", characterSimplified);
    }

    /** The word before the given one in _id order, or null before the first. */
    public final ChineseCharacter findPreviousCharacter(Context context, String characterSimplified, boolean useReverse) {
        String column = useReverse ? "tradicional" : "caracter";
        return character(context, "_id < (SELECT MIN(_id) FROM Caracteres WHERE " + column + " = ?)", "_id DESC", characterSimplified);
    }

    /** The word at a 0-based position in _id order, counted from the end when useReverse is set. */
    public final ChineseCharacter getCharacterAt(Context context, int index, boolean useReverse) {
        try (Cursor cursor = open(context).rawQuery("SELECT * FROM Caracteres ORDER BY _id " + (useReverse ? "DESC" : "ASC") + " LIMIT 1 OFFSET ?", new String[]{String.valueOf(index)})) {
            return cursor.moveToFirst() ? readCharacter(cursor) : null;
        }
    }

    /** The _id of the word, or 0 when it is not in the table. */
    public final int getCharacterIndex(Context context, String character) {
        return queryInt(context, "SELECT MIN(_id) FROM Caracteres WHERE caracter = ?", character);
    }

    /** How many words with strokeCount strokes come before the given one. */
    public final int getCharacterPosition(Context context, int strokeCount, ChineseCharacter chineseCharacter) {
        return queryInt(context, "SELECT COUNT(*) FROM Caracteres WHERE numero_trazos_simplificado = ? AND _id < ?", String.valueOf(strokeCount), String.valueOf(chineseCharacter.getId()));
    }

    /** The same word for a whole day, moving on to the next one each day. */
    public final ChineseCharacter getDailyCharacter(Context context, boolean isSimplified) {
        int total = getTotalCharacterCount(context);
        if (total == 0) {
            return null;
        }
        long day = System.currentTimeMillis() / 86400000L;
        return getCharacterAt(context, (int) (day % total), false);
    }

    /** Any word other than the one with the given id. */
    public final ChineseCharacter getRandomCharacter(Context context, int id, int strokes, boolean isSimplified) {
        return character(context, "_id <> ?", "RANDOM()", String.valueOf(id));
    }

    /** listOrder is an ORDER BY clause such as SortHelper builds. */
    public final ArrayList<ChineseCharacter> getCharactersInOrder(Context context, String listOrder, boolean useReverse) {
        ArrayList<ChineseCharacter> list = characters(context, null, listOrder);
        if (useReverse) {
            Collections.reverse(list);
        }
        return list;
    }

    /** Words containing the given text, the word itself included. */
    public final ArrayList<ChineseCharacter> getRelatedCharacters(Context context, String simplified, boolean useReverse) {
        return characters(context, (useReverse ? "tradicional" : "caracter") + " LIKE ?", "_id", like(simplified));
    }

    public final ArrayList<ChineseCharacter> getCharactersByStrokeCount(Context context, int strokeCount, boolean isSimplified) {
        return characters(context, (isSimplified ? "numero_trazos_simplificado" : "numero_trazos_tradicional") + " = ?", "_id", String.valueOf(strokeCount));
    }

    public final int countCharactersByStrokes(Context context, int strokeCount) {
        return queryInt(context, "SELECT COUNT(*) FROM Caracteres WHERE numero_trazos_simplificado = ?", String.valueOf(strokeCount));
    }

    public final int getStrokeCount(Context context, ChineseCharacter chineseCharacter, boolean isSimplified, boolean useTraditional) {
        return isSimplified && !useTraditional ? chineseCharacter.getStrokesSimplified() : chineseCharacter.getStrokesTraditional();
    }

    public final String getPronunciation(Context context, boolean isSimplified, ChineseCharacter chineseCharacter, boolean isKatakana, boolean allCharacters) {
        return chineseCharacter.getPinyin();
    }

    public final ArrayList<ChineseCharacter> searchByPinyin(Context context, String searchText, boolean isSimplified) {
        return characters(context, "pinyin LIKE ? OR pinyin_sin_tono LIKE ?", "_id", like(searchText), like(searchText));
    }

    public final ArrayList<ChineseCharacter> searchByMeaning(Context context, String searchText, boolean isSimplified) {
        return characters(context, "significado LIKE ? OR significado_alternativo LIKE ?", "_id", like(searchText), like(searchText));
    }

    public final ArrayList<ChineseCharacter> searchByHanzi(Context context, String searchText, boolean isSimplified) {
        return characters(context, "caracter LIKE ? OR tradicional LIKE ?", "_id", like(searchText), like(searchText));
    }

    /** romanjiSearch searches the pinyin only; otherwise the hanzi, the pinyin and the meanings are searched. */
    public final ArrayList<ChineseCharacter> search(Context context, String searchText, boolean romanjiSearch, boolean isSimplified) {
        if (romanjiSearch) {
            return searchByPinyin(context, searchText, isSimplified);
        }
        String text = like(searchText);
        return characters(context, "caracter LIKE ? OR tradicional LIKE ? OR pinyin LIKE ? OR pinyin_sin_tono LIKE ? OR significado LIKE ? OR significado_alternativo LIKE ?", "_id", text, text, text, text, text, text);
    }

    /** No table holds radicals, so nothing is found. */
    public final ArrayList<ChineseCharacter> searchByRadical(Context context, String searchText, boolean isSimplified) {
        return new ArrayList<>();
    }

    public final CharacterDetail getCharacterDetail(Context context, int strokes, ChineseCharacter chineseCharacter) {
        return null;
    }

    public final HanziInfo getHanziInfo(Context context, String simplified) {
        return null;
    }

    public final void preloadCharacters(Context context, int offset, int limit) {
    }

    public final void shuffleCharacters(Context context, boolean shuffle, boolean background) {
    }

    // Levels (nivel_hsk)

    public final int getLevelCharacterCount(Context context, int index) {
        return queryInt(context, "SELECT COUNT(*) FROM Caracteres WHERE nivel_hsk = ?", String.valueOf(index));
    }

    public final int getLevelSize(Context context, int strokes) {
        return getLevelCharacterCount(context, strokes);
    }

    public final int getLevelLearnedCount(Context context, int strokes) {
        return queryInt(context, "SELECT COUNT(DISTINCT a.id_caracter) FROM Aprendido a JOIN Caracteres c ON c._id = a.id_caracter WHERE c.nivel_hsk = ?", String.valueOf(strokes));
    }

    public final int getLevelCount(Context context) {
        return queryInt(context, "SELECT COUNT(DISTINCT nivel_hsk) FROM Caracteres");
    }

    /** No table holds level names. */
    public final String getLevelName(Context context, int id) {
        return "";
    }

    /** Every word of the level is learned. */
    public final boolean isLevelCompleted(Context context, int progress) {
        int size = getLevelSize(context, progress);
        return size > 0 && getLevelLearnedCount(context, progress) >= size;
    }

    /** The lowest level with words is open; any other opens once the level below it is completed. */
    public final boolean isLevelUnlocked(Context context, int progress) {
        return progress <= queryInt(context, "SELECT MIN(nivel_hsk) FROM Caracteres") || isLevelCompleted(context, progress - 1);
    }

    public final ArrayList<Integer> getUnlockedLevelIds(Context context) {
        ArrayList<Integer> unlocked = new ArrayList<>();
        for (int level : queryIds(context, "SELECT DISTINCT nivel_hsk FROM Caracteres ORDER BY nivel_hsk")) {
            if (isLevelUnlocked(context, level)) {
                unlocked.add(level);
            }
        }
        return unlocked;
    }

    // Aprendido, Fallos and Audio

    public final void saveCharacterProgress(Context context, int id, ChineseCharacter chineseCharacter, String tableName) {
        insertIdOnce(context, tableName, id);
    }

    public final int getLearnedCount(Context context) {
        return queryInt(context, "SELECT COUNT(DISTINCT id_caracter) FROM Aprendido");
    }

    public final ArrayList<Integer> getLearnedCharacterIds(Context context) {
        return queryIds(context, "SELECT id_caracter FROM Aprendido GROUP BY id_caracter ORDER BY MIN(_id)");
    }

    public final ArrayList<ChineseCharacter> getLearnedCharacters(Context context, boolean isSimplified) {
        return characters(context, "_id IN (SELECT id_caracter FROM Aprendido)", "_id");
    }

    public final boolean isCharacterLearned(Context context, String simplified) {
        return queryInt(context, "SELECT COUNT(*) FROM Aprendido a JOIN Caracteres c ON c._id = a.id_caracter WHERE c.caracter = ?", simplified) > 0;
    }

    public final int countLearnedByStrokes(Context context, int strokes) {
        return queryInt(context, "SELECT COUNT(DISTINCT a.id_caracter) FROM Aprendido a JOIN Caracteres c ON c._id = a.id_caracter WHERE c.numero_trazos_simplificado = ?", String.valueOf(strokes));
    }

    /** No column is named for it. */
    public final void addProgress(Context context, int progress) {
    }

    /** The words with a recorded failure. */
    public final ArrayList<ChineseCharacter> getReviewCharacters(Context context, boolean isSimplified) {
        return characters(context, "_id IN (SELECT id_caracter FROM Fallos)", "_id");
    }

    public final int getReviewedCount(Context context) {
        return queryInt(context, "SELECT COUNT(DISTINCT id_caracter) FROM Fallos");
    }

    /** The ids of the words with a recorded failure, each once, in the order they first failed. */
    public final ArrayList<Integer> getFailedWords(Context context) {
        return queryIds(context, "SELECT id_caracter FROM Fallos GROUP BY id_caracter ORDER BY MIN(_id)");
    }

    public final void resetCharacterProgress(Context context) {
        SQLiteDatabase database = open(context);
        database.delete("Aprendido", null, null);
        database.delete("Fallos", null, null);
        database.delete("Audio", null, null);
    }

    public final JSONArray exportProgress(Context context) {
        return export(context, "Aprendido");
    }

    public final void importProgress(Context context, JSONArray array) {
        importBackup(context, "Aprendido", array);
    }

    public final JSONArray exportGameScores(Context context) {
        return export(context, "Fallos");
    }

    public final int getAudioCount(Context context) {
        return queryInt(context, "SELECT COUNT(DISTINCT id_caracter) FROM Audio");
    }

    /** The _id of the word with that audio, or 0. */
    public final int getAudioIndex(Context context, String audio) {
        return queryInt(context, "SELECT MIN(_id) FROM Caracteres WHERE audio = ?", audio);
    }

    /** How many words come before the word with that audio. */
    public final int getAudioPosition(Context context, String audio) {
        return queryInt(context, "SELECT COUNT(*) FROM Caracteres WHERE _id < (SELECT MIN(_id) FROM Caracteres WHERE audio = ?)", audio);
    }

    /** Audio rows recorded for the word with that audio. */
    public final int getAudioPlayCount(Context context, String audioId) {
        return queryInt(context, "SELECT COUNT(*) FROM Audio WHERE id_caracter IN (SELECT _id FROM Caracteres WHERE audio = ?)", audioId);
    }

    public final boolean isAudioDownloaded(Context context, String audioId) {
        return getAudioPlayCount(context, audioId) > 0;
    }

    public final String getCharacterAudio(Context context, ChineseCharacter chineseCharacter) {
        return queryText(context, "SELECT audio FROM Caracteres WHERE _id = ?", String.valueOf(chineseCharacter.getId()));
    }

    public final void prepareAudio(Context context, boolean isSimplified, final AudioPlayer anim) {
    }

    public final JSONArray exportAudioProgress(Context context) {
        return export(context, "Audio");
    }

    // Frases

    public final CharacterRecord getAudioRecord(Context context, int strokeCount, boolean isSimplified) {
        return record(context, "_id = ?", String.valueOf(strokeCount));
    }

    public final CharacterRecord getAudioRecordById(Context context, String audioId, boolean isSimplified) {
        return record(context, "audio = ?", audioId);
    }

    public final ArrayList<CharacterRecord> getRecordsByCategory(Context context, int categoryId, boolean isSimplified, ArrayList<CharacterRecord> list) {
        return records(context, list, "tematica = ?", String.valueOf(categoryId));
    }

    /** The sentences whose text contains the word, in the script trad asks for. */
    public final ArrayList<CharacterRecord> getExampleRecords(Context context, ChineseCharacter chineseCharacter, boolean isKatakana, ArrayList<CharacterRecord> list, boolean allWords, boolean trad) {
        if (trad) {
            return records(context, list, "(IFNULL(primera_parte_tradicional, '') || IFNULL(segunda_parte_tradicional, '') || IFNULL(tercera_parte_tradicional, '') || IFNULL(cuarta_parte_tradicional, '')) LIKE ?", like(chineseCharacter.getTraditional()));
        }
        return records(context, list, "(IFNULL(primera_parte, '') || IFNULL(segunda_parte, '') || IFNULL(tercera_parte, '') || IFNULL(cuarta_parte, '')) LIKE ?", like(chineseCharacter.getSimplified()));
    }

    // Lessons, LessonsRead and Lessons_Completed

    public final Word getWord(Context context, int id) {
        return lesson(context, "_id = ?", String.valueOf(id));
    }

    public final Word getWordByLessonTitle(Context context, String lessonTitle) {
        return lesson(context, "title = ?", lessonTitle);
    }

    public final ArrayList<Word> loadWords(Context context, ArrayList<Word> list) {
        return lessons(context, list, null);
    }

    /** The lessons of one level group (the app column). */
    public final ArrayList<Word> getWordsForList(Context context, int id, ArrayList<Word> list) {
        return lessons(context, list, "app = ?", String.valueOf(id));
    }

    /** The lessons whose words include the given one; words is stored as |hanzi|hanzi|. */
    public final ArrayList<Word> getWordsForCharacter(Context context, String simplified) {
        return lessons(context, new ArrayList<>(), "words LIKE ?", "%|" + simplified + "|%");
    }

    public final int getWordCountForCharacter(Context context, String simplified) {
        return queryInt(context, "SELECT COUNT(*) FROM Lessons WHERE words LIKE ?", "%|" + simplified + "|%");
    }

    public final int getWordCount(Context context) {
        return countRows(context, "Lessons");
    }

    public final int getLessonIdByOrder(Context context, int order) {
        return queryInt(context, "SELECT lessonId FROM Lessons WHERE lessonOrder = ?", String.valueOf(order));
    }

    /** The Caracteres ids of the words the lesson lists, in the lesson's order. */
    public final ArrayList<Integer> getLessonCharacterIds(Context context, int order) {
        ArrayList<Integer> ids = new ArrayList<>();
        String words = queryText(context, "SELECT words FROM Lessons WHERE lessonOrder = ?", String.valueOf(order));
        if (words != null) {
            for (String hanzi : words.split("\\|")) {
                int id = hanzi.isEmpty() ? 0 : getCharacterIndex(context, hanzi);
                if (id != 0) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** The words of the lesson at lessonOrder strokeCount. */
    public final ArrayList<ChineseCharacter> getCharactersForLesson(Context context, int strokeCount, boolean isSimplified) {
        ArrayList<ChineseCharacter> list = new ArrayList<>();
        for (int id : getLessonCharacterIds(context, strokeCount)) {
            ChineseCharacter character = getCharacterById(context, id, false);
            if (character != null) {
                list.add(character);
            }
        }
        return list;
    }

    /**
     * A pro lesson (lite 0) is locked while its active flag is off; lockSubscriptionContent and
     * unlockSubscriptionContent switch that flag.
     */
    public final boolean isLessonLocked(Context context, int globalLessonOrder) {
        return queryInt(context, "SELECT COUNT(*) FROM Lessons WHERE lessonOrder = ? AND lite = 0 AND active = 0", String.valueOf(globalLessonOrder)) > 0;
    }

    public final boolean isLessonAvailable(Context context, Integer order) {
        return queryInt(context, "SELECT COUNT(*) FROM Lessons WHERE lessonOrder = ? AND NOT (lite = 0 AND active = 0)", String.valueOf(order)) > 0;
    }

    public final void unlockSubscriptionContent(Context context, int subscriptionType) {
        ContentValues values = new ContentValues();
        values.put("active", 1);
        open(context).update("Lessons", values, "lite = ?", new String[]{"0"});
    }

    public final void lockSubscriptionContent(Context context, int subscriptionType) {
        ContentValues values = new ContentValues();
        values.put("active", 0);
        open(context).update("Lessons", values, "lite = ?", new String[]{"0"});
    }

    public final void markLessonViewed(Context context, int pos) {
        insertIdOnce(context, "LessonsRead", pos);
    }

    public final void updateLessonProgress(Context context, int currentLevel, int globalLessonOrder) {
        insertIdOnce(context, "LessonsRead", globalLessonOrder);
    }

    public final boolean isLessonStarted(Context context, int startLesson) {
        return hasId(context, "LessonsRead", startLesson);
    }

    public final void completeLesson(Context context, int id) {
        insertIdOnce(context, "Lessons_Completed", id);
    }

    public final boolean isLessonFinished(Context context, int globalLessonOrder) {
        return hasId(context, "Lessons_Completed", globalLessonOrder);
    }

    /** The lesson order places a lesson within the block that starts at startLesson. */
    public final boolean isLessonCompleted(Context context, int startLesson, int order) {
        return hasId(context, "Lessons_Completed", startLesson + order);
    }

    public final int getCompletedLessonCount(Context context) {
        return queryInt(context, "SELECT COUNT(DISTINCT id_caracter) FROM Lessons_Completed");
    }

    public final void resetLesson(Context context, int id) {
        SQLiteDatabase database = open(context);
        String[] args = {String.valueOf(id)};
        database.delete("LessonsRead", "id_caracter = ?", args);
        database.delete("Lessons_Completed", "id_caracter = ?", args);
    }

    public final void resetLessonProgress(Context context) {
        SQLiteDatabase database = open(context);
        database.delete("LessonsRead", null, null);
        database.delete("Lessons_Completed", null, null);
        database.delete("CourseProgress", null, null);
    }

    // No column holds a lesson score, a perfect or a reviewed mark.

    public final int getLessonScore(Context context, int id, int sortby) {
        return 0;
    }

    public final void setLessonScore(Context context, int currentLevel, int globalLessonOrder) {
    }

    public final boolean isLessonPerfect(Context context, int globalLessonOrder) {
        return false;
    }

    public final boolean isLessonReviewed(Context context, int globalLessonOrder) {
        return false;
    }

    public final JSONArray exportLessons(Context context) {
        return export(context, "Lessons_Completed");
    }

    public final JSONArray exportLessonProgress(Context context) {
        return export(context, "LessonsRead");
    }

    // Game tables and GameSessions

    public final void addGameItem(Context context, String tablename, int number) {
        insertIdOnce(context, tablename, number);
    }

    public final boolean isGameItemCompleted(Context context, String tablename, int progress) {
        return hasId(context, tablename, progress);
    }

    public final boolean isTableItemPresent(Context context, String tableName, int challenge) {
        return hasId(context, tableName, challenge);
    }

    /** The item stored in row number of the table, or 0. */
    public final int getGameItemValue(Context context, String tablename, int number) {
        return queryInt(context, "SELECT id_caracter FROM " + tablename + " WHERE _id = ?", String.valueOf(number));
    }

    public final int getCompletedCount(Context context, String tablename) {
        return countRows(context, tablename);
    }

    /** Stores value once; true when it was not stored yet. */
    public final boolean addGameValue(Context context, String tableGame, String value) {
        if (isGameValueSaved(context, tableGame, value)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("id_caracter", value);
        return open(context).insert(tableGame, null, values) != -1;
    }

    public final boolean isGameValueSaved(Context context, String tableGame, String gameValue) {
        return queryInt(context, "SELECT COUNT(*) FROM " + tableGame + " WHERE id_caracter = ?", gameValue) > 0;
    }

    /** The best number of correct answers in one session of the game. */
    public final int getGameScore(Context context, int id, int sortby) {
        return queryInt(context, "SELECT MAX(correctAnswers) FROM GameSessions WHERE gameId = ?", String.valueOf(id));
    }

    public final void resetGameProgress(Context context) {
        SQLiteDatabase database = open(context);
        for (String table : GAME_TABLES) {
            database.delete(table, null, null);
        }
        database.delete("GameSessions", null, null);
    }

    /** One object per game table: its name under "table" and its rows under "rows". */
    public final JSONArray exportGames(Context context) {
        JSONArray array = new JSONArray();
        try {
            for (String table : GAME_TABLES) {
                JSONObject game = new JSONObject();
                game.put("table", table);
                game.put("rows", export(context, table));
                array.put(game);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }

    public final JSONArray exportStatistics(Context context) {
        return export(context, "GameSessions");
    }

    // Stories and Stories_Completed

    public final StoryItem getStoryItem(Context context, int startLesson) {
        try (Cursor cursor = open(context).query("Stories", null, "_id = ?", new String[]{String.valueOf(startLesson)}, null, null, null)) {
            return cursor.moveToFirst() ? readStoryItem(cursor) : null;
        }
    }

    /** The parts of the story in position order, or null when there is none. */
    public final Story getStory(Context context, String storyId) {
        ArrayList<StoryItem> parts = new ArrayList<>();
        try (Cursor cursor = open(context).query("Stories", null, "storyId = ?", new String[]{storyId}, null, null, "position, _id")) {
            while (cursor.moveToNext()) {
                parts.add(readStoryItem(cursor));
            }
        }
        return parts.isEmpty() ? null : new Story(storyId, parts);
    }

    /** The stories of level id, in story order. */
    public final ArrayList<Story> loadStories(Context context, ArrayList<Story> list, int id) {
        ArrayList<String> storyIds = new ArrayList<>();
        try (Cursor cursor = open(context).rawQuery("SELECT storyId FROM Stories WHERE nivel_hsk = ? GROUP BY storyId ORDER BY MIN(storyOrder), MIN(_id)", new String[]{String.valueOf(id)})) {
            while (cursor.moveToNext()) {
                storyIds.add(cursor.getString(0));
            }
        }
        for (String storyId : storyIds) {
            list.add(getStory(context, storyId));
        }
        return list;
    }

    public final void completeStory(Context context, String storyId) {
        if (!isStoryCompleted(context, storyId)) {
            ContentValues values = new ContentValues();
            values.put("story_id", storyId);
            open(context).insert("Stories_Completed", null, values);
        }
    }

    public final boolean isStoryCompleted(Context context, String storyId) {
        return queryInt(context, "SELECT COUNT(*) FROM Stories_Completed WHERE story_id = ?", storyId) > 0;
    }

    public final int getCompletedStoryCount(Context context) {
        return queryInt(context, "SELECT COUNT(DISTINCT story_id) FROM Stories_Completed");
    }

    public final void resetStoryProgress(Context context) {
        SQLiteDatabase database = open(context);
        database.delete("Stories_Completed", null, null);
        database.delete("StoriesRead", null, null);
    }

    public final JSONArray exportStories(Context context) {
        return export(context, "Stories_Completed");
    }

    public final void importStories(Context context, JSONArray array) {
        importBackup(context, "Stories_Completed", array);
    }

    // StarredLists and StarredWords

    public final void addStarredList(Context context, String name, String description) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("date", System.currentTimeMillis());
        values.put("description", description);
        open(context).insert("StarredLists", null, values);
    }

    public final int getStarredListCount(Context context) {
        return countRows(context, "StarredLists");
    }

    /** Adds every list, with the word ids it holds, to array. */
    public final ArrayList<StarredList> loadStarredLists(Context context, ArrayList<StarredList> array) {
        ArrayList<StarredList> lists = new ArrayList<>();
        try (Cursor cursor = open(context).query("StarredLists", null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                int id = intOf(cursor, "_id");
                lists.add(new StarredList(id, textOf(cursor, "name"), cursor.getLong(cursor.getColumnIndexOrThrow("date")), textOf(cursor, "description"), queryIds(context, "SELECT wordId FROM StarredWords WHERE listId = ? ORDER BY _id", String.valueOf(id))));
            }
        }
        array.addAll(lists);
        return array;
    }

    public final boolean isCharacterStarred(Context context, ChineseCharacter character) {
        return queryInt(context, "SELECT COUNT(*) FROM StarredWords WHERE wordId = ?", String.valueOf(character.getId())) > 0;
    }

    public final ArrayList<Integer> getStarredWordIds(Context context) {
        return queryIds(context, "SELECT wordId FROM StarredWords GROUP BY wordId ORDER BY MIN(_id)");
    }

    /** The ids of the words in the starred list listId, each once, in the order they were added. */
    public final ArrayList<Integer> getStarredListIds(Context context, int listId) {
        return queryIds(context, "SELECT wordId FROM StarredWords WHERE listId = ? GROUP BY wordId ORDER BY MIN(_id)", String.valueOf(listId));
    }

    public final ArrayList<ChineseCharacter> getStarredCharacters(Context context, boolean isSimplified) {
        return characters(context, "_id IN (SELECT wordId FROM StarredWords)", "_id");
    }

    public final ArrayList<ChineseCharacter> getCharactersForList(Context context, int id, boolean isSimplified) {
        return characters(context, "_id IN (SELECT wordId FROM StarredWords WHERE listId = ?)", "_id", String.valueOf(id));
    }

    public final void removeWordFromList(Context context, int listId, int wordId) {
        open(context).delete("StarredWords", "listId = ? AND wordId = ?", new String[]{String.valueOf(listId), String.valueOf(wordId)});
    }

    public final JSONArray exportStarredLists(Context context) {
        return export(context, "StarredLists");
    }

    public final void importStarredWords(Context context, JSONArray array) {
        importBackup(context, "StarredWords", array);
    }

    // Exams_Completed

    public final void saveExam(Context context, Exam exam) {
        ContentValues values = new ContentValues();
        values.put("type", exam.getType());
        values.put("date", exam.getDate());
        values.put("time", exam.getTime());
        values.put("listeningScore", exam.getListeningScore());
        values.put("readingScore", exam.getReadingScore());
        values.put("writingScore", exam.getWritingScore());
        values.put("speakingScore", exam.getSpeakingScore());
        values.put("score", exam.getScore());
        values.put("failedWords", exam.getFailedWords());
        values.put("failedSentences", exam.getFailedSentences());
        values.put("failedStories", exam.getFailedStories());
        open(context).insert("Exams_Completed", null, values);
    }

    public final Exam getExam(Context context, int id) {
        try (Cursor cursor = open(context).query("Exams_Completed", null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst() ? readExam(cursor) : null;
        }
    }

    public final int getExamCount(Context context) {
        return countRows(context, "Exams_Completed");
    }

    public final void resetExamProgress(Context context) {
        open(context).delete("Exams_Completed", null, null);
    }

    public final JSONArray exportExams(Context context) {
        return export(context, "Exams_Completed");
    }

    // AchievementsUnlocked

    public final boolean isAchievementUnlocked(Context context, String achievementId) {
        return queryInt(context, "SELECT COUNT(*) FROM AchievementsUnlocked WHERE achievement_id = ?", achievementId) > 0;
    }

    public final void unlockAchievement(Context context, String achievementId) {
        if (!isAchievementUnlocked(context, achievementId)) {
            ContentValues values = new ContentValues();
            values.put("achievement_id", achievementId);
            open(context).insert("AchievementsUnlocked", null, values);
        }
    }

    public final int getAchievementCount(Context context) {
        return queryInt(context, "SELECT COUNT(DISTINCT achievement_id) FROM AchievementsUnlocked");
    }

    public final void resetAchievements(Context context) {
        open(context).delete("AchievementsUnlocked", null, null);
    }

    public final JSONArray exportAchievements(Context context) {
        return export(context, "AchievementsUnlocked");
    }

    public final void importAchievements(Context context, JSONArray array) {
        importBackup(context, "AchievementsUnlocked", array);
    }

    // DataStudioStrokes and stroke screens

    /** The stored stroke data of the hanzi, or null. */
    public final String getHanziData(Context context, String hanzi) {
        return queryText(context, "SELECT data FROM DataStudioStrokes WHERE hanzi = ? ORDER BY _id DESC", hanzi);
    }

    public final boolean hasHanziData(Context context, String hanzi) {
        return queryInt(context, "SELECT COUNT(*) FROM DataStudioStrokes WHERE hanzi = ?", hanzi) > 0;
    }

    public final void saveHanziData(Context context, String hanzi, String data) {
        SQLiteDatabase database = open(context);
        ContentValues values = new ContentValues();
        values.put("hanzi", hanzi);
        values.put("data", data);
        if (database.update("DataStudioStrokes", values, "hanzi = ?", new String[]{hanzi}) == 0) {
            database.insert("DataStudioStrokes", null, values);
        }
    }

    public final JSONArray exportHanziData(Context context) {
        return export(context, "DataStudioStrokes");
    }

    /** No stored format ties a stroke set to paths. */
    public final ArrayList<String> getStrokePaths(Context context, StrokeData data) {
        ArrayList<String> matches = new ArrayList<>();
        int drawn = data == null ? 0 : data.getStrokes().size();
        if (drawn == 0) {
            return matches;
        }
        // Each hanzi of at least as many strokes scores the mean distance, in thousandths, between
        // the start and end points of the strokes drawn and of its own first strokes; the closest
        // come first, and those further off than a quarter of the box are left out.
        java.util.LinkedHashMap<String, Integer> scores = new java.util.LinkedHashMap<>();
        try (Cursor cursor = open(context).rawQuery("SELECT hanzi, position, start_point_x, start_point_y, end_point_x, end_point_y FROM Strokes WHERE position <= ? AND stroke_count >= ? ORDER BY hanzi, position", new String[]{String.valueOf(drawn), String.valueOf(drawn)})) {
            while (cursor.moveToNext()) {
                strokes.Stroke stroke = data.getStrokes().get(cursor.getInt(1) - 1);
                if (stroke == null || stroke.getStartPoint() == null || stroke.getEndPoint() == null) {
                    continue;
                }
                int distance = (int) (Math.hypot(stroke.getStartPoint().getX() - cursor.getInt(2), stroke.getStartPoint().getY() - cursor.getInt(3))
                        + Math.hypot(stroke.getEndPoint().getX() - cursor.getInt(4), stroke.getEndPoint().getY() - cursor.getInt(5)));
                scores.merge(cursor.getString(0), distance, Integer::sum);
            }
        }
        ArrayList<java.util.Map.Entry<String, Integer>> ranked = new ArrayList<>(scores.entrySet());
        ranked.sort(java.util.Map.Entry.comparingByValue());
        for (java.util.Map.Entry<String, Integer> entry : ranked) {
            if (entry.getValue() / (2 * drawn) <= 250) {
                matches.add(entry.getKey());
            }
        }
        return matches;
    }

    /** The data of each stroke the Strokes table ships for the hanzi, in drawing order. */
    public final ArrayList<String> getStrokeRecords(Context context, String hanzi) {
        ArrayList<String> rows = new ArrayList<>();
        try (Cursor cursor = open(context).rawQuery("SELECT data FROM Strokes WHERE hanzi = ? ORDER BY position, _id", new String[]{hanzi})) {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    rows.add(cursor.getString(0));
                }
            }
        }
        return rows;
    }

    /** The strokes last written for the word in the stroke writing game, or null. */
    public final String getStrokeWritingData(Context context, int wordId) {
        return queryText(context, "SELECT data FROM StrokeWritingHistory WHERE wordId = ? ORDER BY _id DESC", String.valueOf(wordId));
    }

    // ConfusingWords

    /** The words a learner may take the hanzi for: the rows that name it as their look-alike. */
    public final ArrayList<ChineseCharacter> getConfusingWords(Context context, String hanzi) {
        ArrayList<ChineseCharacter> list = new ArrayList<>();
        try (Cursor cursor = open(context).query("ConfusingWords", null, "similiar_simplified = ?", new String[]{hanzi}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(readConfusingWord(cursor));
            }
        }
        return list;
    }

    /**
     * A ConfusingWords row as a word of no level. Its tones and numbered pinyin are worked out
     * from the pinyin: "m\u01cei" gives "mai3" and tones 3.
     */
    private static ChineseCharacter readConfusingWord(Cursor cursor) {
        String simplified = textOf(cursor, "simplified");
        String pinyin = textOf(cursor, "pinyin");
        String numbered = PinyinTools.getInstance().toNumberedPinyin(pinyin);
        StringBuilder digits = new StringBuilder();
        if (numbered != null) {
            for (char c : numbered.toCharArray()) {
                if (c >= '1' && c <= '5') {
                    digits.append(c);
                }
            }
        }
        int tones = digits.length() > 0 && digits.length() < 10 ? Integer.parseInt(digits.toString()) : 0;
        return new ChineseCharacter(intOf(cursor, "_id"), 0, simplified, textOf(cursor, "traditional"), pinyin, tones, textOf(cursor, "meaning"), textOf(cursor, "audio"), simplified != null ? simplified.length() : 0, numbered, null, 0, 0);
    }

    /** No column keeps this setting. */
    public final void setStrokesEnabled(Context context, boolean strokes) {
    }

    /** Appends one entry per distinct hanzi of the words, in word order. */
    public final void insertCharacterGroups(Context context, ArrayList<CharacterEntry> arrayHanzi, boolean isDemo, Integer nil) {
        ArrayList<Integer> ids = queryIds(context, "SELECT _id FROM Caracteres ORDER BY _id");
        addEntries(context, ids, arrayHanzi, false);
    }

    /** Replaces the entries with the hanzi of the given words. */
    public final void updateCharacterGroups(Context context, ArrayList<Integer> arrayIds, ArrayList<CharacterEntry> arrayHanzi, boolean useReverse) {
        arrayHanzi.clear();
        addEntries(context, arrayIds, arrayHanzi, useReverse);
    }

    public final void sortCharacterGroups(ArrayList<CharacterEntry> arrayHanzi) {
        Collections.sort(arrayHanzi, Comparator.comparingInt(CharacterEntry::getId));
    }

    private void addEntries(Context context, ArrayList<Integer> ids, ArrayList<CharacterEntry> arrayHanzi, boolean useReverse) {
        LinkedHashSet<String> seen = new LinkedHashSet<>();
        for (CharacterEntry entry : arrayHanzi) {
            seen.add(entry.getHanzi());
        }
        for (int id : ids) {
            ChineseCharacter character = getCharacterById(context, id, false);
            String text = character == null ? null : useReverse ? character.getTraditional() : character.getSimplified();
            if (text != null) {
                for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
                    String hanzi = new String(Character.toChars(text.codePointAt(i)));
                    if (seen.add(hanzi)) {
                        arrayHanzi.add(new CharacterEntry(id, hanzi));
                    }
                }
            }
        }
    }

    // Backup

    /** Stores one backup row; the row's date is the time of the call. */
    public final void saveProgress(Context context, String appId, String progressData, float progress, int progressPoints, int progressLevel, long playedTime, int dataVersion, String platform) {
        ContentValues values = new ContentValues();
        values.put("appId", appId);
        values.put("progressData", progressData);
        values.put("progress", progress);
        values.put("progressPoints", progressPoints);
        values.put("progressLevel", progressLevel);
        values.put("playedTime", playedTime);
        values.put("dataVersion", dataVersion);
        values.put("platform", platform);
        values.put("date", System.currentTimeMillis());
        open(context).insert("Backup", null, values);
    }

    // Story scoring, exams passed, lessons read, picture cards and tones

    /** The story parts of this app's level, which the story games are scored against. */
    public final int getHskWordCount(Context context) {
        return queryInt(context, "SELECT COUNT(*) FROM Stories WHERE nivel_hsk = ?", String.valueOf(Hsk2Application.appLevel));
    }

    /** The highest HSK level of the words held, or the app's level while there are none. */
    public final int getHskLevel(Context context) {
        int level = queryInt(context, "SELECT MAX(nivel_hsk) FROM Caracteres");
        return level > 0 ? level : Hsk2Application.appLevel;
    }

    /** An exam of this type reached the passing mark it was taken with (kept in time). */
    public final boolean isExamPassed(Context context, int type) {
        return queryInt(context, "SELECT COUNT(*) FROM Exams_Completed WHERE type = ? AND score >= time", String.valueOf(type)) > 0;
    }

    public final int getReadLessonsCount(Context context) {
        return queryInt(context, "SELECT COUNT(DISTINCT id_caracter) FROM LessonsRead");
    }

    /** Every lesson of the beginners' category (0) is completed. */
    public final boolean isNewbieLessonsCompleted(Context context) {
        return queryInt(context, "SELECT COUNT(*) FROM Lessons WHERE category = ?", "0") > 0
                && queryInt(context, "SELECT COUNT(*) FROM Lessons WHERE category = ? AND lessonOrder NOT IN (SELECT id_caracter FROM Lessons_Completed)", "0") == 0;
    }

    public final boolean isPictureCardUnlocked(Context context, int id) {
        return hasId(context, "FlashcardsUnlocked", id);
    }

    /** A word's picture card can be unlocked once the word is learned. */
    public final boolean canUnlockPictureCard(Context context, int id) {
        return hasId(context, "Aprendido", id);
    }

    public final void setPictureCardUnlocked(Context context, int id) {
        insertIdOnce(context, "FlashcardsUnlocked", id);
    }

    public final ArrayList<Integer> getUnlockedPictureCardIds(Context context) {
        return queryIds(context, "SELECT id_caracter FROM FlashcardsUnlocked ORDER BY _id");
    }

    /** The learned words that carry this tone. */
    public final int getToneCount(Context context, int tone) {
        return queryInt(context, "SELECT COUNT(DISTINCT c._id) FROM Caracteres c JOIN Aprendido a ON a.id_caracter = c._id WHERE c.tono LIKE ?", "%" + tone + "%");
    }

    /** The game table an exercise type stores its items in, or null for a type with none. */
    private static String gameTableOf(int exerciseType) {
        switch (exerciseType) {
            case 1:
                return "Multi_Opcion";
            case 2:
                return "Multi_Opcion_Pinyin";
            case 3:
                return "Rellena_Hueco";
            case 4:
                return "Ordena_Frase";
            case 5:
                return "Tono";
            case 6:
                return "Escribe_Pinyin";
            case 9:
                return "StrokeCount";
            case 11:
                return "Simplificado_vs_Tradicional";
            default:
                return null;
        }
    }

    /** How many rows of the exercise type's game table hold the item. */
    public final int getAttemptCount(Context context, int id, int exerciseType) {
        String table = gameTableOf(exerciseType);
        return table == null ? 0 : queryInt(context, "SELECT COUNT(*) FROM " + table + " WHERE id_caracter = ?", String.valueOf(id));
    }

    /** Every row of the content table is done in the game; false without a content table. */
    public final boolean isGameCompleted(Context context, String game, String table) {
        if (table == null) {
            return false;
        }
        return countRows(context, table) > 0
                && queryInt(context, "SELECT COUNT(*) FROM " + table + " WHERE _id NOT IN (SELECT id_caracter FROM " + game + ")") == 0;
    }

    /** The item counts of the four sentence games: fill the gap, true or false, order the sentence, speaking. */
    public final ArrayList<Integer> getSentenceGameCounts(Context context) {
        ArrayList<Integer> counts = new ArrayList<>();
        for (String table : new String[]{"Rellena_Hueco", "True_Or_False", "Ordena_Frase", "Speaking"}) {
            counts.add(countRows(context, table));
        }
        return counts;
    }

    /** The failures recorded for one word. */
    public final int getFailureCount(Context context, int id) {
        return queryInt(context, "SELECT COUNT(*) FROM Fallos WHERE id_caracter = ?", String.valueOf(id));
    }

    public final boolean isCharacterLearned(Context context, int id) {
        return hasId(context, "Aprendido", id);
    }

    /** The database file of the selected vocabulary exists. */
    public final boolean isDatabaseInstalled(Context context) {
        return context.getDatabasePath(DatabaseSelector.INSTANCE.getDbName()).exists();
    }

    /** Opens the database, which creates and fills it the first time and upgrades an older one. */
    public final void installDatabase(Context context) {
        open(context);
    }

    /** Records a failure of the word in a game: the word's running count and the game's exercise type. */
    public final void addFailure(Context context, int id, int exerciseType) {
        ContentValues values = new ContentValues();
        values.put("id_caracter", id);
        values.put("fallos_acumulated", getFailureCount(context, id) + 1);
        values.put("fallos_game", exerciseType);
        open(context).insert("Fallos", null, values);
    }

    /** The best score of the exams of this type taken, or -1 before any. */
    public final int getBestExamScore(Context context, int type) {
        return queryInt(context, "SELECT IFNULL(MAX(score), -1) FROM Exams_Completed WHERE type = ?", String.valueOf(type));
    }

    /**
     * One played round of the game as a row of GameSessions: when it began, how long it took, and
     * whether it was answered right, right at once (perfect) or not at all.
     */
    public final void addGameSession(Context context, long date, long playedTime, int gameId, boolean correct, int wrongAnswers) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("playedTime", playedTime);
        values.put("gameId", gameId);
        values.put("correctAnswers", correct ? 1 : 0);
        values.put("wrongAnswers", wrongAnswers);
        values.put("perfectAnswers", correct && wrongAnswers == 0 ? 1 : 0);
        values.put("notCompletedAnswers", correct ? 0 : 1);
        open(context).insert("GameSessions", null, values);
    }

    /** How many words have length characters (numero_caracteres). */
    public final int countWordsOfLength(Context context, int length) {
        return queryInt(context, "SELECT COUNT(*) FROM Caracteres WHERE numero_caracteres = ?", String.valueOf(length));
    }

    /** The word at a 0-based position, in _id order, among the words of length characters. */
    public final ChineseCharacter getWordOfLength(Context context, int position, int length) {
        try (Cursor cursor = open(context).rawQuery("SELECT * FROM Caracteres WHERE numero_caracteres = ? ORDER BY _id LIMIT 1 OFFSET ?", new String[]{String.valueOf(length), String.valueOf(position)})) {
            return cursor.moveToFirst() ? readCharacter(cursor) : null;
        }
    }

    /** The 0-based position that getWordOfLength gives the word with this id among the words of length characters. */
    public final int getPositionOfLength(Context context, int id, int length) {
        return queryInt(context, "SELECT COUNT(*) FROM Caracteres WHERE numero_caracteres = ? AND _id < ?", String.valueOf(length), String.valueOf(id));
    }

    public final void renameStarredList(Context context, int listId, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        open(context).update("StarredLists", values, "_id = ?", new String[]{String.valueOf(listId)});
    }

    /** The 0-based place, in id order, of the first word of the HSK level; 0 for a level without words. */
    public final int getLevelStartPosition(Context context, int level) {
        return queryInt(context, "SELECT COUNT(*) FROM Caracteres WHERE _id < (SELECT MIN(_id) FROM Caracteres WHERE nivel_hsk = ?)", String.valueOf(level));
    }

    /** How many game rounds have left a trace: items done in the game tables, failures and sessions. */
    public final int getPlayedGamesCount(Context context) {
        int count = countRows(context, "Fallos") + countRows(context, "GameSessions");
        for (String table : GAME_TABLES) {
            count += countRows(context, table);
        }
        return count;
    }

    /** Puts the word with this id into the starred list listId. */
    public final void addWordToList(Context context, int listId, int wordId) {
        ChineseCharacter word = getCharacterById(context, wordId, false);
        ContentValues values = new ContentValues();
        values.put("wordId", wordId);
        values.put("simplified", word != null ? word.getSimplified() : null);
        values.put("pinyin", word != null ? word.getPinyin() : null);
        values.put("listId", listId);
        values.put("date", System.currentTimeMillis());
        open(context).insert("StarredWords", null, values);
    }
}
