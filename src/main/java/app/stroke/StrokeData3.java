package app.stroke;

/**
 * The path of course 3.
 */
public final class StrokeData3 extends StrokeModes {
    public static final StrokeData3 INSTANCE = new StrokeData3();

    private StrokeData3() {
    }
}
