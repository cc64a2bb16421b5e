package app.tutorial;

import xe.a_2;
import ye.j_2;

// Lazy initializer for the TrophyManager singleton
final class TrophyManagerProvider extends j_2<TrophyManager> implements a_2<TrophyManager> {
    public static final TrophyManagerProvider INSTANCE = new TrophyManagerProvider();

    TrophyManagerProvider() {
        super(0);
    }

    /**
     * Always returns InstanceHolder's instance, so every path yields the same TrophyManager.
     */
    @Override
    public final TrophyManager b() {
        return TrophyManager.InstanceHolder.INSTANCE.getInstance();
    }
}
