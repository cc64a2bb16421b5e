package listeners;

/**
 * A screen that shows a short message once an action it started is done.
 */
public interface MessageListener {

    void showMessage();
}
