package unnamed;

/**
 * The gaps of the starred lists' grid, as ItemSpacingDecoration lays them out.
 */
public final class SpaceItemDecoration extends ItemSpacingDecoration {

    public SpaceItemDecoration(int horizontalSpacing, int spanCount, int verticalSpacing) {
        super(horizontalSpacing, spanCount, verticalSpacing);
    }
}
