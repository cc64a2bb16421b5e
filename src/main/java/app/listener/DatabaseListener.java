package app.listener;

/**
 * Told how the first installation of the dictionary database goes: while it runs the loading area
 * shows, when it is done the screen sets itself up, and a failure is reported.
 */
public interface DatabaseListener {

    /** The installation has started; the loading area is to be shown. */
    void hideLoadingArea();

    /** The database is ready. */
    void setupPermissionSection();

    void onDatabaseError();
}
