/*
 * Supplies the no-argument function that CharacterHelper's lazy instance runs on first access,
 * returning the helper held by CharacterHelper.InstanceHolder, so both routes give one object.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CharacterHelperInitializer extends Lambda<CharacterHelper> implements Function0<CharacterHelper> {
    public static final CharacterHelperInitializer INSTANCE = new CharacterHelperInitializer();

    CharacterHelperInitializer() {
        super(0);
    }

    @Override
    public final CharacterHelper invoke() {
        return CharacterHelper.InstanceHolder.INSTANCE.getInstance();
    }
}
