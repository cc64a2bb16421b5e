package app.listener;

/**
 * Told when the tutorial of a screen appears, when the user goes on or finishes it, and when the
 * user closes it.
 */
public interface TutorialListener {

    void onTutorialShown();

    void onTutorialDismissed();

    default void onTutorialContinue() {
    }

    default void onTutorialFinished() {
    }
}
