package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Seeds the words and sentences of the level 101 edition. That content does not ship with this
 * app, so the tables stay empty.
 */
public final class SpecialContentSeeder {

    private SpecialContentSeeder() {
    }

    public static void seed(Context context, SQLiteDatabase database) {
    }
}
