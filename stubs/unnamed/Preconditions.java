/*
 * Stands in for kotlin.jvm.internal.Intrinsics (equality and lateinit checks).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Preconditions {

    private Preconditions() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException */
    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
