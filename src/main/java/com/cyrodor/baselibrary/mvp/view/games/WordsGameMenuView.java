/*
 * Builds the word-games menu screen. It inflates a view binding, links each of eight game icons to
 * a static click handler, and shows stored records under each icon. Four games are open to all
 * users (multi option, multi option pinyin, board, stroke count). Four are gated on
 * AppConfig.isProVersion (tone, write pinyin, stroke writing, simplified vs traditional); those
 * are dimmed and locked by setupViews and restored by markPurchaseVerified. The binding field is
 * state shared by every method, so onCreate must assign it before any other method reads it.
 * onResume reloads the records each time the screen returns to the foreground.
 */
package com.cyrodor.baselibrary.mvp.view.games;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrodor.baselibrary.mvp.view.games.words.BoardGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.MultiOptionGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.MultiOptionPinyinGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.SimVsTraGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.ToneGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.WritePinyinGameView;

import app.tutorial.DataLoader;
import app.tutorial.PetAnimations;

import app.binding.WordsGameMenuBinding;

import app.base.ErrorReportHelper;
import unnamed.BaseLessonActivity;
import unnamed.DrawableUtils;
import unnamed.PermissionHelper;

import config.AppConfig;

import app.data.ChineseRepository;

import kotlin.collections.CollectionsKt;

import presenter.WordsGameMenuPresenter;

import res.IdRes;
import res.ViewIds;
import res.StringRes;
import res.DimenRes;

import utils.FontUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Menu activity whose lifecycle hooks are overrides of BaseLessonActivity. Game launching, click
 * gating and premium dialogs are delegated to inherited methods such as startGame, canHandleClick
 * and showPremiumDialog.
 */
public final class WordsGameMenuView extends BaseLessonActivity {

    /**
     * Null until onCreate assigns the inflated binding. Every read below checks for null first and
     * calls Intrinsics.throwUninitializedPropertyAccessException("binding"), so an early access
     * fails with an exception rather than a NullPointerException.
     */
    private WordsGameMenuBinding binding;

    /**
     * Attaches one click listener per game icon. Each lambda passes this activity and the clicked
     * view to the matching static open* handler. Icon-to-handler pairs:
     * multiopcion→openMultiOption, multiopcionpinyin→openMultiOptionPinyin, tonos→openTone,
     * escribepinyin→openWritePinyin, tablero→openBoard, trazos→openStrokeWriting,
     * imgStrokeCount→openStrokeCount, imgSimplificadoVsTradicional→openSimVsTra.
     */
    @Override
    public void bindTutorialButtons() {
        // The base class binds its own buttons first; the listeners added here touch only the
        // eight game icons.
        super.bindTutorialButtons();
        var firstBinding = this.binding;
        // Only gets a value when the last null check passes; if binding is null, the throw call
        // runs before lastBinding is dereferenced.
        WordsGameMenuBinding lastBinding = null;
        if (firstBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            firstBinding = null;
        }
        // Listeners are set on the icon ImageViews only, not on the labels, so tapping a game's
        // label text does not open it.
        firstBinding.multiopcion.setOnClickListener((clicked) -> openMultiOption(this, clicked));
        var binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        binding2.multiopcionpinyin.setOnClickListener((clicked) -> openMultiOptionPinyin(this, clicked));
        var binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.tonos.setOnClickListener((clicked) -> openTone(this, clicked));
        var binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.escribepinyin.setOnClickListener((clicked) -> openWritePinyin(this, clicked));
        var binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        binding5.tablero.setOnClickListener((clicked) -> openBoard(this, clicked));
        var binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        binding6.trazos.setOnClickListener((clicked) -> openStrokeWriting(this, clicked));
        var binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        // The stroke count icon is named imgStrokeCount, unlike the Spanish-named icons, yet it
        // follows the same listener pattern.
        binding7.imgStrokeCount.setOnClickListener((clicked) -> openStrokeCount(this, clicked));
        var binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            lastBinding = binding8;
        }
        lastBinding.imgSimplificadoVsTradicional.setOnClickListener((clicked) -> openSimVsTra(this, clicked));
    }

    /**
     * Fills each game's record view by calling showGameRecords with a one-element list holding
     * that game's key string and the target view. Keys used: "Multi_Opcion",
     * "Multi_Opcion_Pinyin", "Tablero", "StrokeCount", then for pro users "Escribe_Pinyin",
     * "Tono", "StrokeWriting", "Simplificado_vs_Tradicional". The key strings are passed as
     * literals, so renaming one here makes that view read a different key.
     */
    @Override
    public void onContentReady() {
        // arrayListOf builds a mutable one-element list, so each call reads records for exactly
        // one game.
        var multiOption = CollectionsKt.arrayListOf("Multi_Opcion");
        var binding1 = this.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }
        // The same trailing arguments (false, false, 12, null) are used for all eight calls; only
        // the key list and the target record view change.
        StudyBaseActivity.showGameRecords(this, multiOption, binding1.recordMultiOpcion, false, false, 12, null);
        var multiOptionPinyin = CollectionsKt.arrayListOf("Multi_Opcion_Pinyin");
        var binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        StudyBaseActivity.showGameRecords(this, multiOptionPinyin, binding2.recordMultiOpcionPinyin, false, false, 12, null);
        var board = CollectionsKt.arrayListOf("Tablero");
        var binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        StudyBaseActivity.showGameRecords(this, board, binding3.recordTablero, false, false, 12, null);
        var strokeCount = CollectionsKt.arrayListOf("StrokeCount");
        var binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        StudyBaseActivity.showGameRecords(this, strokeCount, binding4.recordStrokeCount, false, false, 12, null);
        // Free users return here, so the four premium record views are never filled for them; only
        // four of the eight records appear.
        if (!AppConfig.Companion.isProVersion()) return;

        // Reached only when isProVersion is true, which also means setupViews did not dim these
        // games.
        var writePinyin = CollectionsKt.arrayListOf("Escribe_Pinyin");
        var binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        StudyBaseActivity.showGameRecords(this, writePinyin, binding5.recordEscribePinyin, false, false, 12, null);
        var tone = CollectionsKt.arrayListOf("Tono");
        var binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        StudyBaseActivity.showGameRecords(this, tone, binding6.recordTono, false, false, 12, null);
        var strokeWriting = CollectionsKt.arrayListOf("StrokeWriting");
        var binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        StudyBaseActivity.showGameRecords(this, strokeWriting, binding7.recordStrokeWriting, false, false, 12, null);
        var simVsTra = CollectionsKt.arrayListOf("Simplificado_vs_Tradicional");
        var binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding8 = null;
        }
        StudyBaseActivity.showGameRecords(this, simVsTra, binding8.recordSimplificadoVsTradicional, false, false, 12, null);
    }

    /**
     * Puts the premium games back to full alpha and removes their lock animations once a purchase
     * is confirmed. This reverses the 0.5 dimming and lock display done by setupViews.
     */
    @Override
    public void markPurchaseVerified() {
        // The base class updates its own purchase state first; the steps below only restore this
        // menu's premium views.
        super.markPurchaseVerified();

        // Premium games become fully visible and their locks are hidden
        ImageView[] imageViews = new ImageView[4];

        // The four premium icons come from the binding. Their labels are looked up by id below
        // instead, but they are the same views setupViews reads through the binding.
        var binding1 = this.binding;
        WordsGameMenuBinding lastBinding = null;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }
        imageViews[0] = binding1.tonos;

        var binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        imageViews[1] = binding2.escribepinyin;

        var binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        imageViews[2] = binding3.trazos;

        var binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            lastBinding = binding4;
        }
        // If binding is null, the throw above runs first, so lastBinding is non-null whenever this
        // line executes.
        imageViews[3] = lastBinding.imgSimplificadoVsTradicional;
        // Label slots follow the icon order: tones, write pinyin, strokes, simplified vs
        // traditional.
        TextView[] textViews = new TextView[4];

        var lblTonos = findViewById(ViewIds.lblTonos);
        // checkNotNullExpressionValue throws if findViewById returns null, so a layout missing
        // this id fails here rather than at the cast or setViewAlpha.
        Intrinsics.checkNotNullExpressionValue(lblTonos, "findViewById(R.id.lblTonos)");
        textViews[0] = (TextView) lblTonos;

        var lblEscribePinyin = findViewById(ViewIds.lblEscribePinyin);
        Intrinsics.checkNotNullExpressionValue(lblEscribePinyin, "findViewById(R.id.lblEscribePinyin)");
        textViews[1] = (TextView) lblEscribePinyin;

        var lblTrazos = findViewById(ViewIds.lblTrazos);
        Intrinsics.checkNotNullExpressionValue(lblTrazos, "findViewById(R.id.lblTrazos)");
        textViews[2] = (TextView) lblTrazos;

        var lblSimplificado = findViewById(ViewIds.lblSimplificadoVsTradicional);
        Intrinsics.checkNotNullExpressionValue(lblSimplificado, "findViewById(R.id.lblSimplificadoVsTradicional)");
        textViews[3] = (TextView) lblSimplificado;

        // Alpha 1.0 undoes the 0.5 set in setupViews; the icon tint set there is a color filter,
        // which is separate from alpha and stays in place.
        int index = 0;
        while (index < 4) {
            this.setViewAlpha(imageViews[index], 1.0F);
            ++index;
        }

        index = 0;
        while (index < 4) {
            this.setViewAlpha(textViews[index], 1.0F);
            ++index;
        }

        // The lock order here (tones, simplified, strokes, write pinyin) differs from the icon
        // order above. That does not matter, because every entry gets the same treatment.
        LottieAnimationView[] lottieViews = new LottieAnimationView[4];

        var lockTonos = findViewById(ViewIds.lockAnimationTonos);
        Intrinsics.checkNotNullExpressionValue(lockTonos, "findViewById(R.id.lockAnimationTonos)");
        lottieViews[0] = (LottieAnimationView) lockTonos;

        var lockSimplificado = findViewById(ViewIds.lockAnimationSimplificadoVsTradicional);
        Intrinsics.checkNotNullExpressionValue(lockSimplificado, "findViewById(R.id.lockAn…implificadoVsTradicional)");
        lottieViews[1] = (LottieAnimationView) lockSimplificado;

        var lockTrazos = findViewById(ViewIds.lockAnimationTrazos);
        Intrinsics.checkNotNullExpressionValue(lockTrazos, "findViewById(R.id.lockAnimationTrazos)");
        lottieViews[2] = (LottieAnimationView) lockTrazos;

        var lockEscribePinyin = findViewById(ViewIds.lockAnimationEscribePinyin);
        Intrinsics.checkNotNullExpressionValue(lockEscribePinyin, "findViewById(R.id.lockAnimationEscribePinyin)");
        lottieViews[3] = (LottieAnimationView) lockEscribePinyin;

        // GONE removes each lock from layout as well as from view, unlike INVISIBLE, so it no
        // longer takes up space over its icon.
        for (int i = 0; i < 4; i++) {
            lottieViews[i].setVisibility(View.GONE);
        }
    }

    /**
     * Sets the lock state for the premium games and the styling shared by all of them. The premium
     * decision here comes from AppConfig.isProVersion, separate from the repository check in
     * onCreate, and the purchase-verified flag is overwritten with its result.
     */
    @Override
    public void setupViews() {
        super.setupViews();
        // The value passed is a pixel size read from a dimension resource, not a count or
        // position.
        this.setLessonIndex(this.getResources().getDimensionPixelSize(DimenRes.gamesMenuHeight));
        // The lock decision uses AppConfig at setup time. The purchase-verified flag set from the
        // repository in onCreate is overwritten in both branches.
        if (!AppConfig.Companion.isProVersion()) {
            this.setPurchaseVerified(false);
            // Dim the premium games and show their lock animations
            View[] lockedViews = new View[8];

            var binding1 = this.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding1 = null;
            }
            lockedViews[0] = binding1.tonos;

            var binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding2 = null;
            }
            lockedViews[1] = binding2.escribepinyin;

            var binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding3 = null;
            }
            lockedViews[2] = binding3.trazos;

            var binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding4 = null;
            }
            lockedViews[3] = binding4.imgSimplificadoVsTradicional;

            var binding5 = this.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding5 = null;
            }
            lockedViews[4] = binding5.lblTonos;

            var binding6 = this.binding;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding6 = null;
            }
            lockedViews[5] = binding6.lblEscribePinyin;

            var binding7 = this.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding7 = null;
            }
            lockedViews[6] = binding7.lblTrazos;

            var binding8 = this.binding;
            if (binding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding8 = null;
            }
            lockedViews[7] = binding8.lblSimplificadoVsTradicional;

            int i = 0;
            while (i < 8) {
                // Example: a free user sees tonos, escribepinyin, trazos,
                // imgSimplificadoVsTradicional and their four labels at alpha 0.5, while the four
                // free games keep full alpha.
                this.setViewAlpha(lockedViews[i], 0.5F);
                ++i;
            }
            // Each lock view is fetched by id and checked for null; a missing id throws before any
            // animation starts.
            LottieAnimationView[] lockAnimations = new LottieAnimationView[4];

            var lockTonos = findViewById(ViewIds.lockAnimationTonos);
            Intrinsics.checkNotNullExpressionValue(lockTonos, "findViewById(R.id.lockAnimationTonos)");
            lockAnimations[0] = (LottieAnimationView) lockTonos;

            var lockSimplificado = findViewById(ViewIds.lockAnimationSimplificadoVsTradicional);
            Intrinsics.checkNotNullExpressionValue(lockSimplificado, "findViewById(R.id.lockAn…implificadoVsTradicional)");
            lockAnimations[1] = (LottieAnimationView) lockSimplificado;

            var lockTrazos = findViewById(ViewIds.lockAnimationTrazos);
            Intrinsics.checkNotNullExpressionValue(lockTrazos, "findViewById(R.id.lockAnimationTrazos)");
            lockAnimations[2] = (LottieAnimationView) lockTrazos;

            var lockEscribePinyin = findViewById(ViewIds.lockAnimationEscribePinyin);
            Intrinsics.checkNotNullExpressionValue(lockEscribePinyin, "findViewById(R.id.lockAnimationEscribePinyin)");
            lockAnimations[3] = (LottieAnimationView) lockEscribePinyin;

            // PetAnimations runs the same lock animation on each of the four views.
            for (int index = 0; index < 4; index++) PetAnimations.INSTANCE.showLockAnimation(lockAnimations[index]);
        } else {
            // Pro builds get no dimming or locks, so markPurchaseVerified has nothing to undo for
            // them.
            this.setPurchaseVerified(true);
        }

        // All eight labels, free and premium, get the regular font whatever the pro state.
        var labels = new TextView[8];

        var binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // Label order here (the four free games, then the premium ones) is only the order of the
        // array handed to applyTypeface; it has no other meaning.
        labels[0] = binding2.lblMultiOpcion;

        var binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        labels[1] = binding3.lblMultiOpcionPinyin;

        var binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        labels[2] = binding4.lblTablero;

        var binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        labels[3] = binding5.lblStrokeCount;

        var binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        labels[4] = binding6.lblEscribePinyin;

        var binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        labels[5] = binding7.lblTonos;

        var binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding8 = null;
        }
        labels[6] = binding8.lblTrazos;

        var binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding9 = null;
        }
        labels[7] = binding9.lblSimplificadoVsTradicional;

        // applyTypeface receives the whole array, so adding a game means growing this array and
        // filling the new slot.
        this.applyTypeface(labels, AppConfig.Fonts.INSTANCE.getRegular());

        var binding10 = this.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding10 = null;
        }
        // Each icon is tinted with the accent color by a color filter; this runs after the alpha
        // step, and the two do not replace each other.
        binding10.multiopcion.setColorFilter(this.getAccentColor());

        var binding11 = this.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding11 = null;
        }
        binding11.multiopcionpinyin.setColorFilter(this.getAccentColor());

        var binding12 = this.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding12 = null;
        }
        binding12.tonos.setColorFilter(this.getAccentColor());

        var binding13 = this.binding;
        if (binding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding13 = null;
        }
        binding13.escribepinyin.setColorFilter(this.getAccentColor());

        var binding14 = this.binding;
        if (binding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding14 = null;
        }
        binding14.tablero.setColorFilter(this.getAccentColor());

        var binding15 = this.binding;
        if (binding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding15 = null;
        }
        binding15.trazos.setColorFilter(this.getAccentColor());

        var binding16 = this.binding;
        if (binding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding16 = null;
        }
        binding16.imgStrokeCount.setColorFilter(this.getAccentColor());

        var binding17 = this.binding;
        if (binding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding17 = null;
        }
        binding17.imgSimplificadoVsTradicional.setColorFilter(this.getAccentColor());

        // The header text comes from a string resource and goes into the view with id
        // wordGamesHeader, using the default text color.
        this.setTextWithDefaultColor(this.getString(StringRes.wordGames), IdRes.wordGamesHeader);
        // Transition setup runs last, after every view has its alpha, font and tint.
        this.setupTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initial premium state comes from the repository for this context. setupViews may
        // later replace it with AppConfig's value.
        var verified = ChineseRepository.Companion
                .getInstance()
                .isPremiumUser(this);
        // Uses the value from the repository check in the comment above. It is set before the
        // binding exists, so nothing here depends on views.
        this.setPurchaseVerified(verified);
        // The presenter is built with this activity and handed to the base class as its study
        // controller.
        var presenter = new WordsGameMenuPresenter(this);
        this.setStudyController(presenter);
        var screenName = WordsGameMenuView.class.getSimpleName();
        // The screen name is the class's simple name, so renaming the class changes the name
        // analytics sees.
        this.setScreenName(screenName);
        // Analytics is initialised after the screen name is set, so that name is already in place.
        this.initAnalytics();

        // Inflates the layout through its generated binding; the null check below fails fast if
        // inflate returns null.
        var binding = WordsGameMenuBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        // Assigned before setContentView and super.onCreate. Any override of this class that runs
        // from there can read binding without throwing.
        this.binding = binding;
        WordsGameMenuBinding inflated = this.binding;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        // The content view is set before super.onCreate, so the inflated layout is already
        // attached when the base class's onCreate runs.
        this.setContentView(inflated.getRoot());
        super.onCreate(savedInstanceState);

        // The overlay layout is bound after super.onCreate, once the base class has run its own
        // setup.
        this.bindOverlayLayout(true);
        // Error reporting is set up with the report data held in app preferences, passed through
        // with the other fixed arguments as shown.
        ErrorReportHelper.ErrorReportHelperCompanion.init(this, this.getAppPreferences().getReportData(),
                false, 2, null);
    }

    @Override
    protected void onResume() {
        // The base class resumes first. Then the saved highlight is reapplied to the text and
        // image it returns.
        super.onResume();
        var highlightedText = this.getHighlightedText();
        var highlightedImage = this.getHighlightedImage();

        // Restores the selection highlight to the text and image views the base class returns as
        // highlighted.
        StudyBaseActivity.restoreSelection(this, highlightedText, highlightedImage, false, 4, null);
        // Records are reloaded on every resume, so values saved while a game was in front show up
        // when the menu returns.
        this.onContentReady();
    }

    /**
     * Opens the multi option game. The checks here are shared by all eight handlers: the activity
     * must not be null, and canHandleClick must return true. Otherwise the click is ignored with
     * no animation.
     */
    private static final void openMultiOption(WordsGameMenuView activity, View view) {
        var name = "this$0";
        // checkNotNullParameter throws, using the given name in its message, if activity is null.
        Intrinsics.checkNotNullParameter(activity, name);

        if (activity.canHandleClick()) {
            var labelBinding = activity.binding;
            // iconBinding is only assigned when the second read of binding is non-null; a null
            // binding throws first.
            WordsGameMenuBinding iconBinding = null;
            if (labelBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");

                labelBinding = null;
            }

            var label = labelBinding.lblMultiOpcion;
            var current = activity.binding;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                iconBinding = current;
            }
            // The selection animation runs on this game's label and icon before startGame, so the
            // highlight begins as the game starts.
            StudyBaseActivity.animateSelection(activity, label, iconBinding.multiopcion, false, 4, null);
            activity.startGame(MultiOptionGameView.class);
        }
    }

    /**
     * Same flow as openMultiOption, for the pinyin variant: no premium gate, animate the pinyin
     * label and icon, then start MultiOptionPinyinGameView.
     */
    private static final void openMultiOptionPinyin(WordsGameMenuView activity, View view) {
        var name = "this$0";
        Intrinsics.checkNotNullParameter(activity, name);

        if (activity.canHandleClick()) {
            var labelBinding = activity.binding;
            WordsGameMenuBinding iconBinding = null;
            if (labelBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                labelBinding = null;
            }
            var label = labelBinding.lblMultiOpcionPinyin;
            var current = activity.binding;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                iconBinding = current;
            }
            StudyBaseActivity.animateSelection(activity, label, iconBinding.multiopcionpinyin, false, 4, null);
            activity.startGame(MultiOptionPinyinGameView.class);
        }
    }

    /**
     * Premium handler: after canHandleClick passes, AppConfig.isProVersion decides between
     * starting ToneGameView and showing the premium dialog.
     */
    private static final void openTone(WordsGameMenuView activity, View view) {
        var name = "this$0";
        Intrinsics.checkNotNullParameter(activity, name);

        if (activity.canHandleClick()) {
            // The gate reads AppConfig at click time, not the purchase-verified flag. So whether
            // the game opens follows isProVersion alone, whatever markPurchaseVerified did to the
            // visuals.
            var premium = AppConfig.Companion
                    .isProVersion();
            if (premium) {
                var labelBinding = activity.binding;
                WordsGameMenuBinding iconBinding = null;
                if (labelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    labelBinding = null;
                }
                var label = labelBinding.lblTonos;
                var current = activity.binding;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    iconBinding = current;
                }
                StudyBaseActivity.animateSelection(activity, label, iconBinding.tonos, false, 4, null);
                activity.startGame(ToneGameView.class);
            } else {
                // Free users get the dialog with no selection animation, so no highlight is left
                // for onResume to restore.
                activity.showPremiumDialog();
            }
        }
    }

    /**
     * Same premium-gated flow as openTone, but it animates the write pinyin label and icon and
     * starts WritePinyinGameView.
     */
    private static final void openWritePinyin(WordsGameMenuView activity, View view) {
        var name = "this$0";
        Intrinsics.checkNotNullParameter(activity, name);

        if (activity.canHandleClick()) {
            var premium = AppConfig.Companion
                    .isProVersion();
            if (premium) {
                var labelBinding = activity.binding;
                WordsGameMenuBinding iconBinding = null;
                if (labelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    labelBinding = null;
                }
                var label = labelBinding.lblEscribePinyin;
                var current = activity.binding;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    iconBinding = current;
                }
                StudyBaseActivity.animateSelection(activity, label, iconBinding.escribepinyin, false, 4, null);
                activity.startGame(WritePinyinGameView.class);
            } else {
                activity.showPremiumDialog();
            }
        }
    }

    /**
     * Free game with the same flow as openMultiOption; it animates the board label and icon and
     * starts BoardGameView.
     */
    private static final void openBoard(WordsGameMenuView activity, View view) {
        var name = "this$0";
        Intrinsics.checkNotNullParameter(activity, name);

        if (activity.canHandleClick()) {
            var labelBinding = activity.binding;
            WordsGameMenuBinding iconBinding = null;
            if (labelBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");

                labelBinding = null;
            }

            var label = labelBinding.lblTablero;
            var current = activity.binding;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                iconBinding = current;
            }
            StudyBaseActivity.animateSelection(activity, label, iconBinding.tablero, false, 4, null);
            activity.startGame(BoardGameView.class);
        }
    }

    /**
     * Premium-gated like openTone. After the pro check, the DataLoader stroke-writing check must
     * also return true before the selection is animated. This handler calls no startGame itself.
     */
    private static final void openStrokeWriting(WordsGameMenuView activity, View view) {
        var name = "this$0";
        Intrinsics.checkNotNullParameter(activity, name);
        if (activity.canHandleClick()) {
            var premium = AppConfig.Companion
                    .isProVersion();
            if (premium) {
                // The check receives this activity and fixed arguments; only its boolean result is
                // used here.
                var dataReady = DataLoader
                        .checkStrokeWritingData(DataLoader.INSTANCE,
                                activity, null, 300, null, null,
                                null, 0, 120, null);
                // When the data check returns false, nothing further happens in this handler, not
                // even the animation.
                if (dataReady) {
                    var labelBinding = activity.binding;
                    WordsGameMenuBinding iconBinding = null;
                    if (labelBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        labelBinding = null;
                    }
                    var label = labelBinding.lblTrazos;
                    var current = activity.binding;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        iconBinding = current;
                    }
                    StudyBaseActivity.animateSelection(activity, label, iconBinding.trazos, false, 4, null);
                }
            } else {
                activity.showPremiumDialog();
            }
        }
    }

    /**
     * Not premium-gated, so free users reach it. It animates the stroke count label and icon only
     * when the DataLoader stroke-count check returns true, and calls no startGame itself.
     */
    private static final void openStrokeCount(WordsGameMenuView activity, View view) {
        var name = "this$0";
        Intrinsics.checkNotNullParameter(activity, name);

        if (activity.canHandleClick()) {
            // Same kind of data check as openStrokeWriting but a separate call with its own
            // argument list, including an extra false flag.
            var dataReady = DataLoader
                    .checkStrokeCountData(DataLoader.INSTANCE,
                            activity, null, 300, null, null,
                            null, false, 0, 248, null);
            if (dataReady) {
                var labelBinding = activity.binding;
                WordsGameMenuBinding iconBinding = null;
                if (labelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    labelBinding = null;
                }
                var label = labelBinding.lblStrokeCount;
                var current = activity.binding;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    iconBinding = current;
                }
                StudyBaseActivity.animateSelection(activity, label, iconBinding.imgStrokeCount, false, 4, null);
            }
        }
    }

    /**
     * Premium-gated like openTone. It animates the simplified-vs-traditional label and icon and
     * starts SimVsTraGameView, or shows the premium dialog.
     */
    private static final void openSimVsTra(WordsGameMenuView activity, View view) {
        var name = "this$0";
        Intrinsics.checkNotNullParameter(activity, name);

        if (activity.canHandleClick()) {
            var premium = AppConfig.Companion
                    .isProVersion();
            if (premium) {
                var labelBinding = activity.binding;
                WordsGameMenuBinding iconBinding = null;
                if (labelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    labelBinding = null;
                }
                var label = labelBinding.lblSimplificadoVsTradicional;
                var current = activity.binding;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    iconBinding = current;
                }
                StudyBaseActivity.animateSelection(activity, label, iconBinding.imgSimplificadoVsTradicional, false, 4, null);
                activity.startGame(SimVsTraGameView.class);
            } else {
                activity.showPremiumDialog();
            }
        }
    }

    /**
     * Replaces the base system bar styling for this screen.
     */
    @Override
    public void applySystemBars() {
        // Both color arguments are the theme's primary color, read once for each argument.
        PermissionHelper.setSystemBarColors(this, DrawableUtils.getPrimaryColor(this), DrawableUtils.getPrimaryColor(this));
    }
}
