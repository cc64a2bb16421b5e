/*
 * Inflates or binds the profile card layout, keeping each child view in a typed final field.
 * inflate loads Layouts.profileCard and hands the new root to bind. bind finds each view through
 * ViewFinder.findViewById and throws a NullPointerException naming the first required ID that
 * returns null; it accepts null for the three optional views. The avatarContent child is then
 * bound by CircleAvatarBinding.bind, whose own missing-view exception passes up unchanged. The
 * object is built only after every required lookup succeeds, and the root is cast to
 * RelativeLayout at that point.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.circleprogress.CircleProgress;

import res.Ids;
import res.Layouts;
import res.ViewIds;
import views.ViewFinder;

/**
 * Holds the views of the profile card layout. innerLayout, lblOrderSentenceGame and textFive may
 * be null. Every other view is required and checked in bind.
 */
public final class ProfileCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final RelativeLayout innerLayout;

  @NonNull
  public final ImageView imgFillTheGapGame;

  @NonNull
  public final ImageView imgOrderSentenceGame;

  @NonNull
  public final ImageView imgSpeakingGame;

  @NonNull
  public final ImageView imgTrueOrFalseGame;

  @NonNull
  public final TextView lblFillTheGapGame;

  @Nullable
  public final TextView lblOrderSentenceGame;

  @NonNull
  public final TextView lblSpeakingGame;

  @NonNull
  public final TextView lblTrueOrFalseGame;

  /**
   * Like lblOrderSentenceGame, but with the second shared ID, which ProgressDetailBinding requires
   * as textSix.
   */
  @Nullable
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final LottieAnimationView animationOne;

  @NonNull
  public final LottieAnimationView animationTwo;

  @NonNull
  public final CircleProgress progressFillTheGapGame;

  @NonNull
  public final CircleProgress progressOrderSentenceGame;

  @NonNull
  public final CircleProgress progressSpeakingGame;

  @NonNull
  public final CircleProgress progressTrueOrFalseGame;

  /**
   * Nested binding for the avatar block found under Ids.avatarContent.
   */
  @NonNull
  public final CircleAvatarBinding contentBinding;

  /**
   * Maps positional parameters to named fields in order. imageOne to imageFour become the four
   * game images, textOne to textFour the game labels, and circleProgressOne to circleProgressFour
   * the game progress rings.
   */
  private ProfileCardBinding(@NonNull RelativeLayout rootView, @Nullable RelativeLayout innerLayout,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull TextView textOne, @Nullable TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @Nullable TextView textFive,
      @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
      @NonNull LottieAnimationView animationOne, @NonNull LottieAnimationView animationTwo,
      @NonNull CircleProgress circleProgressOne, @NonNull CircleProgress circleProgressTwo,
      @NonNull CircleProgress circleProgressThree, @NonNull CircleProgress circleProgressFour,
      @NonNull CircleAvatarBinding contentBinding) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.imgFillTheGapGame = imageOne;
    this.imgOrderSentenceGame = imageTwo;
    this.imgSpeakingGame = imageThree;
    this.imgTrueOrFalseGame = imageFour;
    this.lblFillTheGapGame = textOne;
    this.lblOrderSentenceGame = textTwo;
    this.lblSpeakingGame = textThree;
    this.lblTrueOrFalseGame = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.animationOne = animationOne;
    this.animationTwo = animationTwo;
    this.progressFillTheGapGame = circleProgressOne;
    this.progressOrderSentenceGame = circleProgressTwo;
    this.progressSpeakingGame = circleProgressThree;
    this.progressTrueOrFalseGame = circleProgressFour;
    this.contentBinding = contentBinding;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no LayoutParams from a
   * container.
   */
  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so parent only supplies LayoutParams for the root.
   * Attaching, when asked, is done afterwards with addView. parent must therefore be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.profileCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // id keeps the last required ID tried. A break exits with the missing ID still in it, and the
    // code after the block names that ID.
    int id;
    missingId: {
      id = Ids.profileImageOne;
      ImageView imageOne = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = Ids.profileImageTwo;
      ImageView imageTwo = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = Ids.profileImageThree;
      ImageView imageThree = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = Ids.profileImageFour;
      ImageView imageFour = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = Ids.profileTextOne;
      TextView textOne = (TextView) ViewFinder.findViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      // Optional view: may be null
      TextView textTwo = (TextView) ViewFinder.findViewById(rootView, Ids.sharedTextOne);

      // The optional lookup above neither assigns id nor breaks, so a null textTwo is kept and
      // never triggers the throw.
      id = Ids.profileTextThree;
      TextView textThree = (TextView) ViewFinder.findViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = Ids.profileTextFour;
      TextView textFour = (TextView) ViewFinder.findViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // Optional view: may be null
      TextView textFive = (TextView) ViewFinder.findViewById(rootView, Ids.sharedTextTwo);

      // textFive above, like textTwo, skips the null check. Ids.sharedTextTwo is required only in
      // ProgressDetailBinding.
      id = Ids.profileTextSix;
      TextView textSix = (TextView) ViewFinder.findViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = Ids.profileTextSeven;
      TextView textSeven = (TextView) ViewFinder.findViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = Ids.profileTextEight;
      TextView textEight = (TextView) ViewFinder.findViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      // The two lock animations take their IDs from ViewIds rather than Ids, and both are
      // required.
      id = ViewIds.lockAnimationOrderSentence;
      LottieAnimationView animationOne = (LottieAnimationView) ViewFinder.findViewById(rootView, id);
      if (animationOne == null) {
        break missingId;
      }

      id = ViewIds.lockAnimationSpeaking;
      LottieAnimationView animationTwo = (LottieAnimationView) ViewFinder.findViewById(rootView, id);
      if (animationTwo == null) {
        break missingId;
      }

      id = Ids.profileCircleProgressOne;
      CircleProgress circleProgressOne = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressOne == null) {
        break missingId;
      }

      id = Ids.profileCircleProgressTwo;
      CircleProgress circleProgressTwo = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressTwo == null) {
        break missingId;
      }

      id = Ids.profileCircleProgressThree;
      CircleProgress circleProgressThree = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressThree == null) {
        break missingId;
      }

      id = Ids.profileCircleProgressFour;
      CircleProgress circleProgressFour = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressFour == null) {
        break missingId;
      }

      // Only the child's presence is checked here. CircleAvatarBinding.bind then checks its ten
      // inner views and throws for the first missing one, naming that inner ID. The child must
      // itself be a RelativeLayout, because that bind casts it.
      id = Ids.avatarContent;
      View contentBinding = ViewFinder.findViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      CircleAvatarBinding binding_contentBinding = CircleAvatarBinding.bind(contentBinding);

      // Optional view: may be null
      RelativeLayout innerLayout =
          (RelativeLayout) ViewFinder.findViewById(rootView, Ids.profileInnerLayout);

      // innerLayout is looked up last, after the nested bind, and may be null. The cast of
      // rootView to RelativeLayout happens only here, after every required view was found.
      return new ProfileCardBinding((RelativeLayout) rootView, innerLayout, imageOne, imageTwo,
          imageThree, imageFour, textOne, textTwo, textThree, textFour, textFive, textSix,
          textSeven, textEight, animationOne, animationTwo, circleProgressOne, circleProgressTwo,
          circleProgressThree, circleProgressFour, binding_contentBinding);
    }
    // Reached only by a break. getResourceName turns the stored ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
