package unnamed;

/**
 * The four paddings of a view, in pixels.
 */
public final class ContentPadding {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ContentPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
