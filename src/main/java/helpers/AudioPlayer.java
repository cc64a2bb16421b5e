package helpers;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import app.tutorial.SoundPoolPlayer;
import callbacks.AudioCompletionListener;

/**
 * Plays the recorded pronunciation of a word, the clip named in the word's audio column, from
 * assets/audio/<name>.mp3. One player is shared; starting a clip stops the one before it.
 */
public final class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();
    /** How long an unplayable clip takes to be reported: about as long as a short clip plays. */
    private static final long UNPLAYABLE_CLIP_MS = 2000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable errorReport = this::notifyError;
    private MediaPlayer player;
    private AudioCompletionListener listener;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    private static String assetPath(String audio) {
        return "audio/" + audio + ".mp3";
    }

    /**
     * False when the word names no clip or the clip is not shipped, so the caller can fall back
     * to text to speech.
     */
    public boolean hasAudio(Context context, String audio) {
        if (audio == null || audio.isEmpty()) {
            return false;
        }
        try {
            context.getAssets().open(assetPath(audio)).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The effect of a hint shown: the games' sound 1 of the shared SoundPool, as a failed answer plays. */
    public void playSound(Context context) {
        SoundPoolPlayer.getInstance().playSound(context, 1);
    }

    /** The effect of the help buttons, the same as a hint's. */
    public void playHelpSound(Context context) {
        playSound(context);
    }

    public void play(Context context, String audio) {
        play(context, audio, null);
    }

    /**
     * Plays the clip and tells the listener when it has ended. A clip that cannot be played is
     * reported through onAudioError once a short clip's time has passed, so that a caller that
     * plays again on an error does not spin; stop or the next play drops the report.
     */
    public void play(Context context, String audio, AudioCompletionListener completionListener) {
        stop();
        listener = completionListener;
        if (!hasAudio(context, audio)) {
            handler.postDelayed(errorReport, UNPLAYABLE_CLIP_MS);
            return;
        }
        MediaPlayer mediaPlayer = null;
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetPath(audio))) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setOnCompletionListener(this::onCompletion);
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (IOException | RuntimeException e) {
            Log.e(AudioPlayer.class.getSimpleName(), "-> play " + audio, e);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            handler.postDelayed(errorReport, UNPLAYABLE_CLIP_MS);
        }
    }

    private void notifyError() {
        AudioCompletionListener completionListener = listener;
        listener = null;
        if (completionListener != null) {
            completionListener.onAudioError();
        }
    }

    private void onCompletion(MediaPlayer mediaPlayer) {
        AudioCompletionListener completionListener = null;
        if (player == mediaPlayer) {
            player = null;
            completionListener = listener;
            listener = null;
        }
        mediaPlayer.release();
        if (completionListener != null) {
            completionListener.onAudioCompleted();
        }
    }

    public void pause() {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        handler.removeCallbacks(errorReport);
        MediaPlayer mediaPlayer = player;
        player = null;
        listener = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
