package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Watches the sound the lessons play through. When the media volume is off, a notice that offers
 * to set it is due, once per run of the app.
 */
public final class AudioConfig {
    public static final LogTag cache = new LogTag(new SingletonFactory(11));
    private static final AudioConfig instance = new AudioConfig();

    private boolean noticeGiven;

    private AudioConfig() {
    }

    public static AudioConfig get() {
        return instance;
    }

    /** True when the media volume is off and the notice has not been given in this run. */
    public boolean isNoticeDue(Context context) {
        if (noticeGiven) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null || audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) <= 0
                || audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            return false;
        }
        noticeGiven = true;
        return true;
    }
}
