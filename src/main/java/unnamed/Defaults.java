package unnamed;

import app.tutorial.DatabaseSelector;

/**
 * App-wide defaults.
 */
public final class Defaults {

    private Defaults() {
    }

    /**
     * The database of the current course and vocabulary version, e.g. Hanyu2DB or Hanyu2DB_V3.
     */
    public static String databaseName() {
        return DatabaseSelector.INSTANCE.getDbName();
    }
}
