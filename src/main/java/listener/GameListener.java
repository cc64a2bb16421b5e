package listener;

import callbacks.AudioCompletionListener;

/**
 * Told when the clip of a game round has ended or could not be played, and when the game is
 * paused.
 */
public interface GameListener extends AudioCompletionListener {

    @Override
    default void onAudioCompleted() {
    }

    @Override
    default void onAudioError() {
    }

    default void pauseGame() {
    }
}
