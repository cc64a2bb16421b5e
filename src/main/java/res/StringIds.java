/*
 * Two string resource ids; getString turns each one into its text.
 */
package res;

import res.R;

public final class StringIds {
    public static final int escribepinyin = R.string.escribepinyin;
    public static final int multiopcion = R.string.multiopcion;

    private StringIds() {
    }
}
