package app.stroke;

/**
 * The path of course 5.
 */
public final class StrokeData5 extends StrokeModes {
    public static final StrokeData5 INSTANCE = new StrokeData5();

    private StrokeData5() {
    }
}
