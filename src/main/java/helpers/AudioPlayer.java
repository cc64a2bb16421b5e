package helpers;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the recorded pronunciation of a word, the clip named in the word's audio column, from
 * assets/audio/<name>.mp3. One player is shared; starting a clip stops the one before it.
 */
public final class AudioPlayer {
    private static final AudioPlayer instance = new AudioPlayer();
    private MediaPlayer player;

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

    public void play(Context context, String audio) {
        stop();
        if (!hasAudio(context, audio)) {
            return;
        }
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetPath(audio))) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setOnCompletionListener(this::onCompletion);
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = mediaPlayer;
        } catch (IOException | RuntimeException e) {
            Log.e(AudioPlayer.class.getSimpleName(), "-> play " + audio, e);
        }
    }

    private void onCompletion(MediaPlayer mediaPlayer) {
        if (player == mediaPlayer) {
            player = null;
        }
        mediaPlayer.release();
    }

    public void pause() {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        MediaPlayer mediaPlayer = player;
        player = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
