/*
 * Stands in for kotlin.jvm.functions.Function0 (an action without arguments); run() is invoke().
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface SettingsLoader extends Function0 {

    default Object run() {
        return invoke();
    }
}
