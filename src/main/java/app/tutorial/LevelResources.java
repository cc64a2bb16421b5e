/*
 * Maps the study level configured in AppConfig to Android drawable and string resource ids, so
 * screens can show the icon, badge, label, name, header, description and purchase text for the
 * current build. Each lookup reads the level again on every call, and the object holds no state of
 * its own. Levels with no matching case fall back to a level-one or default resource. The purchase
 * labels also depend on whether prices are available, and a separate lookup picks a variant
 * resource from a package name.
 */
package app.tutorial;

import android.os.Build;

import config.AppConfig;

import res.DrawableRes;
import res.IdRes;

public final class LevelResources {
    public static final LevelResources INSTANCE = new LevelResources();

    private LevelResources() {}

    // Uses false for nonPrice when bit 1 of the mask is set.
    public static int getPurchaseLabel$default(LevelResources levelResources, boolean nonPrice, int mask, Object marker) {
        // For example, a mask of 1 forces nonPrice to false whatever the caller passed, so the
        // result then depends only on AppConfig.hasPrices. A mask of 0 passes nonPrice through
        // unchanged.
        return levelResources.getPurchaseLabel((mask & 1) != 0 ? false : nonPrice);
    }

    /**
     * Returns a drawable id. On API 21 and later, levels 1 to 6 and any unlisted level share the
     * default icon, levels 13, 14 and 15 each have their own icon, and levels 21 to 24 share one
     * icon. Older platforms get the level badge instead.
     */
    public final int getLevelIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // For example, level 22 gives iconLevel21To24, while level 7 matches no case and gives
            // iconDefault.
            switch (AppConfig.Companion.getLevel()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    return DrawableRes.iconDefault;
                case 13:
                    return DrawableRes.iconLevel13;
                case 14:
                    return DrawableRes.iconLevel14;
                case 15:
                    return DrawableRes.iconLevel15;
                case 21:
                case 22:
                case 23:
                case 24:
                    return DrawableRes.iconLevel21To24;
                default:
                    return DrawableRes.iconDefault;
            }
        }
        // Older versions fall back to the badge
        return getLevelBadge();
    }

    /**
     * Each of the twelve listed levels has its own badge. Any other level, including 6 and 102 to
     * 105, gets the level-one badge. Through getLevelIcon, this is also the icon on platforms
     * before API 21.
     */
    public final int getLevelBadge() {
        switch (AppConfig.Companion.getLevel()) {
            case 1:
                return DrawableRes.badgeLevel1;
            case 2:
                return DrawableRes.badgeLevel2;
            case 3:
                return DrawableRes.badgeLevel3;
            case 4:
                return DrawableRes.badgeLevel4;
            case 5:
                return DrawableRes.badgeLevel5;
            case 13:
                return DrawableRes.badgeLevel13;
            case 14:
                return DrawableRes.badgeLevel14;
            case 15:
                return DrawableRes.badgeLevel15;
            case 21:
                return DrawableRes.badgeLevel21;
            case 22:
                return DrawableRes.badgeLevel22;
            case 23:
                return DrawableRes.badgeLevel23;
            case 24:
                return DrawableRes.badgeLevel24;
            default:
                return DrawableRes.badgeLevel1;
        }
    }

    /**
     * Only five labels exist, so several levels share one. Levels 13 to 15 and 21 map to label 1,
     * levels 22 to 24 map to labels 2 to 4, and levels 102 to 105 map to labels 2 to 5. For
     * example, 23 and 103 both give levelLabel3, and an unlisted level such as 6 gives
     * levelLabel1.
     */
    public final int getLevelLabel() {
        switch (AppConfig.Companion.getLevel()) {
            case 1:
                return IdRes.levelLabel1;
            case 2:
                return IdRes.levelLabel2;
            case 3:
                return IdRes.levelLabel3;
            case 4:
                return IdRes.levelLabel4;
            case 5:
                return IdRes.levelLabel5;
            case 13:
            case 14:
            case 15:
                return IdRes.levelLabel1;
            case 21:
                return IdRes.levelLabel1;
            case 22:
                return IdRes.levelLabel2;
            case 23:
                return IdRes.levelLabel3;
            case 24:
                return IdRes.levelLabel4;
            case 102:
                return IdRes.levelLabel2;
            case 103:
                return IdRes.levelLabel3;
            case 104:
                return IdRes.levelLabel4;
            case 105:
                return IdRes.levelLabel5;
            default:
                return IdRes.levelLabel1;
        }
    }

    /**
     * Twelve listed levels each map to their own name. Every other level, including 6 and 102 to
     * 105, resolves to levelName1.
     */
    public final int getLevelName() {
        switch (AppConfig.Companion.getLevel()) {
            case 1:
                return IdRes.levelName1;
            case 2:
                return IdRes.levelName2;
            case 3:
                return IdRes.levelName3;
            case 4:
                return IdRes.levelName4;
            case 5:
                return IdRes.levelName5;
            case 13:
                return IdRes.levelName13;
            case 14:
                return IdRes.levelName14;
            case 15:
                return IdRes.levelName15;
            case 21:
                return IdRes.levelName21;
            case 22:
                return IdRes.levelName22;
            case 23:
                return IdRes.levelName23;
            case 24:
                return IdRes.levelName24;
            default:
                return IdRes.levelName1;
        }
    }

    /**
     * Uses the same level-to-index mapping as getLevelLabel, so a header and its label stay
     * paired. For example, level 104 gives levelHeader4 just as it gives levelLabel4. A change to
     * one switch needs the same change in the other.
     */
    public final int getLevelHeaderRes() {
        switch (AppConfig.Companion.getLevel()) {
            case 1:
                return IdRes.levelHeader1;
            case 2:
                return IdRes.levelHeader2;
            case 3:
                return IdRes.levelHeader3;
            case 4:
                return IdRes.levelHeader4;
            case 5:
                return IdRes.levelHeader5;
            case 13:
            case 14:
            case 15:
                return IdRes.levelHeader1;
            case 21:
                return IdRes.levelHeader1;
            case 22:
                return IdRes.levelHeader2;
            case 23:
                return IdRes.levelHeader3;
            case 24:
                return IdRes.levelHeader4;
            case 102:
                return IdRes.levelHeader2;
            case 103:
                return IdRes.levelHeader3;
            case 104:
                return IdRes.levelHeader4;
            case 105:
                return IdRes.levelHeader5;
            default:
                return IdRes.levelHeader1;
        }
    }

    /**
     * Only levels 1 to 5 have their own description. The rest resolve to a name resource or the
     * default description. For example, levels 6 and 14 give levelName15, 21 gives levelName22,
     * and 13, 24 and any unlisted level give levelDescriptionDefault.
     */
    public final int getLevelDescription() {
        switch (AppConfig.Companion.getLevel()) {
            case 1:
                return IdRes.levelDescription1;
            case 2:
                return IdRes.levelDescription2;
            case 3:
                return IdRes.levelDescription3;
            case 4:
                return IdRes.levelDescription4;
            case 5:
                return IdRes.levelDescription5;
            case 6:
                return IdRes.levelName15;
            case 13:
                return IdRes.levelDescriptionDefault;
            case 14:
                return IdRes.levelName15;
            case 15:
                return IdRes.levelName14;
            case 21:
                return IdRes.levelName22;
            case 22:
                return IdRes.levelName23;
            case 23:
                return IdRes.levelName24;
            default:
                return IdRes.levelDescriptionDefault;
        }
    }

    /**
     * When the app has no prices and the caller did not pass nonPrice, the label comes from
     * getDefaultPurchaseLabel. Otherwise levels 2 to 6 each pick their own label, and every other
     * level picks purchaseLabel1. For example, with no prices and nonPrice true at level 4, the
     * result is purchaseLabel4.
     */
    public final int getPurchaseLabel(boolean nonPrice) {
        AppConfig.Companion app = AppConfig.Companion;

        if (!app.hasPrices() && !nonPrice) {
            return getDefaultPurchaseLabel();
        }

        switch (app.getLevel()) {
            case 2:
                return IdRes.purchaseLabel2;
            case 3:
                return IdRes.purchaseLabel3;
            case 4:
                return IdRes.purchaseLabel4;
            case 5:
                return IdRes.purchaseLabel5;
            case 6:
                return IdRes.purchaseLabel6;
            default:
                return IdRes.purchaseLabel1;
        }
    }

    /**
     * Splits the levels the same way as getPurchaseLabel: levels 2 to 6 have their own label, and
     * all others share label 1.
     */
    public final int getDefaultPurchaseLabel() {
        switch (AppConfig.Companion.getLevel()) {
            case 2:
                return IdRes.defaultPurchaseLabel2;
            case 3:
                return IdRes.defaultPurchaseLabel3;
            case 4:
                return IdRes.defaultPurchaseLabel4;
            case 5:
                return IdRes.defaultPurchaseLabel5;
            case 6:
                return IdRes.defaultPurchaseLabel6;
            default:
                return IdRes.defaultPurchaseLabel1;
        }
    }

    /**
     * Package names come in pairs that share a variant, and two different pairs can map to the
     * same level variant. The final named group and any unrecognised name both give
     * variantDefault. A null argument throws NullPointerException, because Java's switch on a
     * String dereferences it.
     */
    public final int getVariantForPackage(String appPackage) {
        switch (appPackage) {
            case "es.cyrodor.hsknumberspro":
            case "es.cyrodor.hsknumberslite":
                return IdRes.variantNumbers;
            case "es.cyrodor.hskdictionarylite":
            case "es.cyrodor.hskdictionarypro":
                return IdRes.variantDictionary;
            case "es.cyrodor.hskclpro":
            case "es.cyrodor.hskcllite":
                return IdRes.variantCl;
            case "es.cyrodor.hsk2lite":
            case "es.cyrodor.hsk2pro":
                return IdRes.variantLevel2;
            case "es.cyrodor.hsk3lite":
            case "es.cyrodor.hsk3pro":
                return IdRes.variantLevel3;
            case "es.cyrodor.hsk4lite":
            case "es.cyrodor.hsk4pro":
                return IdRes.variantLevel4;
            case "es.cyrodor.yct2lite":
            case "es.cyrodor.yct2pro":
                return IdRes.variantLevel2;
            case "es.cyrodor.yct3lite":
            case "es.cyrodor.yct3pro":
                return IdRes.variantLevel3;
            case "es.cyrodor.yct4lite":
            case "es.cyrodor.yct4pro":
                return IdRes.variantLevel4;
            case "es.cyrodor.hsk5lite":
            case "es.cyrodor.hsk5pro":
                return IdRes.variantLevel5;
            case "es.cyrodor.yct1lite":
            case "es.cyrodor.yct1pro":
            case "es.hsk.ap":
            case "es.hskfree.ap":
                return IdRes.variantDefault;
            default:
                return IdRes.variantDefault;
        }
    }

    // The flag and the mask do not change the icon.
    public static int getLevelIcon(LevelResources levelResources, boolean flag, int mask, Object marker) {
        return levelResources.getLevelIcon();
    }
}
