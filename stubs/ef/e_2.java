/*
 * Stands in for kotlin.text.StringsKt. The methods that take a mask and a marker follow the
 * $default convention: a set bit means that argument takes its default value.
 */
package ef;

import kotlin.text.StringsKt;

public final class e_2 {

    private e_2() {
    }

    /** StringsKt.equals(String?, String?, ignoreCase) */
    public static boolean f(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** StringsKt.replace(String, oldValue, newValue, ignoreCase = false) */
    public static String k(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /** StringsKt.contains(CharSequence, CharSequence, ignoreCase = false) */
    public static boolean s(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.contains(text, other, ignoreCase);
    }
}
