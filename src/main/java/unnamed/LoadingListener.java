package unnamed;

/**
 * Told when a screen's content is to be loaded. reload asks the screen to load its own content
 * again; force asks for the presenter's data to be loaded again as well.
 */
public interface LoadingListener {

    void startLoading(boolean reload, boolean force);
}
