package lesson;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes rows of the Lessons table.
 */
public final class LessonTable {
    public static final LessonTable instance = new LessonTable();

    private LessonTable() {
    }

    /**
     * Inserts one lesson and returns its row id, or -1 when the insert fails. words holds the
     * lesson's keywords as "|a|b|"; image and file may be null.
     */
    public final long insertLesson(SQLiteDatabase db, String title, String caption, int lessonId, int category, int app,
            int lessonOrder, int lite, int yct, String words, String sentences, String texts, String audios, Integer image,
            int active, String file) {
        ContentValues values = new ContentValues();
        values.put("lessonId", lessonId);
        values.put("title", title);
        values.put("caption", caption);
        values.put("category", String.valueOf(category));
        values.put("app", app);
        values.put("lessonOrder", lessonOrder);
        values.put("lite", lite);
        values.put("yct", yct);
        values.put("words", words);
        values.put("sentences", sentences);
        values.put("texts", texts);
        values.put("audios", audios);
        values.put("image", image);
        values.put("active", active);
        values.put("file", file);
        return db.insert("Lessons", null, values);
    }

    /**
     * insertLesson with the arguments whose bit is set in mask replaced by their defaults. Bit 15
     * stands for file, whose default is null (no page). marker is not read.
     */
    public static long insertLessonWithDefaults(LessonTable table, SQLiteDatabase db, String title, String caption,
            int lessonId, int category, int app, int lessonOrder, int lite, int yct, String words, String sentences,
            String texts, String audios, Integer image, int active, String file, int mask, Object marker) {
        return table.insertLesson(db, title, caption, lessonId, category, app, lessonOrder, lite, yct, words, sentences,
                texts, audios, image, active, (mask & 32768) != 0 ? null : file);
    }
}
