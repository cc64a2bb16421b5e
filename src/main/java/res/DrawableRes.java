/*
 * Gathers drawable resource ids from R.drawable for badges, banners and icons. Each field holds
 * the same int as its R entry, and the private constructor blocks instances.
 */
package res;

import res.R;

public final class DrawableRes {
    /**
     * The fields are sorted alphabetically, so badgeLevel13 comes before badgeLevel2. Only 1 to 5,
     * 13 to 15 and 21 to 24 have badges, so a lookup by number has no entry for 6 to 12 or 16 to
     * 20.
     */
    public static final int badgeLevel1 = R.drawable.badgeLevel1;
    public static final int badgeLevel13 = R.drawable.badgeLevel13;
    public static final int badgeLevel14 = R.drawable.badgeLevel14;
    public static final int badgeLevel15 = R.drawable.badgeLevel15;
    public static final int badgeLevel2 = R.drawable.badgeLevel2;
    public static final int badgeLevel21 = R.drawable.badgeLevel21;
    public static final int badgeLevel22 = R.drawable.badgeLevel22;
    public static final int badgeLevel23 = R.drawable.badgeLevel23;
    public static final int badgeLevel24 = R.drawable.badgeLevel24;
    public static final int badgeLevel3 = R.drawable.badgeLevel3;
    public static final int badgeLevel4 = R.drawable.badgeLevel4;
    public static final int badgeLevel5 = R.drawable.badgeLevel5;
    public static final int bannerPremium = R.drawable.bannerPremium;
    public static final int bannerSubscribed = R.drawable.bannerSubscribed;
    public static final int iconDefault = R.drawable.iconDefault;
    public static final int iconHsk = R.drawable.iconHsk;
    public static final int iconHskCl = R.drawable.iconHskCl;
    public static final int iconHskDictionary = R.drawable.iconHskDictionary;
    public static final int iconHskNumbers = R.drawable.iconHskNumbers;
    public static final int iconLevel13 = R.drawable.iconLevel13;
    public static final int iconLevel14 = R.drawable.iconLevel14;
    public static final int iconLevel15 = R.drawable.iconLevel15;
    /**
     * One icon covers 21 to 24, while 13, 14 and 15 each have their own.
     */
    public static final int iconLevel21To24 = R.drawable.iconLevel21To24;
    public static final int iconYct = R.drawable.iconYct;

    private DrawableRes() {
    }
}
