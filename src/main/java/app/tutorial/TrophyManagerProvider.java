/*
 * Supplies the instance held by TrophyManager.InstanceHolder when TrophyManager's lazy value is
 * first read; later reads reuse the cached value.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Lazy initializer for the TrophyManager singleton
final class TrophyManagerProvider extends Lambda<TrophyManager> implements Function0<TrophyManager> {
    public static final TrophyManagerProvider INSTANCE = new TrophyManagerProvider();

    TrophyManagerProvider() {
        super(0);
    }

    @Override
    public final TrophyManager invoke() {
        return TrophyManager.InstanceHolder.INSTANCE.getInstance();
    }
}
