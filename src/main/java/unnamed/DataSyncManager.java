package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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
     * Fills the Strokes table from the shipped stroke data (datasets/chinese/strokes/hsk2_strokes.json,
     * from Make Me a Hanzi under the Arphic Public License beside it): one row per stroke, its points
     * in thousandths of the box as app.tutorial.DataLoader reads them. Returning normally lets the
     * caller record the content version, so the load is not tried again on every start.
     */
    public static void loadStrokes(Context context, SQLiteDatabase database, UserProfile profile) {
        try (InputStream in = context.getAssets().open("datasets/chinese/strokes/hsk2_strokes.json")) {
            JSONArray rows = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String[] points = row.getString("data").split(" ");
                String[] start = points[0].split(",");
                String[] end = points[points.length - 1].split(",");
                ContentValues values = new ContentValues();
                values.put("hanzi", row.getString("hanzi"));
                values.put("data", row.getString("data"));
                values.put("position", row.getInt("position"));
                values.put("stroke_count", row.getInt("stroke_count"));
                values.put("start_point_x", Integer.parseInt(start[0]));
                values.put("start_point_y", Integer.parseInt(start[1]));
                values.put("end_point_x", Integer.parseInt(end[0]));
                values.put("end_point_y", Integer.parseInt(end[1]));
                database.insert("Strokes", null, values);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Stroke data could not be read", e);
        }
    }
}
