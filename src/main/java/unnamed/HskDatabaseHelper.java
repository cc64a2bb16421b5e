/*
 * Creates, seeds and rebuilds the app's SQLite database on top of SQLiteOpenHelper at schema
 * version 121100. onCreate creates every table, fills the content tables from bundled JSON assets
 * and seeders chosen by the static Hsk2Application.appLevel, and then adds indexes on Caracteres.
 * onUpgrade from any lower version drops the content tables, recreates and reseeds them the same
 * way, and adjusts stored preference flags. Each seeding step is skipped unless its target tables
 * are empty. The optional profile decides which preference id holds the content version, whether
 * stroke data counts as unlocked and which vocabulary variant is loaded.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.data.PreferenceStore;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.Iterator;
import java.util.Locale;

import kotlin.io.CloseableKt;

import lesson.LessonSeeder;

/**
 * createTables, executeCreateStatements and seedDatasets are not final and can be overridden,
 * while the framework callbacks onCreate and onUpgrade are final and reach the schema only through
 * those methods and the helpers below.
 */
public class HskDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Public and mutable; within this class it matters only in onUpgrade, where true skips the
     * migration-flag step and false allows it.
     */
    public boolean verbose;
    public final Context context;
    /**
     * May be null. When null, content-version reads and writes use
     * ProgressPreferences.getDefaultId, isHskComplete returns true, and isHsk2026Version falls
     * back to Hsk2Application.vocabularyV3.
     */
    public final UserProfile profile;
    public final String tag;

    public HskDatabaseHelper(Context context, String name, UserProfile profile) {
        // 121100 is the schema version: SQLiteOpenHelper calls onCreate for a file with no schema
        // and onUpgrade when the stored version is lower. The null argument selects the default
        // cursor factory.
        super(context, name, null, 121100);
        this.context = context;
        this.profile = profile;
        this.tag = HskDatabaseHelper.class.getSimpleName();
    }

    /**
     * Returns the content version stored in ProgressPreferences for this helper's id.
     * seedDatasets, dropAndRecreateTables and resetDatabase compare it against 17 to decide
     * whether stroke data is dropped and loaded again.
     */
    public final int getContentVersion() {
        UserProfile userProfile = this.profile;
        if (userProfile != null) {
            // The getClass() calls on the singletons and the context have no effect beyond
            // throwing NullPointerException on a null value; the result comes only from
            // ProgressPreferences.
            AppComponents.getLocaleManager().getClass();
            Context context = this.context;
            DataSyncManager.getInstance().getClass();
            // Keyed by the profile id, so each profile keeps its own stored content version.
            return ProgressPreferences.getContentVersion(context, userProfile.id);
        }
        AppComponents.getLocaleManager().getClass();
        Context context2 = this.context;
        DataSyncManager.getInstance().getClass();
        // Without a profile, the default id is first read from the same preferences and then used
        // as the key.
        return ProgressPreferences.getContentVersion(context2, ProgressPreferences.getDefaultId(context2));
    }

    /**
     * True when there is no profile, or when the profile returns a non-null value for
     * HSK_COMPLETE; a profile lacking that feature gives false. Every stroke drop and stroke load
     * in this class requires this to be true.
     */
    public final boolean isHskComplete() {
        Object obj = null;
        UserProfile userProfile = this.profile;
        if (userProfile != null) {
            obj = userProfile.getFeature(ContentFlag.HSK_COMPLETE);
        }
        return obj != null || userProfile == null;
    }

    /**
     * Writes through ProgressPreferences.updateContentVersion under the same id that
     * getContentVersion reads, so the read and the write always refer to one stored value.
     */
    public final void updateStoredProfile() {
        UserProfile userProfile = this.profile;
        if (userProfile != null) {
            AppComponents.getLocaleManager().getClass();
            Context context = this.context;
            DataSyncManager.getInstance().getClass();
            ProgressPreferences.updateContentVersion(context, userProfile.id);
            return;
        }
        AppComponents.getLocaleManager().getClass();
        Context context2 = this.context;
        DataSyncManager.getInstance().getClass();
        ProgressPreferences.updateContentVersion(context2, ProgressPreferences.getDefaultId(context2));
    }

    /**
     * Returns true only when both Caracteres and Frases have zero rows; one non-empty table is
     * enough for false. A null database also gives false, so the seeding branches that depend on
     * it do nothing for null.
     */
    public final boolean isDatabaseEmpty(SQLiteDatabase database) {
        String str = this.tag;
        if (database != null) {
            // Rows are counted by running a full SELECT and reading Cursor.getCount, then closing
            // the cursor before the next query.
            Cursor cursor = database.rawQuery("SELECT * FROM Caracteres", null);
            int count;
            try {
                count = cursor.getCount();
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            cursor.close();
            Cursor cursor2 = database.rawQuery("SELECT * FROM Frases", null);
            int count2;
            try {
                count2 = cursor2.getCount();
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor2, th);
                throw th;
            }
            cursor2.close();
            str.getClass();
            return count == 0 && count2 == 0;
        }
        str.getClass();
        return false;
    }

    /**
     * Picks the vocabulary variant: the profile's own answer when a profile exists, otherwise the
     * static Hsk2Application.vocabularyV3 flag. Used by level 2 seeding and by the migration check
     * in onUpgrade.
     */
    public final boolean isHsk2026Version() {
        UserProfile userProfile = this.profile;
        return userProfile != null ? userProfile.isHsk2026() : Hsk2Application.vocabularyV3;
    }

    /**
     * Fills content tables that are empty. Words and sentences depend on Hsk2Application.appLevel:
     * 14, 15 and 2 load JSON assets for that level, 101 uses SpecialContentSeeder, and any other
     * level loads none. Lessons, confusing words and strokes follow, each with its own emptiness
     * check. A null database makes the whole method a no-op. Any exception is printed, reported
     * under the "database" key and rethrown, so callers see seeding failures.
     */
    public void seedDatasets(SQLiteDatabase database, boolean includeStrokes) {
        String str = this.tag;
        Context context = this.context;
        if (database != null) {
            try {
                int appLevel = Hsk2Application.appLevel;
                // Words and sentences are loaded as a pair and only when both Caracteres and
                // Frases are empty; the level number handed to each loader matches the branch,
                // here 14.
                if (appLevel == 14) {
                    if (isDatabaseEmpty(database)) {
                        context.getClass();
                        JsonDatasetLoader.loadWords(context, database, 14, "datasets/chinese/words/numbers_words.json");
                        JsonDatasetLoader.loadSentences(context, database, 14, "datasets/chinese/sentences/numbers_sentences.json");
                    }
                } else if (appLevel == 15) {
                    if (isDatabaseEmpty(database)) {
                        context.getClass();
                        JsonDatasetLoader.loadWords(context, database, 15, "datasets/chinese/words/classifiers_words.json");
                        JsonDatasetLoader.loadSentences(context, database, 15, "datasets/chinese/sentences/classifiers_sentences.json");
                    }
                } else if (appLevel == 101) {
                    if (isDatabaseEmpty(database)) {
                        SpecialContentSeeder.seed(context, database);
                    }
                } else if (appLevel == 2) {
                    // For level 2 the variant picks the asset pair: isHsk2026Version true loads
                    // the v3 words and sentences files, false loads the v2 files. Either pair is
                    // loaded only into empty tables.
                    if (isDatabaseEmpty(database)) {
                        if (isHsk2026Version()) {
                            context.getClass();
                            JsonDatasetLoader.loadWords(context, database, 2, "datasets/chinese/words/hsk2_v3_2026_words.json");
                            JsonDatasetLoader.loadSentences(context, database, 2, "datasets/chinese/sentences/hsk2_v3_2026_sentences.json");
                        } else {
                            context.getClass();
                            JsonDatasetLoader.loadWords(context, database, 2, "datasets/chinese/words/hsk2_v2_words.json");
                            JsonDatasetLoader.loadSentences(context, database, 2, "datasets/chinese/sentences/hsk2_v2_sentences.json");
                        }
                    }
                    // Stories are checked independently of the words step, so a database that
                    // already has words but no stories still gets hsk2_stories.json. Only level 2
                    // seeds stories in this method.
                    boolean storiesEmpty = false;
                    if (database != null) {
                        Cursor cursor = database.rawQuery("SELECT * FROM Stories", null);
                        int count;
                        try {
                            // Counted the same way as in isDatabaseEmpty; closeFinally closes the
                            // cursor if counting fails.
                            count = cursor.getCount();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(cursor, th);
                            throw th;
                        }
                        cursor.close();
                        storiesEmpty = count == 0;
                    }
                    str.getClass();
                    if (storiesEmpty) {
                        context.getClass();
                        JsonDatasetLoader.loadStories(context, database, 2, "datasets/chinese/stories/hsk2_stories.json");
                    }
                }
                // LessonSeeder runs only when Lessons has zero rows, so reseeding an existing
                // database never adds a second copy of the lessons.
                Cursor cursor2 = database.rawQuery("SELECT * FROM Lessons", null);
                int lessonsCount;
                try {
                    lessonsCount = cursor2.getCount();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursor2, th);
                    throw th;
                }
                cursor2.close();
                str.getClass();
                // Lessons are seeded for every level.
                if (lessonsCount == 0) {
                    LessonSeeder.instance.populateLessons(context, database);
                }
                // ConfusingWords follows the same empty-table rule, and ConfusingWordsSeeder is
                // called the same way for every app level.
                Cursor cursor3 = database.rawQuery("SELECT * FROM ConfusingWords", null);
                int confusingWordsCount;
                try {
                    confusingWordsCount = cursor3.getCount();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursor3, th);
                    throw th;
                }
                cursor3.close();
                str.getClass();
                if (confusingWordsCount == 0) {
                    ConfusingWordsSeeder.seed(context, database);
                }
                // Strokes are considered only when all three hold: HSK complete, includeStrokes
                // true and stored content version below 17. Example: no profile (so HSK complete),
                // includeStrokes true, version 16 continues; version 17, or includeStrokes false,
                // returns here. Strokes are the last step, so returning skips nothing else.
                if (!isHskComplete() || !includeStrokes || getContentVersion() >= 17) {
                    return;
                }
                Cursor cursor4 = database.rawQuery("SELECT * FROM Strokes", null);
                int strokesCount;
                try {
                    strokesCount = cursor4.getCount();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(cursor4, th);
                    throw th;
                }
                cursor4.close();
                str.getClass();
                // Even with a version below 17, strokes load only into an empty Strokes table.
                // updateStoredProfile runs after loadStrokes, so if the load throws the stored
                // version is left as it was and the catch below rethrows.
                if (strokesCount == 0) {
                    getContentVersion();
                    str.getClass();
                    // The profile is passed through as is, so the loader receives null when this
                    // helper has none.
                    DataSyncManager.loadStrokes(context, database, this.profile);
                    updateStoredProfile();
                }
            } catch (Exception e) {
                e.printStackTrace();
                str.getClass();
                ErrorReporter.report(context, "database");
                throw e;
            }
        }
    }

    /**
     * Adds eight single-column indexes on Caracteres, one per lookup column; IF NOT EXISTS lets
     * repeated calls pass without error. All eight statements share one try, so a SQLiteException
     * stops the remaining statements and is not rethrown. Caracteres must already exist when this
     * runs.
     */
    public final void createCharacterIndexes(SQLiteDatabase database) {
        String str = this.tag;
        try {
            str.getClass();
            database.execSQL("CREATE INDEX IF NOT EXISTS IX1_CARACTERES ON Caracteres (caracter)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX2_CARACTERES ON Caracteres (tradicional)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX3_CARACTERES ON Caracteres (pinyin)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX4_CARACTERES ON Caracteres (tono)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX5_CARACTERES ON Caracteres (significado)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX6_CARACTERES ON Caracteres (audio)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX7_CARACTERES ON Caracteres (pinyin_sin_tono)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX8_CARACTERES ON Caracteres (significado_alternativo)");
        } catch (SQLiteException e) {
            e.getLocalizedMessage();
            str.getClass();
        }
    }

    /**
     * Creates every table with CREATE TABLE IF NOT EXISTS, so existing tables and their rows are
     * kept. Each statement has its own try, so one failed create is caught and the remaining
     * tables are still attempted. The first six tables are the ones seedDatasets fills; the rest
     * hold per-user progress, lists and history.
     */
    public void createTables(SQLiteDatabase database, boolean includeStrokes) {
        String str = this.tag;
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Caracteres (_id integer primary key autoincrement, nivel_hsk integer, caracter text, tradicional text, pinyin text, tono integer, significado text, audio text, numero_caracteres integer, pinyin_sin_tono text, significado_alternativo text, numero_trazos_simplificado integer, numero_trazos_tradicional integer)");
        } catch (Exception e) {
            e.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Frases (_id integer primary key autoincrement, nivel_hsk integer,primera_parte text,segunda_parte text, tercera_parte text, cuarta_parte text, incognita integer, alternativa text, pinyin text, significado text, tematica integer, audio text, primera_parte_tradicional text, segunda_parte_tradicional text, tercera_parte_tradicional text, cuarta_parte_tradicional text, alternativa_tradicional text)");
        } catch (Exception e2) {
            e2.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Lessons (_id integer primary key autoincrement, lessonId integer, title text, caption text, category text, app integer, lessonOrder integer, lite integer, yct integer, words text, sentences text, texts text, audios text, image integer, active integer, file text)");
        } catch (Exception e3) {
            e3.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Stories (_id integer primary key autoincrement, nivel_hsk integer, storyId text, title text, simplified text, traditional text, pinyin text, meaning text, fakeMeaning text, audio text, position integer,storyOrder integer, difficulty integer, hskVersion integer)");
        } catch (Exception e4) {
            e4.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS ConfusingWords (_id integer primary key autoincrement, simplified text, traditional text, pinyin text, audio text, meaning text, similiar_simplified text)");
        } catch (Exception e5) {
            e5.getLocalizedMessage();
            str.getClass();
        }
        try {
            // Strokes is created even when no strokes are loaded, so the row count in seedDatasets
            // always has a table to query.
            database.execSQL("CREATE TABLE IF NOT EXISTS Strokes (_id integer primary key autoincrement, hanzi text, base64 text, data text, position integer, stroke_count integer, start_point_x integer, start_point_y integer, end_point_x integer, end_point_y integer, max_x integer, min_x integer, max_y integer, min_y integer, average_x integer, average_y integer, average integer)");
        } catch (Exception e6) {
            e6.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS StarredLists (_id integer primary key autoincrement, name text, date integer, description text)");
        } catch (Exception e7) {
            e7.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS StarredWords (_id integer primary key autoincrement, wordId integer, simplified text, pinyin text, listId integer, date integer)");
        } catch (Exception e8) {
            e8.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Multi_Opcion (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e9) {
            e9.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Multi_Opcion_Pinyin (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e10) {
            e10.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Tablero (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e11) {
            e11.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS StrokeCount (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e12) {
            e12.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Tono (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e13) {
            e13.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Escribe_Pinyin (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e14) {
            e14.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS StrokeWriting (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e15) {
            e15.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS StrokeWritingHistory (_id integer primary key autoincrement, wordId integer, hanzi text, data text, date text)");
        } catch (Exception e16) {
            e16.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Simplificado_vs_Tradicional (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e17) {
            e17.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Rellena_Hueco (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e18) {
            e18.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS True_Or_False (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e19) {
            e19.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Ordena_Frase (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e20) {
            e20.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Speaking (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e21) {
            e21.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Multi_Card (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e22) {
            e22.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Pair_Card (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e23) {
            e23.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Pinyin_Card (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e24) {
            e24.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Hanzi_Card (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e25) {
            e25.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Do_The_Card_Match (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e26) {
            e26.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Listening_Stories (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e27) {
            e27.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Order_The_Story (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e28) {
            e28.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Write_The_Story (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e29) {
            e29.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Audio (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e30) {
            e30.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Aprendido (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e31) {
            e31.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Fallos (_id integer primary key autoincrement, id_caracter integer, fallos_acumulated integer, fallos_game integer)");
        } catch (Exception e32) {
            e32.getLocalizedMessage();
            str.getClass();
        }
        try {
            // The UNIQUE constraint on task_id rejects a second CourseProgress row with the same
            // task id under SQLite's default conflict handling.
            database.execSQL("CREATE TABLE IF NOT EXISTS CourseProgress (_id integer primary key autoincrement, task_id text UNIQUE)");
        } catch (Exception e33) {
            e33.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS LessonsRead (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e34) {
            e34.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS StoriesRead (_id integer primary key autoincrement, story_id text)");
        } catch (Exception e35) {
            e35.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Lessons_Completed (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e36) {
            e36.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Stories_Completed (_id integer primary key autoincrement, story_id text)");
        } catch (Exception e37) {
            e37.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS GameSessions (_id integer primary key autoincrement, date integer, playedTime integer, gameId integer, correctAnswers integer, wrongAnswers integer, perfectAnswers integer, notCompletedAnswers integer)");
        } catch (Exception e38) {
            e38.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Exams_Completed (_id integer primary key autoincrement, type integer, date integer, time integer, listeningScore integer, readingScore integer, writingScore integer, speakingScore text, score integer, failedWords text, failedSentences text, failedStories text)");
        } catch (Exception e39) {
            e39.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS FlashcardsUnlocked (_id integer primary key autoincrement, id_caracter integer)");
        } catch (Exception e40) {
            e40.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS HistorySearch (_id integer primary key autoincrement, search text, type integer, date integer,count integer)");
        } catch (Exception e41) {
            e41.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS AchievementsUnlocked (_id integer primary key autoincrement, achievement_id text)");
        } catch (Exception e42) {
            e42.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS Backup (_id integer primary key autoincrement, appId text, progressData text, progress real, progressPoints integer, progressLevel integer, playedTime integer, dataVersion integer, platform text, date integer)");
        } catch (Exception e43) {
            e43.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS DataStudioStrokes (_id integer primary key autoincrement, hanzi text, data text)");
        } catch (Exception e44) {
            e44.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS AdminPushNotifications (_id integer primary key autoincrement, contentId text, pushId integer, date integer)");
        } catch (Exception e45) {
            e45.getLocalizedMessage();
            str.getClass();
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS AppTaskReminderHistory (_id integer primary key autoincrement, contentKey text, action text, contentId integer, date integer)");
        } catch (Exception e46) {
            e46.getLocalizedMessage();
            str.getClass();
        }
        // Seeding comes after all creates so every table it queries exists; the callers add the
        // indexes only after this returns, so a fresh database is seeded before Caracteres is
        // indexed.
        seedDatasets(database, true);
    }

    /**
     * Runs the same statements as createTables, but in a loop with no per-statement guard: the
     * first failing statement throws and the rest are not executed. It then seeds with the
     * caller's includeStrokes value; resetDatabase relies on this path.
     */
    public void executeCreateStatements(SQLiteDatabase database, boolean includeStrokes) {
        Iterator it = ListUtils.listOf(new String[]{"CREATE TABLE IF NOT EXISTS Caracteres (_id integer primary key autoincrement, nivel_hsk integer, caracter text, tradicional text, pinyin text, tono integer, significado text, audio text, numero_caracteres integer, pinyin_sin_tono text, significado_alternativo text, numero_trazos_simplificado integer, numero_trazos_tradicional integer)", "CREATE TABLE IF NOT EXISTS Frases (_id integer primary key autoincrement, nivel_hsk integer,primera_parte text,segunda_parte text, tercera_parte text, cuarta_parte text, incognita integer, alternativa text, pinyin text, significado text, tematica integer, audio text, primera_parte_tradicional text, segunda_parte_tradicional text, tercera_parte_tradicional text, cuarta_parte_tradicional text, alternativa_tradicional text)", "CREATE TABLE IF NOT EXISTS Lessons (_id integer primary key autoincrement, lessonId integer, title text, caption text, category text, app integer, lessonOrder integer, lite integer, yct integer, words text, sentences text, texts text, audios text, image integer, active integer, file text)", "CREATE TABLE IF NOT EXISTS Stories (_id integer primary key autoincrement, nivel_hsk integer, storyId text, title text, simplified text, traditional text, pinyin text, meaning text, fakeMeaning text, audio text, position integer,storyOrder integer, difficulty integer, hskVersion integer)", "CREATE TABLE IF NOT EXISTS ConfusingWords (_id integer primary key autoincrement, simplified text, traditional text, pinyin text, audio text, meaning text, similiar_simplified text)", "CREATE TABLE IF NOT EXISTS Strokes (_id integer primary key autoincrement, hanzi text, base64 text, data text, position integer, stroke_count integer, start_point_x integer, start_point_y integer, end_point_x integer, end_point_y integer, max_x integer, min_x integer, max_y integer, min_y integer, average_x integer, average_y integer, average integer)", "CREATE TABLE IF NOT EXISTS StarredLists (_id integer primary key autoincrement, name text, date integer, description text)", "CREATE TABLE IF NOT EXISTS StarredWords (_id integer primary key autoincrement, wordId integer, simplified text, pinyin text, listId integer, date integer)", "CREATE TABLE IF NOT EXISTS Multi_Opcion (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Multi_Opcion_Pinyin (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Tablero (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS StrokeCount (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Tono (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Escribe_Pinyin (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS StrokeWriting (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS StrokeWritingHistory (_id integer primary key autoincrement, wordId integer, hanzi text, data text, date text)", "CREATE TABLE IF NOT EXISTS Simplificado_vs_Tradicional (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Rellena_Hueco (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS True_Or_False (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Ordena_Frase (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Speaking (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Multi_Card (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Pair_Card (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Pinyin_Card (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Hanzi_Card (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Do_The_Card_Match (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Listening_Stories (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Order_The_Story (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Write_The_Story (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Audio (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Aprendido (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Fallos (_id integer primary key autoincrement, id_caracter integer, fallos_acumulated integer, fallos_game integer)", "CREATE TABLE IF NOT EXISTS CourseProgress (_id integer primary key autoincrement, task_id text UNIQUE)", "CREATE TABLE IF NOT EXISTS LessonsRead (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS StoriesRead (_id integer primary key autoincrement, story_id text)", "CREATE TABLE IF NOT EXISTS Lessons_Completed (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS Stories_Completed (_id integer primary key autoincrement, story_id text)", "CREATE TABLE IF NOT EXISTS GameSessions (_id integer primary key autoincrement, date integer, playedTime integer, gameId integer, correctAnswers integer, wrongAnswers integer, perfectAnswers integer, notCompletedAnswers integer)", "CREATE TABLE IF NOT EXISTS Exams_Completed (_id integer primary key autoincrement, type integer, date integer, time integer, listeningScore integer, readingScore integer, writingScore integer, speakingScore text, score integer, failedWords text, failedSentences text, failedStories text)", "CREATE TABLE IF NOT EXISTS FlashcardsUnlocked (_id integer primary key autoincrement, id_caracter integer)", "CREATE TABLE IF NOT EXISTS HistorySearch (_id integer primary key autoincrement, search text, type integer, date integer,count integer)", "CREATE TABLE IF NOT EXISTS AchievementsUnlocked (_id integer primary key autoincrement, achievement_id text)", "CREATE TABLE IF NOT EXISTS Backup (_id integer primary key autoincrement, appId text, progressData text, progress real, progressPoints integer, progressLevel integer, playedTime integer, dataVersion integer, platform text, date integer)", "CREATE TABLE IF NOT EXISTS DataStudioStrokes (_id integer primary key autoincrement, hanzi text, data text)", "CREATE TABLE IF NOT EXISTS AdminPushNotifications (_id integer primary key autoincrement, contentId text, pushId integer, date integer)", "CREATE TABLE IF NOT EXISTS AppTaskReminderHistory (_id integer primary key autoincrement, contentKey text, action text, contentId integer, date integer)"}).iterator();
        while (it.hasNext()) {
            database.execSQL((String) it.next());
        }
        seedDatasets(database, includeStrokes);
    }

    /**
     * Called by SQLiteOpenHelper when the file has no schema yet. Tables come before indexes
     * because the indexes refer to Caracteres. Any failure is logged as a "database" app error,
     * printed and rethrown.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        try {
            // Swaps a read-only handle for a writable one, since every later step writes to the
            // database.
            if (database.isReadOnly()) {
                database = getWritableDatabase();
            }
            createTables(database, true);
            createCharacterIndexes(database);
        } catch (Exception e) {
            AnalyticsEventsProvider.get().getClass();
            AnalyticsEvents.logAppError(this.context, "database");
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Drops only the bundled-content tables plus Stories_Completed, then recreates and reseeds
     * through createTables and rebuilds the indexes. Other tables, such as StarredWords, Fallos or
     * GameSessions, are not dropped, and CREATE IF NOT EXISTS leaves them and their rows
     * untouched. Each drop is guarded so one failed drop does not stop the others, but an
     * exception escaping recreation is rethrown.
     */
    public final void dropAndRecreateTables(SQLiteDatabase database) {
        String str2 = this.tag;
        try {
            try {
                database.execSQL("DROP TABLE IF EXISTS Caracteres");
            } catch (Exception e) {
                e.getLocalizedMessage();
                str2.getClass();
            }
            try {
                database.execSQL("DROP TABLE IF EXISTS Frases");
            } catch (Exception e3) {
                e3.getLocalizedMessage();
                str2.getClass();
            }
            try {
                database.execSQL("DROP TABLE IF EXISTS Stories");
            } catch (Exception e4) {
                e4.getLocalizedMessage();
                str2.getClass();
            }
            try {
                database.execSQL("DROP TABLE IF EXISTS Lessons");
            } catch (Exception e5) {
                e5.getLocalizedMessage();
                str2.getClass();
            }
            try {
                database.execSQL("DROP TABLE IF EXISTS ConfusingWords");
            } catch (Exception e6) {
                e6.getLocalizedMessage();
                str2.getClass();
            }
            str2.getClass();
            getContentVersion();
            // Strokes is dropped under the same condition seedDatasets uses to load it, HSK
            // complete and content version below 17, so a dropped table is refilled. Example:
            // version 16 drops it here, seedDatasets finds it empty and reloads it; at version 17
            // or above the existing stroke rows are kept and not reloaded.
            if (isHskComplete() && getContentVersion() < 17) {
                try {
                    database.execSQL("DROP TABLE IF EXISTS Strokes");
                } catch (Exception e7) {
                    e7.getLocalizedMessage();
                }
            }
            // Stories_Completed is dropped on every rebuild, unlike the other progress tables, so
            // completed-story records are cleared and createTables recreates the table empty.
            try {
                database.execSQL("DROP TABLE IF EXISTS Stories_Completed");
            } catch (Exception e8) {
                e8.getLocalizedMessage();
            }
        } catch (Exception e2) {
            e2.getLocalizedMessage();
            str2.getClass();
        }
        try {
            // createTables reseeds the emptied content tables before the indexes are added.
            createTables(database, true);
            createCharacterIndexes(database);
        } catch (Exception e9) {
            str2.getClass();
            throw e9;
        }
    }

    /**
     * Acts only when the stored version is below 121100, and then rebuilds the content tables as a
     * whole instead of migrating them one version at a time. Order: locale manager initialisation,
     * writable handle, drop and recreate, optional clearing of the stored content version,
     * optional migration flag, locale application. Any exception is logged as a "database" app
     * error, printed and rethrown.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        String str = this.tag;
        Context context = this.context;
        if (oldVersion < 121100) {
            try {
                AppComponents.getLocaleManager().getClass();
                LocaleManager.initialize(context);
                if (this.verbose) {
                    str.getClass();
                } else {
                    str.getClass();
                }
                // Same read-only handling as onCreate, since the rebuild writes.
                if (database.isReadOnly()) {
                    database = getWritableDatabase();
                }
                dropAndRecreateTables(database);
                // The clearing happens after dropAndRecreateTables, so the stroke decision during
                // this rebuild used the old stored version and only later reads see the cleared
                // one. Example: oldVersion 9640 clears it, 9641 keeps it.
                if (oldVersion <= 9640) {
                    UserProfile userProfile = this.profile;
                    if (userProfile != null) {
                        AppComponents.getLocaleManager().getClass();
                        DataSyncManager.getInstance().getClass();
                        ProgressPreferences.clearContentVersion(context, userProfile.id);
                    } else {
                        AppComponents.getLocaleManager().getClass();
                        DataSyncManager.getInstance().getClass();
                        ProgressPreferences.clearContentVersion(context, ProgressPreferences.getDefaultId(context));
                    }
                }
                // Skipped entirely when verbose is true. The level set is 1 to 6 and 13, and the
                // range excludes oldVersion 1 and anything from 120300 up: for example 120299 sets
                // the flag and 120300 does not.
                if (!this.verbose) {
                    int i = Hsk2Application.appLevel;
                    // Flag the 2021-to-2026 progress migration for HSK level apps upgrading from older schemas
                    if ((i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 13) && isHsk2026Version()
                            && oldVersion > 1 && oldVersion < 120300) {
                        AppComponents.getLocaleManager().getClass();
                        DataSyncManager.getInstance().getClass();
                        // The flag goes into the MODULE_PREFERENCES store under the key built by
                        // ProgressPreferences.key; a failed write is printed and not rethrown, so
                        // the upgrade carries on without the flag.
                        String key = ProgressPreferences.key("KEY_HSK_2021_TO_2026_PROGRESS_MIGRATION_FLAG");
                        try {
                            new PreferenceStore(context, "MODULE_PREFERENCES").putBoolean(key, true);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                AppComponents.getLocaleManager().getClass();
                // Applied last, with the device's current default locale; an exception in any
                // earlier step skips it.
                LocaleManager.applyLocale(context, Locale.getDefault());
            } catch (Exception e) {
                if (this.verbose) {
                    str.getClass();
                } else {
                    str.getClass();
                }
                AnalyticsEventsProvider.get().getClass();
                AnalyticsEvents.logAppError(context, "database");
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Like dropAndRecreateTables, but nothing is guarded, so any drop, create or index failure
     * propagates. Strokes is dropped only when includeStrokes is also set, matching the flag later
     * passed to seeding. A null database throws IllegalStateException instead.
     */
    public final void resetDatabase(SQLiteDatabase database, boolean includeStrokes) {
        String str4 = this.tag;
        if (database != null) {
            database.execSQL("DROP TABLE IF EXISTS Caracteres");
            database.execSQL("DROP TABLE IF EXISTS Frases");
            database.execSQL("DROP TABLE IF EXISTS Stories");
            database.execSQL("DROP TABLE IF EXISTS Lessons");
            database.execSQL("DROP TABLE IF EXISTS ConfusingWords");
            // Example: HSK complete, includeStrokes true and version 16 drops Strokes, and
            // seedDatasets then reloads it; with includeStrokes false the table and its rows stay,
            // and seeding skips strokes too.
            if (isHskComplete() && includeStrokes && getContentVersion() < 17) {
                database.execSQL("DROP TABLE IF EXISTS Strokes");
            }
            database.execSQL("DROP TABLE IF EXISTS Stories_Completed");
            // Creates and seeds before the index statements below, so the indexes are built over
            // rows that are already present.
            executeCreateStatements(database, includeStrokes);
            str4.getClass();
            database.execSQL("CREATE INDEX IF NOT EXISTS IX1_CARACTERES ON Caracteres (caracter)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX2_CARACTERES ON Caracteres (tradicional)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX3_CARACTERES ON Caracteres (pinyin)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX4_CARACTERES ON Caracteres (tono)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX5_CARACTERES ON Caracteres (significado)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX6_CARACTERES ON Caracteres (audio)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX7_CARACTERES ON Caracteres (pinyin_sin_tono)");
            database.execSQL("CREATE INDEX IF NOT EXISTS IX8_CARACTERES ON Caracteres (significado_alternativo)");
            return;
        }
        // A null database fails fast here, while seedDatasets and isDatabaseEmpty simply return
        // for null.
        throw new IllegalStateException("Database is not open");
    }

    /**
     * Bit 2 of i selects Defaults.databaseName() over str: i = 2 or 3 ignores str, while i = 0 or
     * 1 uses it. The profile is always null here, so this helper uses the default preference id,
     * counts as HSK complete and takes the vocabulary variant from Hsk2Application.vocabularyV3.
     */
    public HskDatabaseHelper(int i, Context context, String str) {
        this(context, (i & 2) != 0 ? Defaults.databaseName() : str, null);
    }
}
