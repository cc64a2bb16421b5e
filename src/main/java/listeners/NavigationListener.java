package listeners;

/**
 * A screen that knows its own way to the app's home screen.
 */
public interface NavigationListener {

    void navigateHome();
}
