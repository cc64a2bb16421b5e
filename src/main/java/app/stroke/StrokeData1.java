package app.stroke;

/**
 * The path of course 1.
 */
public final class StrokeData1 extends StrokeModes {
    public static final StrokeData1 INSTANCE = new StrokeData1();

    private StrokeData1() {
    }
}
