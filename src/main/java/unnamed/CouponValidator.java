package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Checks the coupon codes typed on the Pro screen. No coupon list ships with the app and no
 * server can check a code, so every code is refused and no discount is ever applied from here.
 */
public final class CouponValidator {

    public static final CouponValidator INSTANCE = new CouponValidator();

    /** Codes that are known but do not apply to this app. */
    public static final ArrayList<String> excludedCoupons = new ArrayList<>();

    /** How long the promo of an applied coupon runs. */
    private static final long PROMO_DURATION_MS = 48L * 60L * 60L * 1000L;

    private CouponValidator() {
    }

    public static boolean isValid(String code) {
        return getDiscount(code) > 0;
    }

    /** The discount in percent the code gives, 0 for an unknown code. */
    public static int getDiscount(String code) {
        return 0;
    }

    /** Starts the promo of the coupon: its discount, for two days, with the code as channel code. */
    public static void apply(Context context, String code) {
        long endTime = System.currentTimeMillis() + PROMO_DURATION_MS;
        LocaleManager.getInstance().startPromo(context, getDiscount(code), endTime, code);
    }

    public boolean isValidCoupon(String code) {
        return isValid(code);
    }

    public int getCouponPercent(String code) {
        return getDiscount(code);
    }

    public void redeemCoupon(Context context, String code) {
        apply(context, code);
    }
}
