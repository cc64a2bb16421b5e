/*
 * Stands in for three Kotlin facades that share this one name: y is
 * kotlin.ResultKt.throwOnFailure, v is kotlin.text.StringsKt.toIntOrNull and s is
 * kotlinx.coroutines.BuildersKt.launch with the $default mask (bit 1: context, bit 2: start).
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class n62 {

    private n62() {
    }

    public static Job s(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
        return ReflectionUtils.launch(scope, context, start, block, mask);
    }

    public static Integer v(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static void y(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
