/*
 * Zero-argument function that Kotlin's lazy calls to supply the AnalyticsHelper that
 * SingletonHolder holds; super(0) records that arity.
 */
package app.tutorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LazyInstanceFactory extends Lambda<AnalyticsHelper> implements Function0<AnalyticsHelper> {
    public static final LazyInstanceFactory INSTANCE = new LazyInstanceFactory();

    LazyInstanceFactory() {
        super(0);
    }

    @Override
    public final AnalyticsHelper invoke() {
        return AnalyticsHelper.SingletonHolder.INSTANCE.getInstance();
    }
}
