/*
 * Shows a course certificate card and saves a rendered copy of it as a PNG in the device's shared
 * image collection. onCreate inflates the layout and checks each required child view before it
 * builds the shared binding field. It then fills the card from intent extras, string resources and
 * the package name, and logs an analytics event on a fresh launch only. setupViews,
 * bindTutorialButtons and applyWindowInsets all read binding, so they depend on onCreate having
 * set it first. saveCertificateToGallery draws the card through captureCertificateBitmap and
 * writes it with the ContentResolver; onRequestPermissionsResult re-enters it when all grants
 * succeed.
 */
package com.cyrodor.baselibrary.mvp.view.certificate;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.io.OutputStream;
import java.time.Clock;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DecimalStyle;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import unnamed.StringUtils;
import unnamed.DrawableUtils;
import unnamed.BaseLessonActivity;
import unnamed.Preconditions;
import unnamed.ErrorLogger;
import unnamed.AnalyticsEvents;
import unnamed.AnalyticsEventsProvider;
import unnamed.AppHelper;
import unnamed.StringFormatter;
import unnamed.AppComponents;
import unnamed.CertificateShareBinding;
import unnamed.PermissionHelper;
import unnamed.MapUtils;
import views.ViewFinder;
import unnamed.RetryRunnable;
import unnamed.ButtonClickListener;
import unnamed.FontManager;
import unnamed.Defaults;
import es.cyrodor.hsk2lite.R;

/**
 * Lesson-style activity whose layout is held in binding; system bar colors are recomputed by
 * updateSystemBarColors whenever insets or tutorial visibility change.
 */
public final class MyCertificateShareView extends BaseLessonActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned once in onCreate, only after every required child view was found; each reader
     * checks it and calls Preconditions.throwUninitializedProperty while it is still null.
     */
    public CertificateShareBinding binding;

    /**
     * Wraps value between U+2066 (left-to-right isolate) and U+2069 (pop directional isolate), so
     * an inserted count or symbol keeps its own direction inside right-to-left text; "12" becomes
     * isolate-open, "12", isolate-close.
     */
    public static String wrapInIsolate(String value) {
        return StringFormatter.concat("\u2066", value, "\u2069");
    }

    @Override
    public final void applyWindowInsets() {
        // Singleton alias, needed only for the instance call applyBottomInset; the other inset
        // helpers are static.
        PermissionHelper insetsHelper = PermissionHelper.INSTANCE;
        // The base insets are applied first, and the container adjustments below are added on top
        // of them.
        super.applyWindowInsets();
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT: the top container gets the top
        // inset and the button row the bottom inset. In any other orientation, including
        // undefined, the top and certificate containers get horizontal insets only.
        if (getResources().getConfiguration().orientation == 1) {
            CertificateShareBinding certificateShareBinding = this.binding;
            if (certificateShareBinding != null) {
                PermissionHelper.applyTopInset((RelativeLayout) certificateShareBinding.topContainer);
                CertificateShareBinding certificateShareBinding2 = this.binding;
                if (certificateShareBinding2 != null) {
                    insetsHelper.applyBottomInset((LinearLayout) certificateShareBinding2.buttonContainer, true);
                } else {
                    // throwUninitializedProperty is expected to throw; the throw null makes this
                    // branch end abruptly even if that call returned.
                    Preconditions.throwUninitializedProperty("binding");
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty("binding");
                throw null;
            }
        } else {
            CertificateShareBinding certificateShareBinding3 = this.binding;
            if (certificateShareBinding3 != null) {
                PermissionHelper.applyHorizontalInsets((RelativeLayout) certificateShareBinding3.topContainer);
                CertificateShareBinding certificateShareBinding4 = this.binding;
                if (certificateShareBinding4 != null) {
                    PermissionHelper.applyHorizontalInsets((RelativeLayout) certificateShareBinding4.certificateContainer);
                } else {
                    Preconditions.throwUninitializedProperty("binding");
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty("binding");
                throw null;
            }
        }
        // Recoloring runs last so the bars follow the banner and panel visibility as they are
        // after the inset changes.
        updateSystemBarColors();
    }

    /**
     * Renders the certificate card view offscreen. Returns null while the card has no size,
     * because a zero width or height is not a valid bitmap size; saveCertificateToGallery treats
     * null as "not ready or failed".
     */
    public final Bitmap captureCertificateBitmap() {
        View view = findViewById(R.id.certificate_card);
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // Exceptions from allocation or drawing are swallowed and reported as null, so the caller
        // takes its failure or retry path.
        try {
            // ARGB_8888 uses 4 bytes per pixel, so a 1000 x 700 card needs 2,800,000 bytes.
            Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // draw paints the view and its children onto the canvas backed by the bitmap, so the
            // image holds only the card and not the rest of the screen.
            view.draw(new Canvas(createBitmap));
            return createBitmap;
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public final Integer getStatusBarColor() {
        // Always hands 0 to the base class; the visible bar colors come from applySystemBars and
        // updateSystemBarColors instead.
        return 0;
    }

    @Override
    public final void onTutorialFinished(boolean isFirstTutorialStep) {
        // The flag is ignored; any tutorial change only triggers a recolor of the bars.
        updateSystemBarColors();
    }

    @Override
    public final void onTutorialVisibilityChanged(boolean isFirstTutorialStep) {
        updateSystemBarColors();
    }

    /**
     * Captures the card, inserts an image row in MediaStore, writes the PNG into it and reports
     * the outcome with a dialog or a toast. When the capture returns null and isRetry is true, a
     * delayed runnable is posted instead of reporting failure; when it is false, the failure toast
     * is shown. onRequestPermissionsResult calls this with true.
     */
    public final void saveCertificateToGallery(boolean isRetry) {
        Bitmap captureCertificateBitmap = captureCertificateBitmap();
        if (captureCertificateBitmap == null) {
            if (isRetry) {
                // The certificate view may not be laid out yet; try once more a bit later
                View findViewById = findViewById(R.id.certificate_card);
                // Posting through the card view queues the runnable on the UI thread 120 ms later,
                // giving a pending layout pass time to size the card.
                findViewById.postDelayed(new RetryRunnable(21, this), 120L);
                return;
            }
            String string = getString(R.string.certificate_save_failed);
            BaseActivity.showToastById(6, this, string);
            return;
        }
        // The name is made unique by the current epoch milliseconds, such as
        // certificate_123456.png for a clock reading of 123456.
        String fileName = "certificate_" + System.currentTimeMillis() + ".png";
        ContentValues contentValues = new ContentValues();
        // The keys are the MediaStore DISPLAY_NAME and MIME_TYPE columns.
        contentValues.put("_display_name", fileName);
        contentValues.put("mime_type", "image/png");
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 29 the file goes into a subfolder of Pictures via RELATIVE_PATH, and IS_PENDING
        // = 1 keeps it hidden from other apps until writing ends. Below 29 neither column is set
        // and the row is visible at once.
        if (sdkInt >= 29) {
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/Chinesimple");
            contentValues.put("is_pending", Integer.valueOf(1));
        }
        ContentResolver contentResolver = getContentResolver();
        // A null Uri means the provider created no row, so nothing was written and there is
        // nothing to clean up.
        Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (insert == null) {
            String string2 = getString(R.string.certificate_save_failed);
            BaseActivity.showToastById(6, this, string2);
            return;
        }
        // written turns false when no stream could be opened, failed turns true on any exception,
        // and saved is true only when the write finished with neither.
        boolean written = true;
        boolean failed = false;
        boolean saved = false;
        try {
            OutputStream openOutputStream = contentResolver.openOutputStream(insert);
            if (openOutputStream != null) {
                try {
                    // PNG is lossless, so the quality value 100 has no effect; a false result is
                    // turned into an exception so it takes the same cleanup path as an I/O error.
                    if (!captureCertificateBitmap.compress(Bitmap.CompressFormat.PNG, 100, openOutputStream)) {
                        throw new IllegalStateException("Unable to compress certificate bitmap");
                    }
                } catch (Throwable th) {
                    // closeFinally closes the stream while keeping th as the primary error; the
                    // rethrow reaches the outer catch, which sets failed. Throwables that are not
                    // Exceptions are not caught there and leave the method.
                    kotlin.io.CloseableKt.closeFinally(openOutputStream, th);
                    throw th;
                }
                openOutputStream.close();
            } else {
                // A null stream skips writing, so saved stays false and the failure toast is shown
                // below.
                written = false;
            }
        } catch (Exception unused) {
            failed = true;
        }
        if (failed) {
            // The row created above is removed so a partly written image is not left in the
            // collection.
            contentResolver.delete(insert, null, null);
        } else {
            // Clearing IS_PENDING publishes the finished image to other apps; this applies only on
            // API 29 and later, where it was set.
            if (sdkInt >= 29 && written) {
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("is_pending", Integer.valueOf(0));
                contentResolver.update(insert, contentValues2, null, null);
            }
            saved = written;
        }
        if (saved) {
            // A smallest width of 600dp or more is the common tablet threshold. There the dialog
            // icon is set; on smaller screens the inherited bannerAdView reference is dropped and
            // the banner frame is emptied and hidden instead.
            if (getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                Defaults.setDialogIcon(this, R.drawable.certificate_saved_image, null);
            } else {
                bannerAdView = null;
                FrameLayout layout = getBannerFrame();
                if (layout != null) {
                    layout.removeAllViews();
                    layout.setVisibility(View.GONE);
                }
            }
            String string4 = getString(R.string.certificate_saved_title);
            String string5 = getString(R.string.certificate_saved_message);
            // Title, message and close label come from resources; the remaining positional
            // arguments go to the base helper as they stand.
            BaseActivity.showDialogFull(this, string4, string5, getString(R.string.button_close), null, null, null, null, true, 0L, true, false, false, true, false, null, false, null, 515440);
        } else {
            String string3 = getString(R.string.certificate_save_failed);
            BaseActivity.showToastById(6, this, string3);
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        int i = Hsk2Application.appLevel;
        if (i == 4 || i == 24) {
            CertificateShareBinding certificateShareBinding = this.binding;
            if (certificateShareBinding != null) {
                certificateShareBinding.primaryButton.setBackgroundColor(DrawableUtils.getHighlightColor(this));
            } else {
                Preconditions.throwUninitializedProperty("binding");
                throw null;
            }
        } else {
            CertificateShareBinding certificateShareBinding2 = this.binding;
            if (certificateShareBinding2 != null) {
                certificateShareBinding2.primaryButton.setBackgroundColor(DrawableUtils.getPrimaryColor(this));
            } else {
                Preconditions.throwUninitializedProperty("binding");
                throw null;
            }
        }
        CertificateShareBinding certificateShareBinding3 = this.binding;
        if (certificateShareBinding3 != null) {
            certificateShareBinding3.primaryButton.setBackground(DrawableUtils.createButtonBackground(this, (i == 4 || i == 24) ? DrawableUtils.getHighlightColor(this) : DrawableUtils.getPrimaryColor(this)));
            CertificateShareBinding certificateShareBinding4 = this.binding;
            if (certificateShareBinding4 != null) {
                // The secondary button is forced visible; the tertiary button keeps whatever
                // visibility the layout gives it.
                certificateShareBinding4.secondaryButton.setVisibility(View.VISIBLE);
                CertificateShareBinding certificateShareBinding5 = this.binding;
                if (certificateShareBinding5 != null) {
                    certificateShareBinding5.secondaryButton.setBackground(DrawableUtils.createButtonBackground(this, getColor(R.color.button_secondary)));
                    CertificateShareBinding certificateShareBinding6 = this.binding;
                    if (certificateShareBinding6 != null) {
                        certificateShareBinding6.tertiaryButton.setBackground(DrawableUtils.createButtonBackground(this, getColor(R.color.button_tertiary)));
                    } else {
                        Preconditions.throwUninitializedProperty("binding");
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedProperty("binding");
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty("binding");
                throw null;
            }
        } else {
            Preconditions.throwUninitializedProperty("binding");
            throw null;
        }
    }

    @Override
    public final void applySystemBars() {
        // Both the status bar and the navigation bar get the same certificate_bar color.
        int color = getColor(R.color.certificate_bar);
        PermissionHelper.setSystemBarColors(this, color, color);
    }

    /**
     * Status bar: the level color when the banner is visible, otherwise certificate_bar.
     * Navigation bar: white while the main panel is visible, otherwise the same rule as the status
     * bar. Example: appLevel 2, banner shown, main panel hidden gives primary_level_two on both
     * bars.
     */
    public final void updateSystemBarColors() {
        int i;
        int i2;
        // appLevel 2 has its own primary color; every other level uses primary_default, matching
        // the card background chosen in onCreate.
        int i3 = Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two);
        int color = getColor(R.color.certificate_bar);
        if (isBannerVisible()) {
            i = i3;
        } else {
            i = color;
        }
        if (isMainPanelVisible()) {
            i2 = getColor(R.color.white);
        } else if (isBannerVisible()) {
            i2 = i3;
        } else {
            i2 = color;
        }
        PermissionHelper.setStatusBarColor(this, i);
        PermissionHelper.setNavigationBarColor(this, i2);
    }

    @Override
    public final void bindTutorialButtons() {
        // Base buttons are bound first. The three listeners share one ButtonClickListener type and
        // differ only in the index 0, 1 or 2 passed with this activity.
        super.bindTutorialButtons();
        CertificateShareBinding certificateShareBinding = this.binding;
        if (certificateShareBinding != null) {
            certificateShareBinding.primaryButton.setOnClickListener(new ButtonClickListener(this, 0));
            CertificateShareBinding certificateShareBinding2 = this.binding;
            if (certificateShareBinding2 != null) {
                certificateShareBinding2.secondaryButton.setOnClickListener(new ButtonClickListener(this, 1));
                CertificateShareBinding certificateShareBinding3 = this.binding;
                if (certificateShareBinding3 != null) {
                    certificateShareBinding3.tertiaryButton.setOnClickListener(new ButtonClickListener(this, 2));
                } else {
                    Preconditions.throwUninitializedProperty("binding");
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty("binding");
                throw null;
            }
        } else {
            Preconditions.throwUninitializedProperty("binding");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Configuration, log tag and locale are applied before inflation, so the inflated layout
        // and the getString calls below see their effect.
        BaseActivity.applyConfiguration(this);
        setLogTag("MyCertificateShareView");
        applyLocale();
        View inflate = getLayoutInflater().inflate(R.layout.certificate_share, null, false);
        // i always holds the id being looked up, so if a view is missing the message at the end
        // names it; a missing certificate_container leaves i set to that id.
        int i = R.id.certificate_primary_button;
        AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildViewById(inflate, R.id.certificate_primary_button);
        if (appCompatButton != null) {
            i = R.id.certificate_secondary_button;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewFinder.findChildViewById(inflate, R.id.certificate_secondary_button);
            if (appCompatButton2 != null) {
                i = R.id.certificate_tertiary_button;
                AppCompatButton appCompatButton3 = (AppCompatButton) ViewFinder.findChildViewById(inflate, R.id.certificate_tertiary_button);
                if (appCompatButton3 != null) {
                    i = R.id.certificate_top_container;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(inflate, R.id.certificate_top_container);
                    if (relativeLayout != null) {
                        i = R.id.certificate_container;
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findChildViewById(inflate, R.id.certificate_container);
                        if (relativeLayout2 != null) {
                            i = R.id.certificate_separator;
                            // The separator is required to exist but is not kept in the binding.
                            if (ViewFinder.findChildViewById(inflate, R.id.certificate_separator) != null) {
                                i = R.id.buttons_container;
                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, R.id.buttons_container);
                                if (linearLayout != null) {
                                    // binding and the content view are in place before the base
                                    // onCreate runs; setupViews and bindTutorialButtons read
                                    // binding and throw if it is null.
                                    this.binding = new CertificateShareBinding(inflate, appCompatButton, appCompatButton2, appCompatButton3, relativeLayout, relativeLayout2, linearLayout);
                                    setContentView(inflate);
                                    super.onCreate(savedInstanceState);
                                    // A null saved state means a fresh start rather than a
                                    // recreation, such as after rotation; only then is the
                                    // analytics event logged.
                                    boolean z = savedInstanceState == null;
                                    Intent intent = getIntent();
                                    float f = 0.0f;
                                    if (intent != null) {
                                        // Progress defaults to 0.0 and is later cut to an int for
                                        // analytics, so 87.9 is logged as 87.
                                        f = intent.getFloatExtra("KEY_CERTIFICATE_PROGRESS", 0.0f);
                                    }
                                    Intent intent2 = getIntent();
                                    String str;
                                    // The qualification text comes from an extra when present.
                                    // Otherwise the template's literal placeholders are replaced:
                                    // "33" by the certificate count text, "50%" by "-%" and "A+"
                                    // by "-", each wrapped by wrapInIsolate.
                                    if (intent2 == null || (str = intent2.getStringExtra("KEY_CERTIFICATE_QUALIFICATION_TEXT")) == null) {
                                        String string = getString(R.string.certificate_qualification_template);
                                        AppComponents.getInstance();
                                        str = StringUtils.replace(StringUtils.replace(StringUtils.replace(string, "33", wrapInIsolate(AppHelper.getCertificateCountText(this)), false), "50%", wrapInIsolate("-%"), false), "A+", wrapInIsolate("-"), false);
                                    }
                                    AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.certificate_username);
                                    Intent intent3 = getIntent();
                                    if (intent3 != null) {
                                        Bundle extras = intent3.getExtras();
                                        // The username view is changed only when the key exists; a
                                        // key holding null still makes the view visible, with
                                        // empty text.
                                        if (extras != null && extras.containsKey("KEY_CERTIFICATE_USERNAME")) {
                                            appCompatTextView.setText(extras.getString("KEY_CERTIFICATE_USERNAME"));
                                            appCompatTextView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    ((RelativeLayout) findViewById(R.id.certificate_card)).setBackgroundColor(Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two));
                                    ((ImageView) findViewById(R.id.certificate_level_image)).setImageResource(Hsk2Application.appLevel != 2 ? R.drawable.certificate_logo_default : R.drawable.certificate_logo_level_two);
                                    TextView textView = (TextView) findViewById(R.id.certificate_course_title);
                                    String string2 = getString(R.string.certificate_level_title);
                                    // The "HSK: " prefix is dropped from the title resource, and
                                    // the "1" in what remains is then replaced by the level chosen
                                    // below.
                                    String appName = StringUtils.replace(string2, "HSK: ", "", false);
                                    String packageName = getPackageName();
                                    // Level shown in the certificate title for each app variant
                                    String level;
                                    // Each listed package maps to a level, and any unlisted
                                    // package falls back to "1". Three groups use a localized
                                    // string instead of a digit, so a title reading "Level 1"
                                    // becomes "Level 3" for a package in the "3" group.
                                    switch (packageName) {
                                        case "com.cyrodor.jlptn2":
                                        case "es.cyrodor.yct2lite":
                                        case "es.cyrodor.hsk2pro":
                                        case "es.cyrodor.hsk2lite":
                                        case "es.cyrodor.yct2pro":
                                        case "com.cyrodor.topik2":
                                            level = "2";
                                            break;
                                        case "com.cyrodor.jlptn3":
                                        case "es.cyrodor.yct3lite":
                                        case "es.cyrodor.hsk3pro":
                                        case "es.cyrodor.hsk3lite":
                                        case "es.cyrodor.yct3pro":
                                        case "com.cyrodor.topik3":
                                            level = "3";
                                            break;
                                        case "com.cyrodor.jlptn4":
                                        case "es.cyrodor.yct4lite":
                                        case "es.cyrodor.hsk4pro":
                                        case "es.cyrodor.hsk4lite":
                                        case "es.cyrodor.yct4pro":
                                        case "com.cyrodor.topik4":
                                            level = "4";
                                            break;
                                        case "com.cyrodor.jlptn5":
                                        case "es.cyrodor.hsk5pro":
                                        case "es.cyrodor.hsk5lite":
                                        case "com.cyrodor.topik5":
                                            level = "5";
                                            break;
                                        case "com.cyrodor.topik6":
                                        case "es.cyrodor.hsk6":
                                            level = "6";
                                            break;
                                        case "es.cyrodor.hsk7":
                                            level = "7";
                                            break;
                                        case "es.cyrodor.hsknumberspro":
                                        case "es.cyrodor.hsknumberslite":
                                            level = getString(R.string.certificate_level_numbers);
                                            break;
                                        case "es.cyrodor.hskdictionarylite":
                                            level = getString(R.string.certificate_level_dictionary);
                                            break;
                                        case "es.cyrodor.hskcllite":
                                        case "es.cyrodor.hskclpro":
                                            level = getString(R.string.certificate_level_cl);
                                            break;
                                        default:
                                            level = "1";
                                            break;
                                    }
                                    textView.setText(StringUtils.replace(appName, "1", level, false));
                                    TextView textView2 = (TextView) findViewById(R.id.certificate_issuer_text);
                                    String string3 = getString(R.string.certificate_subtitle);
                                    // A fixed word is removed from the subtitle resource before it
                                    // is shown.
                                    textView2.setText(StringUtils.replace(string3, "Chinesimple", "", false));
                                    ((TextView) findViewById(R.id.certificate_qualification)).setText(str);
                                    TextView textView3 = (TextView) findViewById(R.id.certificate_date);
                                    AppComponents.getInstance();
                                    Locale locale = AppHelper.getAppLocale(this);
                                    Clock systemDefaultZone = Clock.systemDefaultZone();
                                    String formattedDate;
                                    try {
                                        // Prints the full month name and year in the app locale;
                                        // DecimalStyle.of(locale) makes the year use that locale's
                                        // digits. Any failure leaves the date blank rather than
                                        // stopping the screen.
                                        formattedDate = DateTimeFormatter.ofPattern("MMMM yyyy", locale).withDecimalStyle(DecimalStyle.of(locale)).format(ZonedDateTime.now(systemDefaultZone));
                                    } catch (Throwable th) {
                                        formattedDate = "";
                                    }
                                    textView3.setText(formattedDate);
                                    CertificateShareBinding certificateShareBinding = this.binding;
                                    if (certificateShareBinding != null) {
                                        AppCompatButton appCompatButton4 = certificateShareBinding.primaryButton;
                                        CertificateShareBinding certificateShareBinding2 = this.binding;
                                        if (certificateShareBinding2 != null) {
                                            AppCompatButton appCompatButton5 = certificateShareBinding2.secondaryButton;
                                            CertificateShareBinding certificateShareBinding3 = this.binding;
                                            if (certificateShareBinding3 != null) {
                                                // The three buttons get the bold font, the heading
                                                // the title font, the course title bold, and the
                                                // five body texts below the regular font.
                                                BaseLessonActivity.applyTypeface(CollectionsKt.listOf(new TextView[]{appCompatButton4, appCompatButton5, certificateShareBinding3.tertiaryButton}), FontManager.bold);
                                                setTextTypeface((TextView) findViewById(R.id.certificate_heading), FontManager.title);
                                                setTextTypeface((TextView) findViewById(R.id.certificate_course_title), FontManager.bold);
                                                TextView[] views = new TextView[5];
                                                views[0] = findViewById(R.id.certificate_award_text);
                                                views[1] = findViewById(R.id.certificate_date);
                                                views[2] = findViewById(R.id.certificate_username);
                                                views[3] = findViewById(R.id.certificate_issuer_text);
                                                views[4] = findViewById(R.id.certificate_qualification);
                                                BaseLessonActivity.applyTypeface(CollectionsKt.listOf(views), FontManager.regular);
                                                // Logged once per fresh launch with the progress cut
                                                // to an int and the played time from AppHelper.
                                                if (z) {
                                                    AnalyticsEvents analytics = AnalyticsEventsProvider.get();
                                                    Pair[] params = new Pair[2];
                                                    params[0] = new Pair<>("progress", Integer.valueOf((int) f));
                                                    AppComponents.getInstance();
                                                    params[1] = new Pair<>("played_time", AppHelper.getPlayedTime(this));
                                                    Map map = MapUtils.mapOf(params);
                                                    AnalyticsEvents.logEvent(this, "course_certificate_generated", map);
                                                }
                                                return;
                                            }
                                            Preconditions.throwUninitializedProperty("binding");
                                            throw null;
                                        }
                                        Preconditions.throwUninitializedProperty("binding");
                                        throw null;
                                    }
                                    Preconditions.throwUninitializedProperty("binding");
                                    throw null;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views was not found; the message carries the
        // resource name of the id left in i.
        ErrorLogger.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1931) {
            if (grantResults.length != 0) {
                int length = grantResults.length;
                int i = 0;
                while (true) {
                    if (i < length) {
                        if (grantResults[i] != 0) {
                            String string = getString(R.string.certificate_save_failed);
                            BaseActivity.showToastById(6, this, string);
                            return;
                        }
                        i++;
                    } else {
                        saveCertificateToGallery(true);
                        return;
                    }
                }
            } else {
                String string2 = getString(R.string.certificate_save_failed);
                BaseActivity.showToastById(6, this, string2);
            }
        }
    }
}
