/*
 * Handles the clicks on the pro-version screen: each button gets its own listener, built with the
 * owning ProVersionView and an action id that onClick switches on. Ids 0 to 7 open an external web
 * page, start a support email whose subject carries the app version, leave or close the screen,
 * restore purchases, open the subscription FAQ page or show the plans. Any other id runs the
 * coupon check on the text of the binding's input field. Every branch reads or changes state kept
 * on the view, such as binding, currentDiscount, sourceId and returnResult, so the view must be
 * fully set up before a click arrives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.binding.ContentBinding;

import com.cyrodor.baselibrary.mvp.view.course.CourseModulesView;
import com.cyrodor.baselibrary.mvp.view.help.InformationPageView;
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public final class ProVersionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Ids 0–7 each have their own action, and every other value,
     * negative ones included, falls to the coupon check in the default branch.
     */
    public final int actionId;
    public final ProVersionView proVersionView;

    public ProVersionClickListener(ProVersionView proVersionView, int i) {
        this.actionId = i;
        this.proVersionView = proVersionView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String subject;
        int i = ProVersionView.REQUEST_CODE;
        // Starts empty on every click and stays empty when reading the version code fails, so the
        // email subject then ends in an empty pair of parentheses.
        String str = "";
        ProVersionView proVersionView2 = this.proVersionView;
        switch (this.actionId) {
            case 0:
                // Only a failure to start the viewer is caught; it is printed, and the click does
                // nothing else.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://support.google.com/googleplay/android-developer/answer/10532353"));
                    proVersionView2.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                LogTag tag = AnalyticsEvents.cache;
                AnalyticsProvider.getAnalytics().getClass();
                // Case 2 logs the same subscription_contact event and builds the email the same
                // way; the two cases differ only in the subject string resource.
                AnalyticsEvents.logEvent(proVersionView2, "subscription_contact", null);
                FeedbackConfig feedbackConfig = FeedbackHelper.config;
                String string = proVersionView2.getString(R.string.settings_loading_problems_email_support_subject);
                String versionName;
                try {
                    // A null versionName or a failed package lookup both become an empty string,
                    // so the subject still gets built with an empty version.
                    versionName = proVersionView2.getPackageManager().getPackageInfo(proVersionView2.getPackageName(), 0).versionName;
                    if (versionName == null) {
                        versionName = "";
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    versionName = "";
                }
                try {
                    str = String.valueOf(ReflectionUtils.getVersionCode(proVersionView2.getPackageManager().getPackageInfo(proVersionView2.getPackageName(), 0)));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Example: with versionName 3.4 and version code 57, the subject ends in ": 3.4
                // (57)" after the greeting prefix and the resource text.
                subject = StringFormatter.concat("你好! ", string, ": ", versionName, " (", str, ")");
                String body = FeedbackHelper.buildBody(proVersionView2, null);
                String string2 = proVersionView2.getString(R.string.settings_send_email_dialog_title_message);
                FeedbackHelper.sendEmail(proVersionView2, subject, body, string2);
                return;
            case 2:
                LogTag tag2 = AnalyticsEvents.cache;
                AnalyticsProvider.getAnalytics().getClass();
                AnalyticsEvents.logEvent(proVersionView2, "subscription_contact", null);
                FeedbackConfig feedbackConfig2 = FeedbackHelper.config;
                String string3 = proVersionView2.getString(R.string.settings_purchase_problems_email_support_subject);
                String versionName2;
                try {
                    versionName2 = proVersionView2.getPackageManager().getPackageInfo(proVersionView2.getPackageName(), 0).versionName;
                    if (versionName2 == null) {
                        versionName2 = "";
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    versionName2 = "";
                }
                try {
                    str = String.valueOf(ReflectionUtils.getVersionCode(proVersionView2.getPackageManager().getPackageInfo(proVersionView2.getPackageName(), 0)));
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                subject = StringFormatter.concat("你好! ", string3, ": ", versionName2, " (", str, ")");
                String body2 = FeedbackHelper.buildBody(proVersionView2, null);
                String string4 = proVersionView2.getString(R.string.settings_send_email_dialog_title_message);
                FeedbackHelper.sendEmail(proVersionView2, subject, body2, string4);
                return;
            case 3:
                // Goes on to the course modules screen only when the screen was launched from
                // start and appLevel is 1; in every other case it behaves exactly like case 4.
                if (!proVersionView2.launchedFromStart || Hsk2Application.appLevel != 1) {
                    if (proVersionView2.returnResult) {
                        // A result is set only when returnResult asks for one, and it is set
                        // before closeScreen runs.
                        proVersionView2.setResult(-1);
                    }
                    proVersionView2.closeScreen();
                    return;
                }
                proVersionView2.navigateTo(CourseModulesView.class);
                // finish() closes this screen once navigation to the course modules has been
                // requested.
                proVersionView2.finish();
                return;
            case 4:
                if (proVersionView2.returnResult) {
                    proVersionView2.setResult(-1);
                }
                proVersionView2.closeScreen();
                return;
            case 5:
                proVersionView2.restorePurchases();
                return;
            case 6:
                String string5 = proVersionView2.getString(R.string.faq_pro_subscription_problems_title);
                Intent intent2 = new Intent(proVersionView2, (Class<?>) InformationPageView.class);
                // These are the same three extra keys that ScreenActionTask uses for its FAQ
                // pages, so a single InformationPageView serves both.
                intent2.putExtra("FAQ_FILE", "faq_pro_subscription_problems");
                intent2.putExtra("title", string5);
                intent2.putExtra("FAQ_IMAGE_RESOURCE", R.drawable.faq_pro_subscription_problems);
                proVersionView2.startActivity(intent2);
                proVersionView2.overridePendingTransition(R.anim.open_right, R.anim.close_left);
                return;
            case 7:
                proVersionView2.showPlans();
                return;
            default:
                // Hides the keyboard from whichever view has focus; when none has focus, it falls
                // back to the coupon input field, which requires the binding to be set.
                View currentFocus = proVersionView2.getCurrentFocus();
                if (currentFocus == null) {
                    ContentBinding proVersionBinding = proVersionView2.binding;
                    if (proVersionBinding == null) {
                        // An unset binding stops the click here: throwUninitialized is meant to
                        // throw, and throw null makes sure the method goes no further in either
                        // case.
                        Preconditions.throwUninitialized("binding");
                        throw null;
                    }
                    currentFocus = proVersionBinding.inputField;
                }
                // hide the keyboard before checking the coupon
                try {
                    currentFocus.clearFocus();
                    Context context = currentFocus.getContext();
                    context.getClass();
                    // Any failure in this block, including a missing input service, is swallowed
                    // so the coupon check below still runs.
                    Object systemService = context.getSystemService("input_method");
                    InputMethodManager inputMethodManager;
                    // The instanceof test also handles a null service, leaving the manager null so
                    // no hide call is made.
                    if (systemService instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) systemService;
                    } else {
                        inputMethodManager = null;
                    }
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                } catch (Throwable unused) {
                }
                ContentBinding proVersionBinding2 = proVersionView2.binding;
                if (proVersionBinding2 == null) {
                    Preconditions.throwUninitialized("binding");
                    throw null;
                }
                CharSequence text = proVersionBinding2.inputField.getText();
                // Null or empty input does nothing beyond hiding the keyboard.
                if (text != null && text.length() > 0) {
                    // Example: " Spring 20 " becomes "spring20" after spaces are removed and the
                    // text is lowercased with Locale.ROOT, so neither spacing nor letter case
                    // changes which coupon matches.
                    String withoutSpaces = StringUtils.replace(text.toString(), " ", "", false);
                    Locale locale = Locale.ROOT;
                    String lowerCase = withoutSpaces.toLowerCase(locale);
                    ArrayList arrayList = CouponValidator.excludedCoupons;
                    String lowerCase2 = lowerCase.toLowerCase(locale);
                    // The excluded list is checked first, so an excluded code never reaches
                    // isValid and gets the not-applicable dialog instead of an error.
                    if (arrayList.contains(lowerCase2)) {
                        String string6 = proVersionView2.getString(R.string.pro_version_coupon_not_applicable_message);
                        // When no dialog can be shown, an excluded code is ignored without any
                        // feedback.
                        if (proVersionView2.canShowDialog()) {
                            Defaults.setDialogImage(proVersionView2, R.drawable.ic_image_vector_coupon, null);
                            String string7 = proVersionView2.getString(R.string.pro_version_coupon_not_applicable_title);
                            String string8 = proVersionView2.getString(R.string.common_understood_message);
                            BaseLessonActivity.showDialog(proVersionView2, string7, string6, string8, null, null, null, null, true, 0L, true, false, false, false, true, Boolean.TRUE, false, null, 474488);
                        }
                    } else if (CouponValidator.isValid(lowerCase)) {
                        // A coupon is applied only when its discount is strictly larger than the
                        // one already in effect: with currentDiscount 20, a coupon worth 20 gets
                        // the cheaper message and one worth 30 is applied.
                        if (CouponValidator.getDiscount(lowerCase) > proVersionView2.currentDiscount) {
                            CouponValidator.apply(proVersionView2, lowerCase);
                            String string9 = proVersionView2.getString(R.string.pro_version_coupon_applied_message);
                            Object localeManager = LocaleManager.shared;
                            AppComponents.getInstance().getClass();
                            // The confirmation message depends on this setting; applying, logging
                            // and closing happen either way.
                            if (LocaleManager.areMessagesEnabled(proVersionView2)) {
                                BaseLessonActivity.showMessage(proVersionView2, null, string9, 1500L, false, false, null, false, 32);
                            }
                            LogTag tag3 = AnalyticsEvents.cache;
                            AnalyticsEvents analytics = AnalyticsProvider.getAnalytics();
                            IntPair[] intPairArr = new IntPair[4];
                            intPairArr[0] = new IntPair("source_id", proVersionView2.sourceId);
                            intPairArr[1] = new IntPair("coupon", lowerCase);
                            AppComponents.getInstance().getClass();
                            intPairArr[2] = new IntPair("played_time", LocaleManager.getPlayedTime(proVersionView2));
                            AppComponents.getInstance().getClass();
                            intPairArr[3] = new IntPair("played_time_value", LocaleManager.getPlayedTime(proVersionView2));
                            Map params = MapUtils.mapOf(intPairArr);
                            analytics.getClass();
                            AnalyticsEvents.logEvent(proVersionView2, "subscription_coupon_preview", params);
                            // reloadPrices runs after apply and before closeScreen, so the reload
                            // comes after the coupon has been applied.
                            proVersionView2.reloadPrices();
                            proVersionView2.closeScreen();
                        } else {
                            String string10 = proVersionView2.getString(R.string.pro_version_coupon_cheaper_message);
                            BaseLessonActivity.showError(6, proVersionView2, string10);
                        }
                    } else {
                        // Unknown codes are logged in their normalized form, without spaces and in
                        // lower case, before the invalid-code error is shown.
                        LogTag tag4 = AnalyticsEvents.cache;
                        AnalyticsEvents analytics2 = AnalyticsProvider.getAnalytics();
                        Map singletonMap = Collections.singletonMap("coupon", lowerCase);
                        analytics2.getClass();
                        AnalyticsEvents.logEvent(proVersionView2, "subscription_coupon_failed", singletonMap);
                        String string11 = proVersionView2.getString(R.string.pro_version_coupon_invalid_message);
                        BaseLessonActivity.showError(6, proVersionView2, string11);
                    }
                }
                return;
        }
    }
}
