/*
 * Three fixed integer view ids, kept as public compile-time constants.
 */
package app.ids;

public final class ViewIds {
    public static final int firstId = 2131296867;
    public static final int secondId = 2131297799;
    public static final int thirdId = 2131298046;
}
