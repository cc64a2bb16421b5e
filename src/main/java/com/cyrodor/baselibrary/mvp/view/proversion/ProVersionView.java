/*
 * Shows the Pro upgrade screen: it reads any running discount promo, picks the matching SKUs, asks
 * the store for their prices and fills three price cards (month, year, lifetime) whose clicks
 * start a purchase. loadColorsAndSettings must run before populateViews and before the SKU
 * callbacks, because it sets hasDiscount and the proSku, monthSku and yearSku fields that both of
 * them read. A promo with a coupon code shows a banner, while one without a code shows a live
 * countdown driven by promoTimer, which onDestroy cancels. A completed purchase is logged by its
 * SKU and leads, after a short delay, to the Pro onboarding screen; a coupon typed by the user can
 * replace the running discount.
 */
package com.cyrodor.baselibrary.mvp.view.proversion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import pricing.PriceHelper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.tutorial.AnalyticsHelper;
import app.tutorial.LevelResources;
import app.tutorial.SupportNavigator;
import unnamed.CouponValidator;
import app.tutorial.HskLevelHelper;

import kotlin.Pair;

import resources.R;

import app.binding.ContentBinding;

import unnamed.BaseLessonActivity;

import app.data.ChineseRepository;

import config.AppConfig;

import kotlin.collections.CollectionsKt;

import kotlin.random.Random;

import kotlin.text.StringsKt;

import android.net.Uri;

import unnamed.DialogHelper;

import config.AppConfig.Fonts;

import transitions.ActivityTransitions;

import timing.TimeFormatter;

/**
 * Pro Version Screen.
 *
 * Offers the Pro lifetime purchase and the monthly and yearly subscriptions,
 * shows discount promos with a countdown and lets the user apply coupon codes.
 */
public final class ProVersionView extends BaseLessonActivity {

    /**
     * Inflated in onCreate before super.onCreate; every later method reaches its views through it
     * or through findViewById.
     */
    public ContentBinding binding;
    /**
     * Set only by startPromoCountdown, so it stays null when no countdown was started.
     */
    private CountDownTimer promoTimer;
    /**
     * Promo end as a wall-clock millisecond time, compared directly with System.currentTimeMillis;
     * -1 until loadColorsAndSettings reads it.
     */
    private long promoEndTime = -1;
    /**
     * Stored discount of the promo, -1 until read; onCouponApplyClick only accepts coupons whose
     * percent is strictly above it.
     */
    private int discountPercent = -1;
    /**
     * True only for the six listed percentages; it gates the promo labels in populateViews and the
     * struck-out old prices in bindPriceCard.
     */
    private boolean hasDiscount;
    /**
     * Set when the launching intent carries the closeActivity extra; onCloseClick then returns
     * RESULT_OK.
     */
    private boolean closeActivity;
    /**
     * Written by the countdown: milliseconds left on each tick, 0 once it finishes, -1 before the
     * first tick.
     */
    private long remainingMillis = -1;

    /**
     * channelCode stays null unless showDiscountBanner stores it, and only then is a redeemed
     * coupon logged on purchase. The three SKU fields start as the base products and are swapped
     * for discount SKUs in loadColorsAndSettings.
     */
    private String channelCode, proSku = "pro_lifetime",  monthSku = "month", yearSku = "year";

    /**
     * Read from KEY_GAME here; scheduleOnBoardingOpen reads the intent again to pass the same key
     * on.
     */
    private String gameKey; // game passed in the launching intent, if any

    /** The request code a screen uses when it starts this one for a result. */
    public static final int REQUEST_CODE = 1040;
    /** The screen that opened this one (KEY_SOURCE), for the analytics events. */
    public String sourceId;
    /** Opened from the onboarding of the app's start. */
    public boolean launchedFromStart;
    /** RESULT_OK is set on closing, as closeActivity asks. */
    public boolean returnResult;
    /** The discount of the running promo, in percent. */
    public int currentDiscount;

    // ---------------------------------------------------------------------
    // Configuration / Initialization
    // ---------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Analytics are set up before anything else, so events logged during creation have a
        // target.
        initAnalytics();
        // The binding is inflated and made the content before super.onCreate runs, so it is
        // already in place whenever the base class calls the overridden hooks below.
        binding = ContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
        // Names the screen after this class's simple name.
        setScreenName(ProVersionView.class.getSimpleName());
        // Starts the price query at the end of creation; the cards stay empty until the SKU
        // callbacks arrive.
        showPlans();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from writing to a countdown label that belongs to a
        // destroyed screen.
        super.onDestroy();
        cancelPromoTimer();
    }

    /**
     * Reads the promo state and the launch extras, then picks the SKU set that the price cards and
     * purchases will use.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void loadColorsAndSettings() {
        super.loadColorsAndSettings();
        // Both promo values come from the shared service, and currentDiscount keeps a public copy
        // of the percent.
        discountPercent = ChineseRepository.INSTANCE.getService().getDiscountPercent(this);
        promoEndTime = ChineseRepository.INSTANCE.getService().getPromoEndTime(this);
        currentDiscount = discountPercent;

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Only the presence of the key matters, not its value.
                if(extras.containsKey("closeActivity")) {
                    closeActivity = true;
                    returnResult = true;
                }

                if(extras.containsKey("KEY_GAME")) {
                    gameKey = extras.getString("KEY_GAME");
                }

                // Both are read whenever extras exist; a missing KEY_SOURCE leaves sourceId null,
                // and a missing Onboarding flag gives false.
                sourceId = extras.getString("KEY_SOURCE");
                launchedFromStart = extras.getBoolean("Onboarding", false);
            }
        }

        // An expired or unset promo is cleared. With the default end time of -1, the current time
        // is always greater, so a screen with no stored promo takes this branch and keeps the base
        // SKUs.
        if (System.currentTimeMillis() > promoEndTime) {
            ChineseRepository.INSTANCE.getService().clearPromoState(this);
            ChineseRepository.INSTANCE.getService().resetPromoOffer(this);
        } else if (promoEndTime > 0 && discountPercent > 0) {
            // Maps the percent to matching discount SKUs; for example, 25 selects pro_discount_25,
            // month_discount_25 and year_discount_25 and turns on hasDiscount.
            switch (discountPercent) {
                case 10:
                    hasDiscount = true;
                    proSku = "pro_discount_10";
                    monthSku = "month_discount_10";
                    yearSku = "year_discount_10";
                    break;

                case 15:
                    hasDiscount = true;
                    proSku = "pro_discount_15";
                    monthSku = "month_discount_15";
                    yearSku = "year_discount_15";
                    break;

                case 25:
                    hasDiscount = true;
                    proSku = "pro_discount_25";
                    monthSku = "month_discount_25";
                    yearSku = "year_discount_25";
                    break;

                case 30:
                    hasDiscount = true;
                    proSku = "pro_discount_30";
                    monthSku = "month_discount_30";
                    yearSku = "year_discount_30";
                    break;

                case 40:
                    hasDiscount = true;
                    proSku = "pro_discount_40";
                    monthSku = "month_discount_40";
                    yearSku = "year_discount_40";
                    break;

                case 50:
                    hasDiscount = true;
                    proSku = "pro_discount_50";
                    monthSku = "month_discount_50";
                    yearSku = "year_discount_50";
                    break;

                default:
                    // Other percentages use the 10% SKUs without showing the discount
                    proSku = "pro_discount_10";
                    monthSku = "month_discount_10";
                    yearSku = "year_discount_10";
                    break;
            }
        }
    }

    /**
     * Fills the static parts of the screen: the claim text, the promo labels, the links, the fonts
     * and the feature list.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void populateViews() {
        // Sets the screen's icon from the level resources' purchase label.
        binding.iconImage.setImageResource(LevelResources.INSTANCE.getPurchaseLabel(true));

        setRandomPromoText();

        // Level 4 uses a transparent content background here and also lighter frames in both promo
        // paths.
        if(AppConfig.settings.getLevel() == 4) {
            binding.contentLayout.setBackgroundResource(R.drawable.bg_item_transparent);
        }

        // The promo labels only appear for a recognised discount, so an unlisted percent uses
        // discount SKUs with no promo text.
        if (hasDiscount) {
            ((TextView) findViewById(R.id.lblPromoEndsIn)).setText(getString(R.string.promoDiscountPercent, discountPercent + "%")
                                                                           + "\n" + getString(R.string.promoEndsIn));
            binding.textLabel6.setVisibility(View.VISIBLE);
            binding.textLabel7.setVisibility(View.VISIBLE);
            // A stored channel code selects the coupon banner, and an empty one selects the
            // countdown; the two paths show the same lead-in label with different text.
            if (!ChineseRepository.INSTANCE.getService().getChannelCode(this).isEmpty()) {
                showDiscountBanner();
            } else {
                showRegularPromo();
            }
        }

        // Each link text gets its own click action: an external help page opened by URI, a restore
        // screen or a help screen.
        makeLinksClickable(binding.textLabel14, new Pair<>(getString(R.string.buyFromChinaLink), (View.OnClickListener) v -> openLinkTarget(Uri.parse("https://support.google.com/googleplay/android-developer/answer/10532353"))));
        makeLinksClickable(binding.textLabel16, new Pair<>(getString(R.string.supportLink), (View.OnClickListener) v -> SupportNavigator.INSTANCE.openRestore(this)));
        makeLinksClickable(binding.textLabel18, new Pair<>(getString(R.string.supportLink), (View.OnClickListener) v -> SupportNavigator.INSTANCE.openHelp(this)));

        // The first list gets the regular font and the second gets the bold one; the promo labels
        // are looked up by id because they are not fields of the binding.
        applyFontToViews(
            CollectionsKt.arrayListOf(
                    binding.textLabel10, binding.textLabel4, binding.textLabel8,
                    binding.textLabel13, binding.textLabel15, binding.textLabel17,
                    binding.primaryButton, binding.textLabel6,
                    (TextView) findViewById(R.id.lblPromoEndsIn),
                    (TextView) findViewById(R.id.lblPromoCountdown)
            ),
            AppConfig.Fonts.INSTANCE.getRegular()
        );

        applyFontToViews(
            CollectionsKt.arrayListOf(
                binding.textLabel11, binding.textLabel12, binding.textLabel2,
                    binding.textLabel3, binding.textLabel5, binding.textLabel9,
                    binding.textLabel14, binding.textLabel16, binding.textLabel18,
                    binding.textLabel1, binding.textLabel7,
                (TextView) findViewById(R.id.lblPriceStrikeThrough)
            ),
            AppConfig.Fonts.INSTANCE.getBold()
        );

        // Each of the fourteen feature rows reuses one row layout and receives its icon, title and
        // subtitle through bindFeatureRow.
        bindFeatureRow(findViewById(R.id.viewProVersionFeature1), R.drawable.ic_v, getString(R.string.featureNewHskVocabulary), getString(R.string.featureHskVocabularySubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature2), R.drawable.ic_search, getString(R.string.featureDictionaryWords), getString(R.string.featureDictionaryWordsSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature3), R.drawable.ic_mouse_pointer, getString(R.string.featureSentences), getString(R.string.featureSentencesSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature4), R.drawable.ic_naver, getString(R.string.featurePicturecards), getString(R.string.featurePicturecardsSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature5), R.drawable.ic_mortarboard, getString(R.string.featureLessons), getString(R.string.featureLessonsSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature6), R.drawable.ic_my_library_books, getString(R.string.featureStories), getString(R.string.featureStoriesSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature7), R.drawable.ic_timer, getString(R.string.featureHskTest), getString(R.string.featureHskTestSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature8), R.drawable.ic_videogame_asset, getString(R.string.featureGames), getString(R.string.featureGamesSubtitles));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature9), R.drawable.ic_pronunciation, getString(R.string.featurePronunciation), getString(R.string.featurePronunciationSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature10), R.drawable.ic_font, getString(R.string.featureChineseWriting), getString(R.string.featureChineseWritingSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature11), R.drawable.ic_not_interested, getString(R.string.featurePlayFailedSavedWords), getString(R.string.featurePlayFailedSavedWordsSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature12), R.drawable.ic_uk_flag, getString(R.string.featureNativeAudio), getString(R.string.featureNativeAudioSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature13), R.drawable.ic_signal_wifi_off, getString(R.string.featureOfflineMode), getString(R.string.featureOfflineModeSubtitle));
        bindFeatureRow(findViewById(R.id.viewProVersionFeature14), R.drawable.ic_block, getString(R.string.featureNoAds), getString(R.string.featureNoAdsSubstitle));
    }

    /**
     * Runs the base handling first and then shows a one-button error dialog with the screen's
     * error title and message.
     */
    @Override
    public void showErrorDialog() {
        super.showErrorDialog();

        DialogHelper.showDialog(this, this, getString(R.string.errorTitle),
                getString(R.string.errorMessage), getString(R.string.okButton),
                0, "", -1
        );
    }

    /**
     * Runs on the UI thread because it logs events, touches the activity and schedules navigation.
     */
    @Override
    public void onPurchaseUpdated(@NonNull final Purchase purchase) {
        // The base class receives the purchase first.
        super.onPurchaseUpdated(purchase);
        // The work is posted with runOnUiThread because the callback thread is not guaranteed.
        runOnUiThread(() -> {
            // A purchase with no SKUs is ignored: nothing is logged and the screen does not move
            // on.
            if (purchase.getSkus().size() > 0) {
                // Only purchases made while the coupon banner was shown carry the channel code.
                if (channelCode != null) {
                    AnalyticsHelper.Companion.getAnalytics().logCouponRedeemed(this, channelCode);
                }
                // The event name is taken from the first SKU; for example, year_discount_40 is
                // logged as purchase_year_40.
                AnalyticsHelper.Companion.getAnalytics()
                        .logEventWithName(this, skuToPurchaseId(purchase.getSkus().get(0)));

                // The screen moves to the Pro onboarding screen half a second later.
                scheduleOnBoardingOpen();

            }
        });
    }


    @Override
    public void applySystemBars() {
        // Level 2 uses its own primary colour, and every other level uses the default one.
        int color = es.cyrodor.hsk2lite.Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two);
        // The same colour is applied to both system bars.
        unnamed.PermissionHelper.setSystemBarColors(this, color, color);
    }

    /**
     * Cancelling a purchase leaves the screen as it is.
     */
    @Override
    public void onPurchaseCanceled() {
    }

    /**
     * The primary button, whose text is a free-version claim, closes the screen; the secondary
     * button opens the terms; textLabel12 applies the typed coupon.
     */
    @Override
    public void bindTutorialButtons() {
        binding.primaryButton.setOnClickListener(v -> onCloseClick());
        binding.secondaryButton.setOnClickListener(v -> onLaterClick());
        binding.textLabel12.setOnClickListener(v -> onCouponApplyClick());
    }

    // ---------------------------------------------------------------------
    // Feature sections / promo
    // ---------------------------------------------------------------------

    @SuppressLint("SetTextI18n")
    private void setRandomPromoText() {
        // The two lists are paired by index, so the claim shown on textLabel1 matches the text on
        // the primary button.
        ArrayList<Integer> arrayPayStrings = CollectionsKt.arrayListOf(
                R.string.buyProVersionClaim1, R.string.buyProVersionClaim2, R.string.buyProVersionClaim3,
                R.string.buyProVersionClaim4, R.string.buyProVersionClaim5, R.string.buyProVersionClaim6,
                R.string.buyProVersionClaim7, R.string.buyProVersionClaim8, R.string.buyProVersionClaim9,
                R.string.buyProVersionClaim10, R.string.buyProVersionClaim11, R.string.buyProVersionClaim12,
                R.string.buyProVersionClaim13
        );

        ArrayList<Integer> arrayFreeString = CollectionsKt.arrayListOf(
                R.string.freeVersionClaim1, R.string.freeVersionClaim2, R.string.freeVersionClaim3,
                R.string.freeVersionClaim4, R.string.freeVersionClaim5, R.string.freeVersionClaim6,
                R.string.freeVersionClaim7, R.string.freeVersionClaim8, R.string.freeVersionClaim9,
                R.string.freeVersionClaim10, R.string.freeVersionClaim11, R.string.freeVersionClaim12,
                R.string.freeVersionClaim13
        );

        // The index is drawn from 0 to 12 because both lists hold 13 entries; for example, 4 shows
        // buyProVersionClaim5 with freeVersionClaim5.
        int position = Random.Default.nextInt(arrayFreeString.size());

        binding.textLabel1.setText(getString(arrayPayStrings.get(position)));
        binding.primaryButton.setText(getString(arrayFreeString.get(position)));
    }

    /**
     * Shows the promo block with a countdown to promoEndTime.
     */
    private void showRegularPromo() {
        // Level 4 gets a lighter frame behind the subscriptions.
        if(AppConfig.settings.getLevel() == 4) {
            ((LinearLayout) findViewById(R.id.viewSubscriptionFrame)).setBackgroundResource(R.drawable.bg_round_light);
        }

        ((TextView) findViewById(R.id.lblPromoEndsIn)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.lblPromoCountdown)).setVisibility(View.VISIBLE);
        // The included item layout is revealed on both promo paths.
        binding.itemBinding.getRoot().setVisibility(View.VISIBLE);

        // The countdown is started last, after its label has been made visible.
        startPromoCountdown();
    }

    /**
     * Shows the discount and the coupon code that produced it, instead of a countdown.
     */
    @SuppressLint("SetTextI18n")
    private void showDiscountBanner() {
        // Stores the code so that a later purchase logs the coupon as redeemed.
        channelCode = ChineseRepository.INSTANCE.getService().getChannelCode(this);

        TextView leadInLabel = findViewById(R.id.lblPromoEndsIn);
        // The text shows the percent with a % sign, then the coupon label and the code on a second
        // line.
        leadInLabel.setText(getString(R.string.promoDiscountPercent, discountPercent + "%") + "\n" + getString(R.string.couponCodeLabel) + ": " + ChineseRepository.INSTANCE.getService().getChannelCode(this));

        if(AppConfig.settings.getLevel() == 4) {
            ((LinearLayout) findViewById(R.id.viewSubscriptionFrame)).setBackgroundResource(R.drawable.bg_round_light);
        }

        // Shows the lead-in label and hides the countdown label.
        leadInLabel.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.lblPromoCountdown)).setVisibility(View.GONE);
        binding.itemBinding.getRoot().setVisibility(View.VISIBLE);

        // The coupon entry views are hidden, so no second coupon can be typed while one is in use.
        binding.textLabel10.setVisibility(View.GONE);
        binding.inputField.setVisibility(View.GONE);
        binding.textLabel12.setVisibility(View.GONE);
        binding.textLabel11.setVisibility(View.GONE);

        // Records in the service that the promo banner was shown.
        ChineseRepository.INSTANCE.getService().markPromoShown(this);
    }

    /**
     * Fills one feature row; every row layout must contain the title, subtitle and icon ids found
     * here.
     */
    private void bindFeatureRow(@NonNull View row, @DrawableRes int iconRes,
                                @NonNull String title, @NonNull String subtitle) {
        TextView lblTitle = row.findViewById(R.id.lblProFeatureTitle);
        TextView lblSubtitle = row.findViewById(R.id.lblProFeatureSubtitle);
        ImageView iconView = row.findViewById(R.id.imgFeatureIcon);

        lblTitle.setText(title);
        lblSubtitle.setText(subtitle);
        iconView.setImageResource(iconRes);
        // Tints the icon with the default text colour so it matches the row's text.
        iconView.setColorFilter(getDefaultTextColor());

        setTextTypeface(lblTitle, AppConfig.Fonts.INSTANCE.getRegular());
        setTextTypeface(lblSubtitle, AppConfig.Fonts.INSTANCE.getBold());
    }

    /**
     * Fills one price card. Every label is checked for null, and each group of steps has its own
     * try, so a card missing a view or failing one step still gets the rest.
     */
    private void bindPriceCard(@NonNull View root, String title, String price, String subtitle, String badgeText, String oldPrice) {
        TextView lblPeriod = root.findViewById(R.id.lblPeriod);
        TextView lblPricePrimary = root.findViewById(R.id.lblPricePrimary);
        TextView lblPricecSecondary = root.findViewById(R.id.lblPriceSecondary);

        // The colours are set before the text.
        if (lblPricePrimary != null) lblPricePrimary.setTextColor(getDefaultTextColor());
        if (lblPricecSecondary != null) lblPricecSecondary.setTextColor(getDefaultTextColor());
        if (lblPeriod != null) lblPeriod.setTextColor(getDefaultTextColor());

        try {
            if (lblPeriod != null) lblPeriod.setText(title);
            if (lblPricePrimary != null) lblPricePrimary.setText(price);

            // With a null subtitle, the secondary label keeps whatever text and visibility the
            // layout gives it; only the year and lifetime cards pass one.
            if (subtitle != null) {
                if (lblPricecSecondary != null) lblPricecSecondary.setText(subtitle);
                if (lblPricecSecondary != null) lblPricecSecondary.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) { ignored.printStackTrace(); }

        // A badge text marks the card as highlighted; only the year card passes one.
        if (badgeText != null) {
            try {
                // Level 4 uses the highlighted card background, and other levels the default one.
                root.setBackgroundResource(AppConfig.settings.getLevel() == 4 ?
                                                   R.drawable.bg_card_pro_highlighted : R.drawable.bg_card_pro_default);

                TextView badge = root.findViewById(R.id.lblBestValueBadge);
                if (badge != null) badge.setText(badgeText);
                if (badge != null) badge.setVisibility(View.VISIBLE);
                // The typeface is applied to the badge with the regular font.
                Fonts.applyTypeface(badge, AppConfig.Fonts.INSTANCE.getRegular());
            } catch (Exception ignored) { ignored.printStackTrace(); }
        }

        try {
            // The old price is struck through only during a recognised discount. For example, at
            // 25% the month card shows the month_discount_25 price above the struck base month
            // price.
            if (hasDiscount && oldPrice != null) {
                TextView oldPriceSecondary = root.findViewById(R.id.lblPriceStrikeThrough);
                if (oldPriceSecondary != null) oldPriceSecondary.setText(oldPrice);
                if (oldPriceSecondary != null) oldPriceSecondary.setVisibility(View.VISIBLE);
                if (oldPriceSecondary != null) oldPriceSecondary.setPaintFlags(oldPriceSecondary.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } catch (Exception ignored) { ignored.printStackTrace(); }

        try {
            // The price and period labels use the regular font, and the secondary label uses the
            // bold one.
            applyFontToViews(
                    CollectionsKt.arrayListOf(lblPricePrimary, lblPeriod),
                    AppConfig.Fonts.INSTANCE.getRegular()
            );
            setTextTypeface(lblPricecSecondary, AppConfig.Fonts.INSTANCE.getBold());
        } catch (Exception ignored) { ignored.printStackTrace(); }


    }

    // ---------------------------------------------------------------------
    // Purchase + navigation
    // ---------------------------------------------------------------------

    @Override
    public void onSubscriptionSkusFetched(@NonNull final List<SkuDetails> skuDetails) {
        // Fills the month and year cards when the subscription prices arrive, and clears the
        // loading state.
        super.onSubscriptionSkusFetched(skuDetails);
        // Loading ends here, when the subscription prices have arrived.
        setLoading(false);

        // Both values stay null if the store does not return the base SKUs, and then no old price
        // is struck through.
        String oldSubscriptionPrice = null, oldSubscriptionPriceThreeMonths = null;

        // The first pass collects the base month and year prices, so that the second pass can show
        // them next to discount prices whatever order the list arrives in.
        for (final SkuDetails skuDetail : skuDetails) {
            String sku = skuDetail.getSku();
            switch (sku) {
                case "month":
                    oldSubscriptionPrice = skuDetail.getPrice();  // used for strikethrough in one-month
                    break;

                case "year":
                    oldSubscriptionPriceThreeMonths = skuDetail.getPrice(); // used for strikethrough in year
                    break;
            }
        }

        // The second pass binds only the SKUs chosen in loadColorsAndSettings; when no discount
        // applies, monthSku is month itself, and hasDiscount being false hides the old price.
        for (final SkuDetails skuDetail : skuDetails) {
            String sku = skuDetail.getSku();
            if (sku.equals(monthSku)) {
                // The title combines the app name for the current level with "PRO" and the period
                // string.
                bindPriceCard(findViewById(R.id.viewSubscriptionPriceOne), getString(HskLevelHelper.INSTANCE.getAppNameRes(AppConfig.settings.getLevel()))
                        + " PRO - " + getString(R.string.subscriptionMonth), skuDetail.getPrice(), null, null, oldSubscriptionPrice);

                try {
                    // The click reads monthSku when it fires, so it buys whichever month SKU is
                    // current then.
                    findViewById(R.id.viewSubscriptionPriceOne).setOnClickListener(v -> {
                        new AnalyticsHelper().logPopup(this, "ANALYTICS_DIALOG_PRO_SUBSCRIPTION_MONTH");
                        startPurchase(monthSku);
                    });
                } catch (Exception exx) {
                    exx.printStackTrace();

                    // If attaching the listener fails, the error dialog is posted to the main
                    // looper and shown there.
                    logDebug(getLogTag(), "-> InAppBilling onIAPSubscriptionsFetched (monthSku) onGooglePlayNotAvailable()");
                    new Handler(Looper.getMainLooper()).post(ProVersionView.this::showErrorDialog);
                }
            } else if (sku.equals(yearSku)) {
                // The year card adds a per-month subtitle built from PriceHelper and the
                // best-value badge.
                bindPriceCard(findViewById(R.id.viewSubscriptionPriceTwo), getString(HskLevelHelper.INSTANCE.getAppNameRes(AppConfig.settings.getLevel()))
                        + " PRO - " + getString(R.string.subscriptionYear), skuDetail.getPrice(),
                              PriceHelper.INSTANCE.getPeriodLabel(skuDetail) + "/" + getString(R.string.perMonth),
                              getString(R.string.bestValue),
                              oldSubscriptionPriceThreeMonths
                );

                try {
                    // Same pattern as the month card: the popup event is logged, then the purchase
                    // of yearSku starts.
                    findViewById(R.id.viewSubscriptionPriceTwo).setOnClickListener(v -> {
                        new AnalyticsHelper().logPopup(this, "ANALYTICS_DIALOG_PRO_SUBSCRIPTION_YEAR");
                        startPurchase(yearSku);
                    });
                } catch (Exception exx) {
                    exx.printStackTrace();
                    // Same fallback as the month card: the failure is logged and the error dialog
                    // is posted to the main looper.
                    logDebug(getLogTag(), "-> InAppBilling onIAPSubscriptionsFetched (yearSku) onGooglePlayNotAvailable()");
                    new Handler(Looper.getMainLooper()).post(ProVersionView.this::showErrorDialog);
                }
            }
        }
    }

    /**
     * Passes the selection on to the base class unchanged.
     */
    @Override
    public void onOptionSelected(int option) {
        super.onOptionSelected(option);
    }

    /**
     * Fills the lifetime card from the one-time SKUs, using the same two passes as the
     * subscriptions.
     */
    @Override
    public void onProSkusFetched(@NonNull final List<SkuDetails> skuDetails) {
        super.onProSkusFetched(skuDetails);

        // Holds the base pro_lifetime price, which is struck through when a discount SKU is shown.
        String oldPrice = null;
        for (final SkuDetails skuDetail : skuDetails) {
            String sku = skuDetail.getSku();
            switch (sku) {
                case "pro_lifetime":
                    oldPrice = skuDetail.getPrice();
                    break;
            }
        }

        // Only the card for proSku is bound, so with a discount the base lifetime SKU itself gets
        // no card.
        for (final SkuDetails skuDetail : skuDetails) {
            if (skuDetail.getSku().equals(proSku)) {
                // The card's subtitle is the lifetime subtitle, and it has no badge.
                bindPriceCard(findViewById(R.id.viewSubscriptionPriceThree), getString(HskLevelHelper.INSTANCE.getAppNameRes(AppConfig.settings.getLevel()))
                        + " PRO - " + getString(R.string.lifetime), skuDetail.getPrice(),
                              getString(R.string.lifetimeSubtitle), null, oldPrice
                );

                // The click logs ANALYTICS_DIALOG_PRO and then starts the purchase of proSku.
                try { findViewById(R.id.viewSubscriptionPriceThree).setOnClickListener(v -> {
                    new AnalyticsHelper().logPopup(this, "ANALYTICS_DIALOG_PRO");
                    startPurchase(proSku);
                });
                } catch (Exception exx) { exx.printStackTrace();
                    // Same fallback as the subscription cards: the failure is logged and the error
                    // dialog is posted.
                    logDebug(getLogTag(), "-> InAppBilling onIAPSubscriptionsFetched (proSku) onGooglePlayNotAvailable()");
                    new Handler(Looper.getMainLooper()).post(ProVersionView.this::showErrorDialog);
                }
            }
        }
    }

    /**
     * Opens the Pro onboarding screen 500 ms after a purchase.
     */
    private void scheduleOnBoardingOpen() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent intent = new Intent(this, ProOnBoardingView.class);
            Intent receivedIntent = getIntent();
            if(receivedIntent != null) {
                Bundle extras = receivedIntent.getExtras();
                // The game key is passed on only when the launching intent carried one.
                if(extras != null && extras.containsKey("KEY_GAME")) {
                    intent.putExtra("KEY_GAME", extras.getString("KEY_GAME"));
                }
            }

            // finish is called before startActivity, so this screen leaves the back stack, and the
            // slide-in transition then plays for the new screen.
            finish();
            startActivity(intent);
            ActivityTransitions.slideIn(ProVersionView.this);
        }, 500);
    }

    /**
     * Turns a SKU into the analytics event name for its purchase. The base and every discount SKU
     * of each product have their own name, and any SKU not listed gives null.
     */
    private String skuToPurchaseId(final String sku) {
        switch (sku) {
            case "pro_lifetime": return "purchase_pro";
            case "month": return "purchase_month";
            case "year": return "purchase_year";

            // Discounts
            case "pro_discount_10": return "purchase_pro_10";
            case "pro_discount_15": return "purchase_pro_15";
            case "pro_discount_25": return "purchase_pro_25";
            case "pro_discount_30": return "purchase_pro_30";
            case "pro_discount_40": return "purchase_pro_40";
            case "pro_discount_50": return "purchase_pro_50";

            case "month_discount_10": return "purchase_month_10";
            case "month_discount_15": return "purchase_month_15";
            case "month_discount_25": return "purchase_month_25";
            case "month_discount_30": return "purchase_month_30";
            case "month_discount_40": return "purchase_month_40";
            case "month_discount_50": return "purchase_month_50";

            case "year_discount_10": return "purchase_year_10";
            case "year_discount_15": return "purchase_year_15";
            case "year_discount_25": return "purchase_year_25";
            case "year_discount_30": return "purchase_year_30";
            case "year_discount_40": return "purchase_year_40";
            case "year_discount_50": return "purchase_year_50";
        }

        return null;
    }

    /**
     * Does nothing when no countdown was ever started.
     */
    private void cancelPromoTimer() {
        if (promoTimer != null) {
            promoTimer.cancel();
        }
    }

    /**
     * Counts down to promoEndTime in one-second ticks and writes the formatted time into the
     * countdown label.
     */
    private void startPromoCountdown() {
        // For example, with the promo ending two hours from now, diff is 7,200,000 ms, and the
        // timer ticks about every second until it reaches zero.
        long diff = promoEndTime -  System.currentTimeMillis();
        final TextView countdown = findViewById(R.id.lblPromoCountdown);

        promoTimer = new CountDownTimer(diff, 1_000L) {
            @Override public void onTick(long millisUntilFinished) {
                // Stores the time left so the blink check below can read it.
                remainingMillis = millisUntilFinished;
                countdown.setText(TimeFormatter.formatCountdown(millisUntilFinished));

                // Blink during the last hour
                if(remainingMillis <= (1000L * 3600L)) {
                    countdown.setTextColor(getPromoColor());
                    // remainingMillis is cast to int before dividing, which is exact within the
                    // last hour. For example, 59,000 ms gives 59 seconds, which is odd, so the
                    // label turns white; the next tick at 58 seconds turns it back to the promo
                    // colour.
                    int time = (int) remainingMillis / 1000;
                    countdown.setTextColor((time % 2 == 0) ? getPromoColor() : Color.WHITE);
                }
            }
            // A finished countdown sets the time left to 0 and leaves the label text unchanged.
            @Override public void onFinish() { remainingMillis = 0; }
        }.start();
    }

    // ---------------------------------------------------------------------
    // Click handlers / navigation
    // ---------------------------------------------------------------------

    private void onCloseClick() {
        // RESULT_OK is returned only when the caller asked for it through the closeActivity extra.
        if(closeActivity) {
            setResult(RESULT_OK);
        }

        // In every case the screen then leaves through navigateHomeOrFinish.
        navigateHomeOrFinish();
    }

    /**
     * The secondary button opens the terms page.
     */
    private void onLaterClick() { openTermsPage(); }

    /**
     * Empty input does nothing. Otherwise the code is normalised, checked and then either applied
     * or rejected with a toast.
     */
    private void onCouponApplyClick() {
        CharSequence text = binding.inputField.getText();
        if (text != null && text.length() > 0) {
            // Spaces are removed and the code is lowercased with Locale.ROOT, so "AB 12" and
            // "ab12" are checked as the same code.
            final String couponCode = StringsKt.replace(
                    text.toString(), " ", "", false
            ).toLowerCase(Locale.ROOT);

            final CouponValidator couponStore = CouponValidator.INSTANCE;
            int msgResId;
            // The validator both checks the code and supplies its percent.
            if (couponStore.isValidCoupon(couponCode)) {
                // The coupon must beat the current discount strictly. With a 25% promo, a 25%
                // coupon is rejected as not better; with no promo (-1), any valid coupon passes.
                if (couponStore.getCouponPercent(couponCode) > discountPercent) {
                    couponStore.redeemCoupon(this, couponCode);
                    Toast.makeText(this, getString(R.string.couponApplied), Toast.LENGTH_SHORT).show();
                    AnalyticsHelper.Companion.getAnalytics().logCouponPreview(this, couponCode);
                    // After redeeming, the Pro screen is opened again and this one leaves, so the
                    // new discount SKUs are read from a fresh start.
                    openProVersion();
                    navigateHomeOrFinish();
                    return;
                } else {
                    msgResId = R.string.couponNotBetter;
                }
            } else {
                // Only invalid codes are logged as failed; a valid code that is not better is not
                // logged.
                AnalyticsHelper.Companion.getAnalytics().logCouponFailed(this, couponCode);
                msgResId = R.string.couponInvalid;
            }

            Toast.makeText(this, getString(msgResId), Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------------
    // Plans, restore and navigation for ProVersionClickListener
    // ---------------------------------------------------------------------

    /** Asks the store for the plans; the price cards are filled from its answer. */
    public void showPlans() {
        // The loading state is cleared in onSubscriptionSkusFetched.
        setLoading(true);
        querySkuDetails();
    }

    /** Reads the promo again, for a coupon just applied, and asks the store for its prices. */
    public void reloadPrices() {
        // The promo settings are read again first, so the fields hold the new SKU set before the
        // store's prices come back.
        loadColorsAndSettings();
        showPlans();
    }

    /** Asks the store for the user's earlier purchases; the screen then shows the Pro state as it stands. */
    public void restorePurchases() {
        // Passes straight to the base class's restore handling.
        onPurchaseRestored();
    }

    /**
     * Opens the given screen through the base class's openActivity.
     */
    public void navigateTo(Class<?> screen) {
        openActivity(screen);
    }
}
