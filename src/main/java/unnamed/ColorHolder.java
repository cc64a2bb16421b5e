package unnamed;

/**
 * An image resource and the colour taken from it for its background.
 */
public final class ColorHolder {
    public final int imageRes;
    public int color;

    public ColorHolder(int imageRes) {
        this.imageRes = imageRes;
    }
}
