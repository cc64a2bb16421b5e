package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer that returns the InstanceHolder singleton instead of building a new
 * AnimationHelper.
 */
final class AnimationHelperInitializer extends Lambda<AnimationHelper> implements Function0<AnimationHelper> {
    public static final AnimationHelperInitializer INSTANCE = new AnimationHelperInitializer();

    AnimationHelperInitializer() {
        super(0);
    }

    @Override
    public final AnimationHelper invoke() {
        return AnimationHelper.InstanceHolder.INSTANCE.getInstance();
    }
}
