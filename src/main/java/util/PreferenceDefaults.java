package util;

/**
 * The level, game and list filters the lists open with, for as long as the app runs. The home
 * screen puts each back to its default value.
 */
public final class PreferenceDefaults {

    public static final PreferenceDefaults INSTANCE = new PreferenceDefaults();

    /** No filter: every level, game or list is shown. */
    private static final int DEFAULT_VALUE = -1;

    private int levelFilter = DEFAULT_VALUE;
    private int gameFilter = DEFAULT_VALUE;
    private int listFilter = DEFAULT_VALUE;

    private PreferenceDefaults() {
    }

    public final int getDefaultValue() {
        return DEFAULT_VALUE;
    }

    public final int getLevelFilter() {
        return levelFilter;
    }

    public final void setLevelFilter(int levelFilter) {
        this.levelFilter = levelFilter;
    }

    public final int getGameFilter() {
        return gameFilter;
    }

    public final void setGameFilter(int gameFilter) {
        this.gameFilter = gameFilter;
    }

    public final int getListFilter() {
        return listFilter;
    }

    public final void setListFilter(int listFilter) {
        this.listFilter = listFilter;
    }
}
