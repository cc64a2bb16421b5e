package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Loads downloadable content into a profile's database.
 */
public final class DataSyncManager {
    private static final DataSyncManager instance = new DataSyncManager();

    private DataSyncManager() {
    }

    public static DataSyncManager getInstance() {
        return instance;
    }

    public static AudioConfig getAudioConfig() {
        return AudioConfig.get();
    }

    /**
     * Stroke data has no source in this app: no file ships with it and no server provides it, so
     * the Strokes table is left as it is. Returning normally lets the caller record the content
     * version, so the load is not tried again on every start.
     */
    public static void loadStrokes(Context context, SQLiteDatabase database, UserProfile profile) {
    }
}
