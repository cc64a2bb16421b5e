package unnamed;

/**
 * Shows a tutorial or prompt by its key. allowedTwice lets the dictionary edition show it again.
 */
public interface TutorialListener {

    void showTutorial(String tutorial, boolean allowedTwice);
}
