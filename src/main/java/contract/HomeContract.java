package contract;

/**
 * What the home screen is told about the database check that runs off the main thread.
 */
public interface HomeContract {

    /** The database is ready; may be called from a worker thread. */
    void onSyncStarted();

    /** The database could not be opened; may be called from a worker thread. */
    void onLoadFailed();
}
