/*
 * Plays short sounds through the BaseSoundPool parent from one shared instance. playSound checks
 * the repository's sound setting on each call. It turns any exception into an error event logged
 * via AnalyticsHelper plus a printed stack trace, so a failed sound never reaches the caller. The
 * shared instance comes from a lazy value whose initializer returns the object built by
 * InstanceHolder; getInstance and the companion field are two more routes to it.
 */
package app.tutorial;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import app.data.ChineseRepository;
import kotlin.Lazy;
import kotlin.LazyKt;
import sound.BaseSoundPool;
import kotlin.jvm.internal.Intrinsics;

public final class SoundPoolPlayer extends BaseSoundPool {
    public static final Companion Companion = new Companion(null);
    private static final Lazy<SoundPoolPlayer> instanceLazy = LazyKt.lazy(InstanceInitializer.INSTANCE);

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public static SoundPoolPlayer getInstance() {
        return Companion.getInstance();
    }

    public final void playSound(Context context, int sound) {
        try {
            // A null context or disabled sound skips playback without any error.
            if (context != null && ChineseRepository.Companion.getInstance().isSoundEnabled(context))
                play(sound);

        } catch (Exception e) {
            // Any exception from the setting lookup or from play ends here and is not rethrown.
            AnalyticsHelper.Companion.getInstance().logError(context, "ERROR_SOUNDPOOL");
            e.printStackTrace();
        }
    }

    /**
     * Loading and repeat handling happen in BaseSoundPool. Both arguments pass the Intrinsics.checkNotNullParameter checks
     * first.
     */
    public final void playSounds(Context context, Integer[] audioResources, int repeat) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(audioResources, "audioResources");
        super.load(context, audioResources, repeat);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SoundPoolPlayer getInstance() {
            return ((SoundPoolPlayer) SoundPoolPlayer.getInstanceLazy().getValue());
        }
    }

    static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        private static final SoundPoolPlayer instance = new SoundPoolPlayer();

        private InstanceHolder() {
        }

        public final SoundPoolPlayer getInstance() {
            return instance;
        }
    }

    static final class InstanceInitializer
            extends Lambda<SoundPoolPlayer>
            implements Function0<SoundPoolPlayer> {
        public static final InstanceInitializer INSTANCE = new InstanceInitializer();

        InstanceInitializer() {
            super(0);
        }

        @Override
        public final SoundPoolPlayer invoke() {
            return InstanceHolder.INSTANCE.getInstance();
        }
    }

    /**
     * Lower-case alias of Companion; it is declared after Companion, so static initialisation
     * gives it the already-built object.
     */
    public static final Companion companion = Companion;
}
