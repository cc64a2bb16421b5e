package callbacks;

/**
 * Told when the clip being played has ended. A clip that cannot be played counts as ended, so a
 * chain of clips goes on.
 */
public interface AudioCompletionListener {

    void onAudioCompleted();

    default void onAudioError() {
        onAudioCompleted();
    }
}
