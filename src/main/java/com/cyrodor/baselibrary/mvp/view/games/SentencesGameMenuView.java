/*
 * Menu screen for the sentence games. It inflates a ProfileCardBinding, links four tappable labels
 * to four game screens and draws one progress ring per game. onCreate assigns the binding and sets
 * the content view before super.onCreate runs. setupViews tints the icons and labels, and for
 * non-premium users it dims the Order Sentence and Speaking entries to half opacity and starts
 * their lock animations; markPurchaseVerified restores full opacity and hides those animations.
 * Fill the Gap and True or False open for everyone, while the other two check
 * AppConfig.values.isProVersion() at tap time and otherwise call openProVersion.
 */
package com.cyrodor.baselibrary.mvp.view.games;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrodor.baselibrary.mvp.view.games.sentences.FillTheGapGameView;
import com.cyrodor.baselibrary.mvp.view.games.sentences.OrderSentenceGameView;
import com.cyrodor.baselibrary.mvp.view.games.sentences.SpeakingGameView;
import com.cyrodor.baselibrary.mvp.view.games.sentences.TrueOrFalseGameView;

import java.util.ArrayList;

import app.tutorial.PetAnimations;

import app.base.ErrorReportHelper;
import unnamed.BaseLessonActivity;
import unnamed.DrawableUtils;
import unnamed.PermissionHelper;

import config.AppConfig;

import controller.StudyController;

import app.data.ChineseRepository;

import app.binding.ProfileCardBinding;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import res.IdRes;
import res.StringRes;
import res.ViewIds;

import ui.ViewTinter;

public final class SentencesGameMenuView extends BaseLessonActivity {

    /**
     * Assigned once in onCreate. Every method reads it through a null guard, and
     * Intrinsics.throwUninitializedPropertyAccessException("binding") never returns, so the
     * "binding = null" line after each throw is never reached and any access before inflation
     * fails with that exception.
     */
    private ProfileCardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The repository is used here only to seed the purchase flag; nothing else in this class
        // touches it.
        ChineseRepository manager = ChineseRepository.instance.get();
        // The purchase flag starts from the repository's stored purchase state. setupViews later
        // overwrites it from AppConfig.values.isProVersion().
        setPurchaseVerified(manager.checkPurchase(this));
        
        // The controller, screen name and analytics are set up before the layout and before the
        // base onCreate, so they are already in place when super.onCreate runs.
        setStudyController(new StudyController(this));
        setScreenName(SentencesGameMenuView.class.getSimpleName());
        initAnalytics();

        // The binding is assigned and its root set as content before super.onCreate is called, so
        // this.binding is non-null for every call made from that point on.
        ProfileCardBinding inflate = ProfileCardBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        
        ProfileCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        setContentView(binding.getRoot());
        setupTransition(true);
        super.onCreate(savedInstanceState);
        
        
        // Runs last in onCreate, after super.onCreate has returned, and passes the base class's
        // report message together with the fixed arguments false, 2 and null.
        ErrorReportHelper.ErrorReportHelperCompanion.report(this, getReportData().getMessage(), false, 2, null);
    }

    @Override
    public void bindTutorialButtons() {
        ProfileCardBinding binding = null;
        super.bindTutorialButtons();
        // The lambdas capture the activity rather than the local binding copies, so each tap reads
        // this.binding as it is at tap time.
        final SentencesGameMenuView sentencesGameMenuView = this;
        
        ProfileCardBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // Free game with no premium check: it highlights the label with its icon, then opens
        // FillTheGapGameView through openActivityDelayed.
        binding2.lblFillTheGapGame.setOnClickListener((clickedView) -> {
            if (sentencesGameMenuView.isViewReady()) {
                ProfileCardBinding profileCardBinding = sentencesGameMenuView.binding;
                if(profileCardBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    profileCardBinding = null;
                }
                TextView lblFillTheGapGame = profileCardBinding.lblFillTheGapGame;
                ProfileCardBinding profileCardBinding2 = sentencesGameMenuView.binding;
                if(profileCardBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    profileCardBinding2 = null;
                }
                StudyBaseActivity.highlightOption(sentencesGameMenuView, lblFillTheGapGame, profileCardBinding2.imgFillTheGapGame, false, 4, null);
                sentencesGameMenuView.openActivityDelayed(FillTheGapGameView.class);
            }
        });
        
        ProfileCardBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.lblOrderSentenceGame.setOnClickListener((clickedView) -> {
            if (sentencesGameMenuView.isViewReady()) {
                // The premium state is read from AppConfig.values on each tap, so a purchase made
                // while this screen is open unlocks the game without rebinding. The return keeps a
                // premium tap from also reaching openProVersion.
                if (AppConfig.values.isProVersion()) {
                    ProfileCardBinding profileCardBinding = sentencesGameMenuView.binding;
                    if(profileCardBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        profileCardBinding = null;
                    }
                    TextView lblOrderSentenceGame = profileCardBinding.lblOrderSentenceGame;
                    ProfileCardBinding profileCardBinding2 = sentencesGameMenuView.binding;
                    if(profileCardBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        profileCardBinding2 = null;
                    }
                    StudyBaseActivity.highlightOption(sentencesGameMenuView, lblOrderSentenceGame, profileCardBinding2.imgOrderSentenceGame, false, 4, null);
                    sentencesGameMenuView.openActivityDelayed(OrderSentenceGameView.class);
                    return;
                }
                // Reached only by non-premium users, who are sent to the purchase flow instead of
                // the game.
                sentencesGameMenuView.openProVersion();
            }
        });
        
        ProfileCardBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.lblSpeakingGame.setOnClickListener((clickedView) -> {
            if (sentencesGameMenuView.isViewReady()) {
                // Same gate as Order Sentence: premium users get the highlight and
                // SpeakingGameView, and everyone else gets openProVersion.
                if (AppConfig.values.isProVersion()) {
                    ProfileCardBinding profileCardBinding = sentencesGameMenuView.binding;
                    if(profileCardBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        profileCardBinding = null;
                    }
                    TextView lblSpeakingGame = profileCardBinding.lblSpeakingGame;
                    ProfileCardBinding profileCardBinding2 = sentencesGameMenuView.binding;
                    if(profileCardBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        profileCardBinding2 = null;
                    }
                    StudyBaseActivity.highlightOption(sentencesGameMenuView, lblSpeakingGame, profileCardBinding2.imgSpeakingGame, false, 4, null);
                    sentencesGameMenuView.openActivityDelayed(SpeakingGameView.class);
                    return;
                }
                sentencesGameMenuView.openProVersion();
            }
        });

        // The local declared null at the top is filled only in the else branch. If this.binding
        // were null, the throw would leave the method before the dereference below.
        ProfileCardBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = binding5;
        }
        // Free game like Fill the Gap: there is no premium check before it opens
        // TrueOrFalseGameView.
        binding.lblTrueOrFalseGame.setOnClickListener((clickedView) -> {
            if (sentencesGameMenuView.isViewReady()) {
                ProfileCardBinding profileCardBinding = sentencesGameMenuView.binding;
                if(profileCardBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    profileCardBinding = null;
                }
                TextView lblTrueOrFalseGame = profileCardBinding.lblTrueOrFalseGame;
                ProfileCardBinding profileCardBinding2 = sentencesGameMenuView.binding;
                if(profileCardBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    profileCardBinding2 = null;
                }
                StudyBaseActivity.highlightOption(sentencesGameMenuView, lblTrueOrFalseGame, profileCardBinding2.imgTrueOrFalseGame, false, 4, null);
                sentencesGameMenuView.openActivityDelayed(TrueOrFalseGameView.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the highlight from getHighlightedText and getHighlightedImage, then calls
        // onContentReady so the progress rings are redrawn each time the screen comes back, for
        // example after returning from a game.
        StudyBaseActivity.updateHighlight(this, getHighlightedText(), getHighlightedImage(), false, 4, null);
        
        onContentReady();
    }

    @Override
    public void onContentReady() {
        // Each ring is fed a one-element list holding that game's exercise key. The Fill the Gap
        // and True or False rings are updated for every user.
        ArrayList fillTheGapGameProgressExercises = CollectionsKt.arrayListOf(new String[]{"Rellena_Hueco"});
        ProfileCardBinding binding = this.binding;
        ProfileCardBinding profileCardBinding = null;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The arguments true, false, 8, null go through the $default helper, while the stories
        // menu calls updateProgressRing directly with false, true.
        StudyBaseActivity.updateProgressRing$default(this, fillTheGapGameProgressExercises, binding.progressFillTheGapGame, true, false, 8, null);

        ArrayList trueOrFalseGameProgressExercises = CollectionsKt.arrayListOf(new String[]{"True_Or_False"});
        ProfileCardBinding binding2 = this.binding;
        if(binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        
        StudyBaseActivity.updateProgressRing$default(this, trueOrFalseGameProgressExercises, binding2.progressTrueOrFalseGame, true, false, 8, null);
        
        // Progress of the premium games is only shown to premium users
        if (AppConfig.values.isProVersion()) {
            // For non-premium users these two rings are not updated here and keep whatever state
            // they already had.
            ArrayList orderSentenceGameProgressExercises = CollectionsKt.arrayListOf(new String[]{"Ordena_Frase"});
            ProfileCardBinding binding3 = this.binding;
            if(binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding3 = null;
            }
            
            StudyBaseActivity.updateProgressRing$default(this, orderSentenceGameProgressExercises, binding3.progressOrderSentenceGame, true, false, 8, null);

            ArrayList speakingGameProgressExercises = CollectionsKt.arrayListOf(new String[]{"Speaking"});
            ProfileCardBinding binding4 = this.binding;
            if(binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                profileCardBinding = binding4;
            }
            
            StudyBaseActivity.updateProgressRing$default(this, speakingGameProgressExercises, profileCardBinding.progressSpeakingGame, true, false, 8, null);
        }
    }

    @Override
    public void markPurchaseVerified() {
        // After the base behavior, this reverses the locked state from setupViews. Six views
        // return to alpha 1.0, including the True or False label and icon, which setupViews never
        // dims; Fill the Gap is not in the list.
        super.markPurchaseVerified();
        View[] unlockedViews = new View[6];
        ProfileCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        TextView lblOrderSentenceGame = binding.lblOrderSentenceGame;
        Intrinsics.checkNotNullExpressionValue(lblOrderSentenceGame, "binding.lblOrderSentenceGame");
        unlockedViews[0] = lblOrderSentenceGame;
        
        ProfileCardBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        ImageView imgOrderSentenceGame = binding2.imgOrderSentenceGame;
        Intrinsics.checkNotNullExpressionValue(imgOrderSentenceGame, "binding.imgOrderSentenceGame");
        unlockedViews[1] = imgOrderSentenceGame;
        
        ProfileCardBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        
        TextView lblSpeakingGame = binding3.lblSpeakingGame;
        Intrinsics.checkNotNullExpressionValue(lblSpeakingGame, "binding.lblSpeakingGame");
        unlockedViews[2] = lblSpeakingGame;
        
        ProfileCardBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        ImageView imgSpeakingGame = binding4.imgSpeakingGame;
        Intrinsics.checkNotNullExpressionValue(imgSpeakingGame, "binding.imgSpeakingGame");
        unlockedViews[3] = imgSpeakingGame;
        
        ProfileCardBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        
        TextView lblTrueOrFalseGame = binding5.lblTrueOrFalseGame;
        Intrinsics.checkNotNullExpressionValue(lblTrueOrFalseGame, "binding.lblTrueOrFalseGame");
        unlockedViews[4] = lblTrueOrFalseGame;
        
        ProfileCardBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        ImageView imgTrueOrFalseGame = binding6.imgTrueOrFalseGame;
        Intrinsics.checkNotNullExpressionValue(imgTrueOrFalseGame, "binding.imgTrueOrFalseGame");
        unlockedViews[5] = imgTrueOrFalseGame;
        
        for (View view : unlockedViews) {
            setViewAlpha(view, 1.0f);
        }

        // Both lock animations are set to GONE, so they disappear and also stop taking layout
        // space.
        View[] lockViews = new LottieAnimationView[2];
        LottieAnimationView findViewById = findViewById(ViewIds.lockAnimationOrderSentence);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.lockAnimationOrderSentence)");
        lockViews[0] = findViewById;
        
        LottieAnimationView findViewById2 = findViewById(ViewIds.lockAnimationSpeaking);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.lockAnimationSpeaking)");
        lockViews[1] = findViewById2;
        
        for (View view2 : lockViews) {
            view2.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupViews() {
        // isProVersion is read here and again in the branch below. Both reads feed
        // setPurchaseVerified, so after this method the flag matches AppConfig whichever branch
        // runs.
        setLoading(false);
        AppConfig.AppConfigValues appConfigValues = AppConfig.values;
        boolean isPremium = appConfigValues.isProVersion();
        setPurchaseVerified(isPremium);
        ProfileCardBinding binding = this.binding;
        ProfileCardBinding profileCardBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // All four icons get the primary-color filter, including the premium ones, whether or not
        // the user is premium.
        binding.imgFillTheGapGame.setColorFilter(getPrimaryColor());
        
        ProfileCardBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        
        binding2.imgOrderSentenceGame.setColorFilter(getPrimaryColor());
        
        ProfileCardBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        
        binding3.imgSpeakingGame.setColorFilter(getPrimaryColor());
        
        ProfileCardBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        
        binding4.imgTrueOrFalseGame.setColorFilter(getPrimaryColor());
        // Four guarded reads collect the four labels for a single ViewTinter.tint call with the
        // theme color from AppConfigCompanion.
        ProfileCardBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        
        ProfileCardBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        
        ProfileCardBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        
        ProfileCardBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding8 = null;
        }


        ViewTinter.tint(new TextView[]{binding5.lblFillTheGapGame, binding6.lblOrderSentenceGame, binding7.lblSpeakingGame, binding8.lblTrueOrFalseGame}, AppConfig.AppConfigCompanion.INSTANCE.getThemeColor());
        boolean isPremium2 = appConfigValues.isProVersion();
        // markPurchaseVerified is the inverse of this branch: it sets alpha back to 1.0 and hides
        // the same two lock views with GONE.
        if (!isPremium2) {
            setPurchaseVerified(false);
            // Dim the premium games and show their lock animations
            View[] lockedViews = new View[4];
            ProfileCardBinding binding9 = this.binding;
            if (binding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding9 = null;
            }
            TextView lblOrderSentenceGame = binding9.lblOrderSentenceGame;
            Intrinsics.checkNotNullExpressionValue(lblOrderSentenceGame, "binding.lblOrderSentenceGame");
            lockedViews[0] = lblOrderSentenceGame;
            ProfileCardBinding binding10 = this.binding;
            if (binding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding10 = null;
            }
            TextView lblSpeakingGame = binding10.lblSpeakingGame;
            Intrinsics.checkNotNullExpressionValue(lblSpeakingGame, "binding.lblSpeakingGame");
            lockedViews[1] = lblSpeakingGame;
            ProfileCardBinding binding11 = this.binding;
            if (binding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding11 = null;
            }
            ImageView imgOrderSentenceGame = binding11.imgOrderSentenceGame;
            Intrinsics.checkNotNullExpressionValue(imgOrderSentenceGame, "binding.imgOrderSentenceGame");
            lockedViews[2] = imgOrderSentenceGame;
            ProfileCardBinding binding12 = this.binding;
            if (binding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                profileCardBinding = binding12;
            }
            ImageView imgSpeakingGame = profileCardBinding.imgSpeakingGame;
            Intrinsics.checkNotNullExpressionValue(imgSpeakingGame, "binding.imgSpeakingGame");
            lockedViews[3] = imgSpeakingGame;
            for (View view : lockedViews) {
                // At 0.5 alpha the Order Sentence and Speaking entries stay visible and tappable,
                // and their listeners route non-premium taps to openProVersion.
                setViewAlpha(view, 0.5f);
            }

            LottieAnimationView[] lotties = new LottieAnimationView[2];
            LottieAnimationView findViewById = findViewById(ViewIds.lockAnimationOrderSentence);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.lockAnimationOrderSentence)");
            lotties[0] = findViewById;
            LottieAnimationView findViewById2 = findViewById(ViewIds.lockAnimationSpeaking);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.lockAnimationSpeaking)");
            lotties[1] = findViewById2;
            for (LottieAnimationView lottieAnimationView : lotties) {
                // showLockAnimation is started on both lock views, one for Order Sentence and one
                // for Speaking.
                PetAnimations.INSTANCE.showLockAnimation(lottieAnimationView);
            }
        } else {
            setPurchaseVerified(true);
        }

        // The lock state is applied before super.setupViews, and the title, icon and overlay
        // binding come after it.
        super.setupViews();

        setTitleText(getString(StringRes.sentencesGameMenuTitle), IdRes.sentencesGameMenuIcon);
        bindOverlayLayout();
    }

    @Override
    public void applySystemBars() {
        // Both color arguments are the same primary color taken from DrawableUtils.
        PermissionHelper.setSystemBarColors(this, DrawableUtils.getPrimaryColor(this), DrawableUtils.getPrimaryColor(this));
    }
}
