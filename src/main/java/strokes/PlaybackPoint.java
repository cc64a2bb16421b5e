package strokes;

/**
 * One step of a stroke replay: the point to touch and the MotionEvent action to send there
 * (ACTION_DOWN at a stroke's start, ACTION_MOVE along it, ACTION_UP at its end).
 */
public class PlaybackPoint {
    private final StrokePoint point;
    private final int action;

    public PlaybackPoint(StrokePoint point, int action) {
        this.point = point;
        this.action = action;
    }

    public StrokePoint getPoint() {
        return point;
    }

    public int getAction() {
        return action;
    }
}
