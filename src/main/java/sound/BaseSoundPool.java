package sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Plays short sounds through a SoundPool. load takes the raw resources of the sounds, and play
 * takes a sound's position in that list; a sound not loaded is skipped.
 */
public class BaseSoundPool {
    private SoundPool soundPool;
    private int[] soundIds = new int[0];
    private int repeat;

    public void load(Context context, Integer[] audioResources, int repeat) {
        if (soundPool != null) {
            soundPool.release();
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(audioResources.length > 0 ? audioResources.length : 1)
                .setAudioAttributes(attributes).build();
        soundIds = new int[audioResources.length];
        for (int i = 0; i < audioResources.length; i++) {
            soundIds[i] = soundPool.load(context, audioResources[i], 1);
        }
        this.repeat = repeat;
    }

    public void play(int sound) {
        if (soundPool != null && sound >= 0 && sound < soundIds.length) {
            soundPool.play(soundIds[sound], 1f, 1f, 1, repeat, 1f);
        }
    }
}
