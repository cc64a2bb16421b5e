/*
 * Inflates or binds the progress card layout, holding four game images, four labels, four lock
 * animations, four circle progress rings and a nested avatar block in final fields. inflate loads
 * Layouts.progressCard and passes the new root to bind. bind looks up each view in a fixed order
 * through ViewFinder.findViewById and throws a NullPointerException naming the first required ID
 * that is null. Only animationOne and animationTwo are allowed to be null. The avatarContent child
 * is handed to CircleAvatarBinding.bind, whose exceptions pass through.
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

public final class ProgressCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgListeningStoriesGame;

  @NonNull
  public final ImageView imgOrderTheStoryGame;

  @NonNull
  public final ImageView imgWriteTheStoryGame;

  @NonNull
  public final ImageView imgUpcomingGame;

  @NonNull
  public final TextView lblListeningStoriesGame;

  @NonNull
  public final TextView lblOrderTheStoryGame;

  @NonNull
  public final TextView lblWriteTheStoryGame;

  @NonNull
  public final TextView lblUpcomingGame;

  /**
   * May be null, like animationTwo, because bind fetches both without a check. Callers must test
   * these two fields before use.
   */
  @Nullable
  public final LottieAnimationView animationOne;

  @Nullable
  public final LottieAnimationView animationTwo;

  @NonNull
  public final LottieAnimationView animationThree;

  @NonNull
  public final LottieAnimationView animationFour;

  @NonNull
  public final CircleProgress progressListeningStoriesGame;

  @NonNull
  public final CircleProgress progressOrderTheStoryGame;

  @NonNull
  public final CircleProgress progressWriteTheStoryGame;

  @NonNull
  public final CircleProgress circleProgressFour;

  /**
   * Nested binding for the avatarContent child, built by CircleAvatarBinding.bind.
   */
  @NonNull
  public final CircleAvatarBinding contentBinding;

  /**
   * imageOne to imageFour and textOne to textFour map onto the listening, order-the-story,
   * write-the-story and upcoming fields, in that order. circleProgressOne to circleProgressThree
   * map onto the first three progress fields.
   */
  private ProgressCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull TextView textFour, @Nullable LottieAnimationView animationOne,
      @Nullable LottieAnimationView animationTwo, @NonNull LottieAnimationView animationThree,
      @NonNull LottieAnimationView animationFour, @NonNull CircleProgress circleProgressOne,
      @NonNull CircleProgress circleProgressTwo, @NonNull CircleProgress circleProgressThree,
      @NonNull CircleProgress circleProgressFour, @NonNull CircleAvatarBinding contentBinding) {
    this.rootView = rootView;
    this.imgListeningStoriesGame = imageOne;
    this.imgOrderTheStoryGame = imageTwo;
    this.imgWriteTheStoryGame = imageThree;
    this.imgUpcomingGame = imageFour;
    this.lblListeningStoriesGame = textOne;
    this.lblOrderTheStoryGame = textTwo;
    this.lblWriteTheStoryGame = textThree;
    this.lblUpcomingGame = textFour;
    this.animationOne = animationOne;
    this.animationTwo = animationTwo;
    this.animationThree = animationThree;
    this.animationFour = animationFour;
    this.progressListeningStoriesGame = circleProgressOne;
    this.progressOrderTheStoryGame = circleProgressTwo;
    this.progressWriteTheStoryGame = circleProgressThree;
    this.circleProgressFour = circleProgressFour;
    this.contentBinding = contentBinding;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true, the root is added to parent with
   * addView after inflation, so parent must then be non-null. A non-null parent also lets the
   * inflater build LayoutParams for the root.
   */
  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.progressCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // Holds the ID of each required lookup as it runs. A null result breaks out with id still set,
    // and the code after the block names it. For example, if the images, labels and third
    // animation resolve but Ids.progressCardAnimationFour does not, the message names that ID.
    int id;
    missingId: {
      id = Ids.progressCardImageOne;
      ImageView imageOne = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = Ids.progressCardImageTwo;
      ImageView imageTwo = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = Ids.progressCardImageThree;
      ImageView imageThree = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = Ids.progressCardImageFour;
      ImageView imageFour = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = Ids.progressCardTextOne;
      TextView textOne = (TextView) ViewFinder.findViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = Ids.progressCardTextTwo;
      TextView textTwo = (TextView) ViewFinder.findViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = Ids.progressCardTextThree;
      TextView textThree = (TextView) ViewFinder.findViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = Ids.progressCardTextFour;
      TextView textFour = (TextView) ViewFinder.findViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // Optional views: may be null
      LottieAnimationView animationOne =
          (LottieAnimationView) ViewFinder.findViewById(rootView, Ids.progressCardAnimationOne);
      // Neither optional lookup assigns id or breaks, so null results pass straight into the
      // fields.
      LottieAnimationView animationTwo =
          (LottieAnimationView) ViewFinder.findViewById(rootView, Ids.progressCardAnimationTwo);

      // The third animation's ID comes from ViewIds and the fourth's from Ids; both are required.
      id = ViewIds.lockAnimationWriteTheStoryGame;
      LottieAnimationView animationThree = (LottieAnimationView) ViewFinder.findViewById(rootView, id);
      if (animationThree == null) {
        break missingId;
      }

      id = Ids.progressCardAnimationFour;
      LottieAnimationView animationFour = (LottieAnimationView) ViewFinder.findViewById(rootView, id);
      if (animationFour == null) {
        break missingId;
      }

      id = Ids.progressCardCircleProgressOne;
      CircleProgress circleProgressOne = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressOne == null) {
        break missingId;
      }

      id = Ids.progressCardCircleProgressTwo;
      CircleProgress circleProgressTwo = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressTwo == null) {
        break missingId;
      }

      id = Ids.progressCardCircleProgressThree;
      CircleProgress circleProgressThree = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressThree == null) {
        break missingId;
      }

      id = Ids.progressCardCircleProgressFour;
      CircleProgress circleProgressFour = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressFour == null) {
        break missingId;
      }

      // Only the child's presence is checked here. CircleAvatarBinding.bind then checks its own
      // ten views, casts the child to RelativeLayout and may throw its own NullPointerException.
      id = Ids.avatarContent;
      View contentBinding = ViewFinder.findViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      CircleAvatarBinding binding_contentBinding = CircleAvatarBinding.bind(contentBinding);

      // Casting the root to RelativeLayout is the last step, done after every required view was
      // found.
      return new ProgressCardBinding((RelativeLayout) rootView, imageOne, imageTwo, imageThree,
          imageFour, textOne, textTwo, textThree, textFour, animationOne, animationTwo,
          animationThree, animationFour, circleProgressOne, circleProgressTwo, circleProgressThree,
          circleProgressFour, binding_contentBinding);
    }
    // getResourceName gives the package:type/entry form of the stored ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
