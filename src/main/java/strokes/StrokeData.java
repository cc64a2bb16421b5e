package strokes;

import java.util.ArrayList;

/**
 * The strokes of one drawn or stored character, in drawing order.
 */
public class StrokeData {
    private final ArrayList<Stroke> strokes = new ArrayList<>();

    public ArrayList<Stroke> getStrokes() {
        return strokes;
    }

    public void addStroke(Stroke stroke) {
        strokes.add(stroke);
    }

    public void add(Stroke stroke) {
        addStroke(stroke);
    }

    /** True while there is a stroke left to take back. */
    public boolean canUndo() {
        return !strokes.isEmpty();
    }
}
