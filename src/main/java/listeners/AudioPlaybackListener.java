package listeners;

import callbacks.AudioCompletionListener;

/**
 * Told when a clip that was played has ended.
 */
public interface AudioPlaybackListener extends AudioCompletionListener {

    void onPlaybackCompleted();

    @Override
    default void onAudioCompleted() {
        onPlaybackCompleted();
    }
}
