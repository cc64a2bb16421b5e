/*
 * Inserts each look-alike character pair into ConfusingWords, one row per WORDS entry; every row
 * names its partner in similiar_simplified, and that partner is also listed as a row of its own.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Fills ConfusingWords with characters that look alike. Each row names the character the learner
 * may mistake it for.
 */
public final class ConfusingWordsSeeder {

    // simplified, traditional, pinyin, meaning, similiar_simplified
    private static final String[][] WORDS = {
        {"\u4e70", "\u8cb7", "m\u01cei", "to buy", "\u5356"},
        {"\u5356", "\u8ce3", "m\u00e0i", "to sell", "\u4e70"},
        {"\u4eba", "\u4eba", "r\u00e9n", "person", "\u5165"},
        {"\u5165", "\u5165", "r\u00f9", "to enter", "\u4eba"},
        {"\u5927", "\u5927", "d\u00e0", "big", "\u592a"},
        {"\u592a", "\u592a", "t\u00e0i", "too, very", "\u5927"},
        {"\u5df2", "\u5df2", "y\u01d0", "already", "\u5df1"},
        {"\u5df1", "\u5df1", "j\u01d0", "oneself", "\u5df2"},
    };

    private ConfusingWordsSeeder() {
    }

    /**
     * The context is not read, and the ConfusingWords table must already exist. insertOrThrow
     * throws on the first row that fails, which stops the loop; rows inserted before it stay
     * unless the caller wraps the seed in a transaction.
     */
    public static void seed(Context context, SQLiteDatabase database) {
        for (String[] word : WORDS) {
            ContentValues values = new ContentValues();
            values.put("simplified", word[0]);
            values.put("traditional", word[1]);
            values.put("pinyin", word[2]);
            values.put("audio", "");
            values.put("meaning", word[3]);
            values.put("similiar_simplified", word[4]);
            database.insertOrThrow("ConfusingWords", null, values);
        }
    }
}
