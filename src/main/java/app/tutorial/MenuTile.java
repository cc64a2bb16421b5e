package app.tutorial;

/**
 * One snackbar tile: its id, its icon, a background (-1 for none) and its title string.
 */
public final class MenuTile {

    private final int tileId;
    private final int iconRes;
    private final int backgroundRes;
    private final int titleRes;

    public MenuTile(int tileId, int iconRes, int backgroundRes, int titleRes) {
        this.tileId = tileId;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
        this.titleRes = titleRes;
    }

    public final int getTileId() {
        return tileId;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
