/*
 * Fixed integer attribute ids grouped into public arrays by widget kind, plus small index and flag
 * constants used to pick entries from them.
 */
package app.ids;

public final class StyleableIds {
    public static final int zeroFlag = 0;
    /**
     * zeroIndex, oneIndex and twoIndex hold 0, 1 and 2; twoIndex is past the end of rootAttrs and
     * tabAttrs, which hold two entries each.
     */
    public static final int oneIndex = 1;
    public static final int twoIndex = 2;
    public static final int zeroIndex = 0;
    public static final int oneFlag = 1;
    public static final int[] buttonAttrs = {16843173, 16843551, 16844359, 2130968630, 2130969348};
    public static final int[] cardAttrs = new int[]{2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238};
    public static final int[] textAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969230, 2130969239, 2130969240, 2130969241, 2130970039};
    public static final int[] imageAttrs = {16842755, 16842960, 16842961};
    public static final int[] rootAttrs = {16842755, 16842961};
    public static final int[] toolbarAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] tabAttrs = {16843173, 16844052};
}
