package strokes;

/**
 * One point of a stroke, in thousandths of the canvas width on both axes.
 */
public class StrokePoint {
    private final Integer x;
    private final Integer y;

    public StrokePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }
}
