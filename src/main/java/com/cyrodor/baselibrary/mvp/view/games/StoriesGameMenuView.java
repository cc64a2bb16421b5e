/*
 * Menu screen for the story games, built on a ProgressCardBinding and a StoriesStudyController.
 * Listening Stories and Order the Story open for everyone. Write the Story opens only when
 * AppConfig.values.isProVersion() is true at tap time and otherwise calls openProVersion, and the
 * upcoming-game label opens nothing and shows a Toast. setupViews colors the icons and labels,
 * shrinks any label whose game name is longer than 16 characters, and for non-premium users dims
 * Write the Story to half opacity and plays its lock animation. onResume refreshes the highlight
 * and the progress rings each time the screen returns.
 */
package com.cyrodor.baselibrary.mvp.view.games;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrodor.baselibrary.mvp.view.games.stories.ListeningStoriesGameView;
import com.cyrodor.baselibrary.mvp.view.games.stories.OrderTheStoryGameView;
import com.cyrodor.baselibrary.mvp.view.games.stories.WriteTheStoryGameView;

import java.util.ArrayList;

import app.tutorial.PetAnimations;

import app.base.ErrorReportHelper;
import unnamed.BaseLessonActivity;
import unnamed.DrawableUtils;
import unnamed.PermissionHelper;

import config.AppConfig;

import controller.StoriesStudyController;

import app.data.ChineseRepository;

import app.binding.ProgressCardBinding;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import res.IdRes;
import res.StringRes;
import res.ViewIds;

import ui.ViewTinter;

public final class StoriesGameMenuView extends BaseLessonActivity {

    /**
     * Assigned once in onCreate and read everywhere through a guard whose throw never returns, so
     * an access before inflation fails with UninitializedPropertyAccessException naming "binding".
     */
    private ProgressCardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ChineseRepository manager = ChineseRepository.instance.get();
        // Seeds the purchase flag from the repository; setupViews later sets it again from
        // AppConfig.values.isProVersion().
        setPurchaseVerified(manager.checkPurchase(this));
        
        setStudyController(new StoriesStudyController(this));
        setScreenName(StoriesGameMenuView.class.getSimpleName());
        initAnalytics();

        // The binding is assigned and set as content before super.onCreate is called, so
        // this.binding is non-null for every call made from that point on.
        ProgressCardBinding inflate = ProgressCardBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        
        ProgressCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        setContentView(binding.getRoot());
        setupTransition(true);
        super.onCreate(savedInstanceState);
        
        
        ErrorReportHelper.ErrorReportHelperCompanion.report(this, getReportData().getMessage(), false, 2, null);
    }

    @Override
    public void bindTutorialButtons() {
        ProgressCardBinding binding = null;
        // The base buttons are bound first. Every listener below is gated on isViewReady(), so
        // early taps are dropped.
        super.bindTutorialButtons();

        final StoriesGameMenuView storiesGameMenuView = this;

        ProgressCardBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        
        // Free game: highlights the label with its icon, then opens ListeningStoriesGameView
        // through openActivityDelayed.
        binding2.lblListeningStoriesGame.setOnClickListener((clickedView) -> {
            if (storiesGameMenuView.isViewReady()) {
                ProgressCardBinding progressCardBinding = storiesGameMenuView.binding;
                if(progressCardBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    progressCardBinding = null;
                }
                TextView lblListeningGame = progressCardBinding.lblListeningStoriesGame;
                ProgressCardBinding progressCardBinding2 = storiesGameMenuView.binding;
                if(progressCardBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    progressCardBinding2 = null;
                }
                StudyBaseActivity.highlightOption(storiesGameMenuView, lblListeningGame, progressCardBinding2.imgListeningStoriesGame, false, 4, null);
                storiesGameMenuView.openActivityDelayed(ListeningStoriesGameView.class);
            }
        });
        
        ProgressCardBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        
        // Also free, with no premium check before OrderTheStoryGameView opens.
        binding3.lblOrderTheStoryGame.setOnClickListener((clickedView) -> {
            if (storiesGameMenuView.isViewReady()) {
                ProgressCardBinding progressCardBinding = storiesGameMenuView.binding;
                if(progressCardBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    progressCardBinding = null;
                }
                TextView lblOrderStoryGame = progressCardBinding.lblOrderTheStoryGame;
                ProgressCardBinding progressCardBinding2 = storiesGameMenuView.binding;
                if(progressCardBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    progressCardBinding2 = null;
                }
                StudyBaseActivity.highlightOption(storiesGameMenuView, lblOrderStoryGame, progressCardBinding2.imgOrderTheStoryGame, false, 4, null);
                storiesGameMenuView.openActivityDelayed(OrderTheStoryGameView.class);
            }
        });
        
        ProgressCardBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        binding4.lblWriteTheStoryGame.setOnClickListener((clickedView) -> {
            if (storiesGameMenuView.isViewReady()) {
                // The premium state is read on each tap, so a purchase made while this screen is
                // open takes effect at once. The return keeps premium users away from
                // openProVersion.
                if (AppConfig.values.isProVersion()) {
                    ProgressCardBinding progressCardBinding = storiesGameMenuView.binding;
                    if(progressCardBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        progressCardBinding = null;
                    }
                    TextView lblWriteTheStoryGame = progressCardBinding.lblWriteTheStoryGame;
                    ProgressCardBinding progressCardBinding2 = storiesGameMenuView.binding;
                    if(progressCardBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        progressCardBinding2 = null;
                    }
                    
                    StudyBaseActivity.highlightOption(storiesGameMenuView, lblWriteTheStoryGame, progressCardBinding2.imgWriteTheStoryGame, false, 4, null);
                    storiesGameMenuView.openActivityDelayed(WriteTheStoryGameView.class);
                    return;
                }
                // Reached only by non-premium users, who are sent to the purchase flow.
                storiesGameMenuView.openProVersion();
            }
        });
        
        ProgressCardBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = binding5;
        }
        // Only this listener opens no screen.
        binding.lblUpcomingGame.setOnClickListener((clickedView) -> {
            if (storiesGameMenuView.isViewReady()) {
                // This game opens nothing; it only shows its label followed by a notice
                StringBuilder builder = new StringBuilder();
                ProgressCardBinding progressCardBinding = storiesGameMenuView.binding;
                if(progressCardBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    progressCardBinding = null;
                }
                // The message is the label's current text, one space, then the upcomingGameMessage
                // string, shown for Toast.LENGTH_LONG.
                Toast.makeText(storiesGameMenuView, builder.append(progressCardBinding.lblUpcomingGame.getText()).append(' ').append(storiesGameMenuView.getString(StringRes.upcomingGameMessage)).toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores the highlight, then redraws the progress rings so progress made in a game shows
        // when the user comes back.
        StudyBaseActivity.updateHighlight(this, getHighlightedText(), getHighlightedImage(), false, 4, null);
        
        onContentReady();
    }

    @Override
    public void onContentReady() {
        // Each ring is fed a one-element list holding that game's exercise key. The first two
        // rings are updated for every user.
        ArrayList listeningStoriesProgressExercises = CollectionsKt.arrayListOf(new String[]{"Listening_Stories"});
        ProgressCardBinding binding = this.binding;
        ProgressCardBinding progressCardBinding = null;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        
        // Passes false, true directly, the reverse of the true, false that the sentences menu
        // passes through the $default helper.
        updateProgressRing(listeningStoriesProgressExercises, binding.progressListeningStoriesGame, false, true);

        ArrayList orderTheStoryProgressExercises = CollectionsKt.arrayListOf(new String[]{"Order_The_Story"});
        ProgressCardBinding binding2 = this.binding;
        if(binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        
        updateProgressRing(orderTheStoryProgressExercises, binding2.progressOrderTheStoryGame, false, true);
        // Non-premium users get no update of the Write the Story ring, which keeps its previous
        // state.
        if (AppConfig.values.isProVersion()) {
            ArrayList writeTheStoryProgressExercises = CollectionsKt.arrayListOf(new String[]{"Write_The_Story"});
            ProgressCardBinding binding3 = this.binding;
            if(binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                progressCardBinding = binding3;
            }
            
            updateProgressRing(writeTheStoryProgressExercises, progressCardBinding.progressWriteTheStoryGame, false, true);
        }
    }

    @Override
    public void setupViews() {
        setLoading(false);
        ProgressCardBinding binding = this.binding;
        ProgressCardBinding progressCardBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        
        binding.imgListeningStoriesGame.setColorFilter(getPrimaryColor());
        ProgressCardBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        
        binding2.imgOrderTheStoryGame.setColorFilter(getPrimaryColor());
        ProgressCardBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        
        binding3.imgWriteTheStoryGame.setColorFilter(getPrimaryColor());
        ProgressCardBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding4 = null;
        }
        
        // The upcoming-game icon and label take the accent color while the three playable games
        // take the primary color.
        binding4.imgUpcomingGame.setColorFilter(getAccentColor());
        ProgressCardBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding5 = null;
        }
        
        binding5.lblUpcomingGame.setTextColor(getAccentColor());
        ProgressCardBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding6 = null;
        }
        
        ProgressCardBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }
        
        ProgressCardBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding8 = null;
        }
        
        ProgressCardBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding9 = null;
        }
        

        // The tint list includes lblUpcomingGame, whose accent text color was set just above.
        ViewTinter.tint(new TextView[]{binding6.lblListeningStoriesGame, binding7.lblUpcomingGame, binding8.lblOrderTheStoryGame, binding9.lblWriteTheStoryGame}, AppConfig.AppConfigCompanion.INSTANCE.getThemeColor());
        // Re-applies the accent color after the tint call, which also received this label, so the
        // accent is the last text color set on it.
        binding5.lblUpcomingGame.setTextColor(getAccentColor());

        // super.setupViews runs before the title, the overlay and the text-size and lock steps
        // below, unlike the sentences menu, which locks before calling super.
        super.setupViews();

        setTitleText(getString(StringRes.storiesGameMenuTitle), IdRes.storiesGameMenuIcon);
        bindOverlayLayout();

        // Long game names get a smaller label text
        if (getString(StringRes.listeningStoriesGameName).length() > 16) {
            ProgressCardBinding binding10 = this.binding;
            if (binding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding10 = null;
            }
            TextView lblListeningGame = binding10.lblListeningStoriesGame;
            ProgressCardBinding binding11 = this.binding;
            if (binding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding11 = null;
            }
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX and getTextSize returns pixels, so a 40 px base
            // becomes 34 px. This label takes its base from the Order the Story label, which is
            // read before that label's own shrink below.
            lblListeningGame.setTextSize(0, binding11.lblOrderTheStoryGame.getTextSize() * 0.85f);
        }

        if (getString(StringRes.orderTheStoryGameName).length() > 16) {
            ProgressCardBinding binding12 = this.binding;
            if (binding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding12 = null;
            }
            TextView lblOrderStoryGame = binding12.lblOrderTheStoryGame;
            ProgressCardBinding binding13 = this.binding;
            if (binding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding13 = null;
            }
            // Scales from its own current size, so calling setupViews again would shrink it again,
            // for example 40 px to 34 px to 28.9 px.
            lblOrderStoryGame.setTextSize(0, binding13.lblOrderTheStoryGame.getTextSize() * 0.85f);
        }

        if (getString(StringRes.writeTheStoryGameName).length() > 16) {
            ProgressCardBinding binding14 = this.binding;
            if (binding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding14 = null;
            }
            TextView lblWriteTheStoryGame = binding14.lblWriteTheStoryGame;
            ProgressCardBinding binding15 = this.binding;
            if (binding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding15 = null;
            }
            lblWriteTheStoryGame.setTextSize(0, binding15.lblWriteTheStoryGame.getTextSize() * 0.85f);
        }

        if (getString(StringRes.upcomingGameName).length() > 16) {
            ProgressCardBinding binding16 = this.binding;
            if (binding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding16 = null;
            }
            TextView lblUpcomingGame = binding16.lblUpcomingGame;
            ProgressCardBinding binding17 = this.binding;
            if (binding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding17 = null;
            }
            // Takes its base from the Write the Story label, which may already have shrunk. With a
            // 40 px size and both names over 16 chars, Write becomes 34 px and this label becomes
            // 28.9 px.
            lblUpcomingGame.setTextSize(0, binding17.lblWriteTheStoryGame.getTextSize() * 0.85f);
        }

        boolean isPremium = AppConfig.values.isProVersion();
        if (!isPremium) {
            // Unlike the sentences menu, only one pair of views is dimmed here, the Write the
            // Story label and icon.
            setPurchaseVerified(false);
            // Dim the premium game and show its lock animation
            View[] lockedViews = new View[2];
            ProgressCardBinding binding18 = this.binding;
            if (binding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding18 = null;
            }
            TextView lblWriteTheStoryGame = binding18.lblWriteTheStoryGame;
            Intrinsics.checkNotNullExpressionValue(lblWriteTheStoryGame, "binding.lblWriteTheStoryGame");
            lockedViews[0] = lblWriteTheStoryGame;
            ProgressCardBinding binding19 = this.binding;
            if (binding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                progressCardBinding = binding19;
            }
            ImageView imgWriteTheStoryGame = progressCardBinding.imgWriteTheStoryGame;
            Intrinsics.checkNotNullExpressionValue(imgWriteTheStoryGame, "binding.imgWriteTheStoryGame");
            lockedViews[1] = imgWriteTheStoryGame;
            for (View view : lockedViews) {
                setViewAlpha(view, 0.5f);
            }

            View findViewById = findViewById(ViewIds.lockAnimationWriteTheStoryGame);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.lockAnimationWriteTheStoryGame)");
            // Only one lock view is used here, and it is started with playLockAnimation rather
            // than the showLockAnimation the sentences menu calls.
            PetAnimations.INSTANCE.playLockAnimation(findViewById);
            // The return skips setPurchaseVerified(true), so for non-premium users the flag stays
            // false as set above.
            return;
        }
        setPurchaseVerified(true);
    }

    @Override
    public void applySystemBars() {
        // Both color arguments are the same primary color from DrawableUtils.
        PermissionHelper.setSystemBarColors(this, DrawableUtils.getPrimaryColor(this), DrawableUtils.getPrimaryColor(this));
    }
}
