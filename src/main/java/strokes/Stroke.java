package strokes;

import java.util.ArrayList;

/**
 * One stroke as it is drawn: where it starts, the points it passes and where it ends. Touch
 * positions are stored in thousandths of the canvas width, so strokes drawn on screens of any
 * size compare with each other and with the stored reference strokes.
 */
public class Stroke {
    private StrokePoint startPoint;
    private StrokePoint endPoint;
    private final ArrayList<StrokePoint> points = new ArrayList<>();

    public void start(int x, int y, int canvasWidth) {
        startPoint = scaled(x, y, canvasWidth);
        endPoint = null;
        points.clear();
    }

    public void move(int x, int y, int canvasWidth) {
        points.add(scaled(x, y, canvasWidth));
    }

    public void end(int x, int y, int canvasWidth) {
        endPoint = scaled(x, y, canvasWidth);
    }

    public StrokePoint getStartPoint() {
        return startPoint;
    }

    public StrokePoint getEndPoint() {
        return endPoint;
    }

    /** The points between the start and the end point. */
    public ArrayList<StrokePoint> getPoints() {
        return points;
    }

    private static StrokePoint scaled(int x, int y, int canvasWidth) {
        int width = canvasWidth > 0 ? canvasWidth : 1000;
        return new StrokePoint(x * 1000 / width, y * 1000 / width);
    }
}
