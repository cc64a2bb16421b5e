package app.tutorial;

import android.content.Context;

import java.util.ArrayList;

import app.data.ChineseRepository;

import strokes.Stroke;
import strokes.StrokeData;
import strokes.StrokePoint;

/**
 * Reads and writes the stroke data of a hanzi. A stroke is written as its points "x,y" in
 * thousandths of the canvas width, separated by spaces: the first is the start point and the last
 * the end point. The strokes of a hanzi are separated by ";", in drawing order.
 */
public final class DataLoader {
    public static final DataLoader INSTANCE = new DataLoader();

    /** The canvas width that leaves stored thousandths unchanged when a Stroke scales them. */
    private static final int UNIT_WIDTH = 1000;

    private DataLoader() {
    }

    /**
     * The strokes of the hanzi: the ones recorded in the data studio when there are any, else
     * the ones shipped in the Strokes table. Null when neither has the hanzi.
     */
    public final StrokeData loadStrokeData(Context context, String hanzi) {
        ChineseRepository repository = ChineseRepository.companion.getInstance();
        if (repository.hasHanziData(context, hanzi)) {
            StrokeData stored = parse(repository.getHanziData(context, hanzi));
            if (stored != null) {
                return stored;
            }
        }
        ArrayList<String> rows = repository.getStrokeRecords(context, hanzi);
        if (rows.isEmpty()) {
            return null;
        }
        StrokeData data = new StrokeData();
        for (String row : rows) {
            Stroke stroke = parseStroke(row);
            if (stroke != null) {
                data.addStroke(stroke);
            }
        }
        return data.getStrokes().isEmpty() ? null : data;
    }

    /** True when the Strokes table ships strokes for the hanzi. */
    public final boolean hasStrokeData(Context context, String hanzi) {
        return !ChineseRepository.companion.getInstance().getStrokeRecords(context, hanzi).isEmpty();
    }

    /** The strokes written in text, or null for a null or empty text. */
    public final StrokeData parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        StrokeData data = new StrokeData();
        for (String part : text.split(";")) {
            Stroke stroke = parseStroke(part);
            if (stroke != null) {
                data.addStroke(stroke);
            }
        }
        return data.getStrokes().isEmpty() ? null : data;
    }

    /** The strokes as parse reads them. A null set gives an empty text. */
    public final String encode(StrokeData data) {
        StringBuilder text = new StringBuilder();
        if (data == null) {
            return "";
        }
        for (Stroke stroke : data.getStrokes()) {
            if (stroke == null || stroke.getStartPoint() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append(';');
            }
            appendPoint(text, stroke.getStartPoint());
            for (StrokePoint point : stroke.getPoints()) {
                text.append(' ');
                appendPoint(text, point);
            }
            StrokePoint end = stroke.getEndPoint() != null ? stroke.getEndPoint() : stroke.getStartPoint();
            text.append(' ');
            appendPoint(text, end);
        }
        return text.toString();
    }

    private static void appendPoint(StringBuilder text, StrokePoint point) {
        text.append(point.getX()).append(',').append(point.getY());
    }

    /** A single point makes a stroke that starts and ends there. Malformed points are skipped. */
    private static Stroke parseStroke(String text) {
        ArrayList<int[]> points = new ArrayList<>();
        for (String token : text.trim().split("\\s+")) {
            String[] xy = token.split(",");
            if (xy.length != 2) {
                continue;
            }
            try {
                points.add(new int[]{Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim())});
            } catch (NumberFormatException e) {
                // Not a point.
            }
        }
        if (points.isEmpty()) {
            return null;
        }
        Stroke stroke = new Stroke();
        int[] first = points.get(0);
        stroke.start(first[0], first[1], UNIT_WIDTH);
        for (int i = 1; i < points.size() - 1; i++) {
            stroke.move(points.get(i)[0], points.get(i)[1], UNIT_WIDTH);
        }
        int[] last = points.get(points.size() - 1);
        stroke.end(last[0], last[1], UNIT_WIDTH);
        return stroke;
    }

    public static StrokeData load(Context context, String hanzi) {
        return INSTANCE.loadStrokeData(context, hanzi);
    }

    /** True when stroke data of any hanzi is at hand, shipped or recorded in the data studio. */
    public final boolean hasAnyStrokeData(Context context) {
        ChineseRepository repository = ChineseRepository.companion.getInstance();
        return repository.getTableCount(context, "Strokes") > 0 || repository.getTableCount(context, "DataStudioStrokes") > 0;
    }

    /**
     * Opens the stroke writing game delayMs later once stroke data is at hand. False, and nothing
     * opens, without it.
     */
    public static boolean checkStrokeWritingData(DataLoader loader, android.app.Activity activity, Object onReady, int delayMs, Object hanzi, Object word, Object list, int flags, int mask, Object marker) {
        return openWhenReady(loader, activity, "com.cyrodor.baselibrary.mvp.view.games.words.StrokeWritingGameView", delayMs);
    }

    /**
     * Opens the stroke count game delayMs later once stroke data is at hand. False, and nothing
     * opens, without it.
     */
    public static boolean checkStrokeCountData(DataLoader loader, android.app.Activity activity, Object onReady, int delayMs, Object hanzi, Object word, Object list, boolean traditional, int flags, int mask, Object marker) {
        return openWhenReady(loader, activity, "com.cyrodor.baselibrary.mvp.view.games.words.StrokeCountGameView", delayMs);
    }

    private static boolean openWhenReady(DataLoader loader, android.app.Activity activity, String gameClass, int delayMs) {
        if (!loader.hasAnyStrokeData(activity)) {
            return false;
        }
        android.content.Intent intent = new android.content.Intent().setClassName(activity, gameClass);
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> activity.startActivity(intent), delayMs);
        return true;
    }

    public static final DataLoader instance = INSTANCE;

    /** True when the shipped Strokes table has strokes for the hanzi. */
    public final boolean hasBundled(Context context, String hanzi) {
        return hasStrokeData(context, hanzi);
    }

    /** The strokes of the hanzi shipped in the Strokes table, not the studio's; null without them. */
    public final StrokeData loadBundled(Context context, String hanzi) {
        StrokeData data = new StrokeData();
        for (String row : ChineseRepository.companion.getInstance().getStrokeRecords(context, hanzi)) {
            Stroke stroke = parseStroke(row);
            if (stroke != null) {
                data.addStroke(stroke);
            }
        }
        return data.getStrokes().isEmpty() ? null : data;
    }

    /**
     * Opens the stroke count game on the word delayMs later, from fragment, whose
     * onActivityResult gets requestCode when the game closes. extras, when not null, go along.
     */
    public final void startCharacterScreen(android.app.Activity activity, androidx.fragment.app.Fragment fragment, int delayMs, android.os.Bundle extras, String hanzi, int id, boolean traditional, int requestCode) {
        startForResult(activity, fragment, "com.cyrodor.baselibrary.mvp.view.games.words.StrokeCountGameView", delayMs, extras, hanzi, id, traditional, requestCode);
    }

    /** Opens the stroke writing game on the word, as startCharacterScreen opens the stroke count game. */
    public final void startEditScreen(android.app.Activity activity, androidx.fragment.app.Fragment fragment, int delayMs, android.os.Bundle extras, Integer id, String hanzi, int requestCode) {
        startForResult(activity, fragment, "com.cyrodor.baselibrary.mvp.view.games.words.StrokeWritingGameView", delayMs, extras, hanzi, id, false, requestCode);
    }

    private static void startForResult(android.app.Activity activity, androidx.fragment.app.Fragment fragment, String gameClass, int delayMs, android.os.Bundle extras, String hanzi, int id, boolean traditional, int requestCode) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, gameClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("id", id);
        intent.putExtra("CARACTERER_TO_OPEN", hanzi);
        intent.putExtra("traditional", traditional);
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            if (fragment.isAdded()) {
                fragment.startActivityForResult(intent, requestCode);
            }
        }, delayMs);
    }
}
