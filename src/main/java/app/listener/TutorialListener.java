package app.listener;

/**
 * Told when the tutorial of a screen appears and when the user closes it.
 */
public interface TutorialListener {

    void onTutorialShown();

    void onTutorialDismissed();
}
