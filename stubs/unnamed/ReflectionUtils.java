/*
 * Stands in for library calls of compiled Kotlin code: kotlin.ResultKt.throwOnFailure,
 * kotlinx.coroutines.BuildersKt.launch with the $default mask (bit 1: context, bit 2: start), and
 * androidx.core's PackageInfoCompat.getLongVersionCode.
 */
package unnamed;

import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    public static long getVersionCode(PackageInfo packageInfo) {
        return PackageInfoCompat.getLongVersionCode(packageInfo);
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static long versionCode(PackageInfo packageInfo) {
        return getVersionCode(packageInfo);
    }
}
