/*
 * Supplies the shared StoryRepository to a Kotlin lazy initializer: each invoke returns the one
 * repository that StoryRepository.SingletonHolder creates when that class loads.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends Lambda<StoryRepository> implements Function0<StoryRepository> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    InstanceFactory() {
        super(0);
    }

    @Override
    public final StoryRepository invoke() {
        return StoryRepository.SingletonHolder.INSTANCE.getRepository();
    }
}
