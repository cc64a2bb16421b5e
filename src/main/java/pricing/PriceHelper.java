package pricing;

import com.android.billingclient.api.SkuDetails;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * Prices of the store's products as the Pro screen shows them.
 */
public final class PriceHelper {

    public static final PriceHelper INSTANCE = new PriceHelper();

    private PriceHelper() {
    }

    /**
     * What a yearly subscription costs a month, in the product's currency, e.g. 23.99 a year gives
     * "€2.00". The formatted price itself when the store gives no amount.
     */
    public String getPeriodLabel(SkuDetails skuDetails) {
        long micros = skuDetails.getPriceAmountMicros();
        String currency = skuDetails.getPriceCurrencyCode();
        if (micros <= 0L || currency.isEmpty()) {
            return skuDetails.getPrice();
        }
        NumberFormat format = NumberFormat.getCurrencyInstance();
        try {
            format.setCurrency(Currency.getInstance(currency));
        } catch (IllegalArgumentException e) {
            return skuDetails.getPrice();
        }
        return format.format(micros / 12.0 / 1_000_000.0);
    }
}
