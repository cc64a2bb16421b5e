package app.stroke;

/**
 * The path of course 2.
 */
public final class StrokeData2 extends StrokeModes {
    public static final StrokeData2 INSTANCE = new StrokeData2();

    private StrokeData2() {
    }
}
