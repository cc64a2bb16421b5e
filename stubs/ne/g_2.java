/*
 * Stands in for kotlin.Lazy.
 */
package ne;

import kotlin.Lazy;

public interface g_2<T> extends Lazy<T> {
}
