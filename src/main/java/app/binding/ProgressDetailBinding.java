/*
 * Inflates or binds the progress detail layout, in which every view is required: four images,
 * eight text views, four Lottie animations, three ProgressBars, four CircleProgress rings and the
 * avatarContent child. inflate loads Layouts.progressDetail and passes the root to bind. bind
 * looks up the 23 direct views and then the child, in a fixed order, through
 * ViewFinder.findViewById. The first null result stops the lookups and raises a
 * NullPointerException naming that ID. The child is then bound by CircleAvatarBinding.bind into
 * contentBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.circleprogress.CircleProgress;

import res.Ids;
import res.Layouts;
import views.ViewFinder;

public final class ProgressDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  /**
   * Looked up by Ids.sharedTextOne, which ProfileCardBinding treats as optional; here a missing
   * view throws.
   */
  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  /**
   * Looked up by Ids.sharedTextTwo, which is optional in ProfileCardBinding but required here.
   */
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
  public final LottieAnimationView animationThree;

  @NonNull
  public final LottieAnimationView animationFour;

  @NonNull
  public final ProgressBar progressOne;

  @NonNull
  public final ProgressBar progressTwo;

  @NonNull
  public final ProgressBar progressThree;

  @NonNull
  public final CircleProgress circleProgressOne;

  @NonNull
  public final CircleProgress circleProgressTwo;

  @NonNull
  public final CircleProgress circleProgressThree;

  @NonNull
  public final CircleProgress circleProgressFour;

  /**
   * Nested binding built by CircleAvatarBinding.bind from the avatarContent child.
   */
  @NonNull
  public final CircleAvatarBinding contentBinding;

  /**
   * Stores each argument in the field of the same name. The root is kept private and exposed by
   * getRoot.
   */
  private ProgressDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
      @NonNull TextView textSeven, @NonNull TextView textEight,
      @NonNull LottieAnimationView animationOne, @NonNull LottieAnimationView animationTwo,
      @NonNull LottieAnimationView animationThree, @NonNull LottieAnimationView animationFour,
      @NonNull ProgressBar progressOne, @NonNull ProgressBar progressTwo,
      @NonNull ProgressBar progressThree, @NonNull CircleProgress circleProgressOne,
      @NonNull CircleProgress circleProgressTwo, @NonNull CircleProgress circleProgressThree,
      @NonNull CircleProgress circleProgressFour, @NonNull CircleAvatarBinding contentBinding) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.animationOne = animationOne;
    this.animationTwo = animationTwo;
    this.animationThree = animationThree;
    this.animationFour = animationFour;
    this.progressOne = progressOne;
    this.progressTwo = progressTwo;
    this.progressThree = progressThree;
    this.circleProgressOne = circleProgressOne;
    this.circleProgressTwo = circleProgressTwo;
    this.circleProgressThree = circleProgressThree;
    this.circleProgressFour = circleProgressFour;
    this.contentBinding = contentBinding;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ProgressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true, the root is added with parent.addView
   * afterwards, so parent must then be non-null. Passing a parent with attachToParent false gives
   * the root LayoutParams for that parent without adding it.
   */
  @NonNull
  public static ProgressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.progressDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDetailBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress. Each required lookup sets id before calling
    // ViewFinder.findViewById, so a break leaves it on the first missing view. For example, if the
    // eight text views resolve but Ids.detailAnimationOne does not, the message names that ID and
    // none of the later lookups run.
    int id;
    missingId: {
      id = Ids.detailImageOne;
      ImageView imageOne = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = Ids.detailImageTwo;
      ImageView imageTwo = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = Ids.detailImageThree;
      ImageView imageThree = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = Ids.detailImageFour;
      ImageView imageFour = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = Ids.detailTextOne;
      TextView textOne = (TextView) ViewFinder.findViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = Ids.detailTextTwo;
      TextView textTwo = (TextView) ViewFinder.findViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = Ids.detailTextThree;
      TextView textThree = (TextView) ViewFinder.findViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // Ids.sharedTextOne is required here, while ProfileCardBinding looks up the same ID without
      // a check.
      id = Ids.sharedTextOne;
      TextView textFour = (TextView) ViewFinder.findViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = Ids.detailTextFive;
      TextView textFive = (TextView) ViewFinder.findViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      // Ids.sharedTextTwo, the other ID shared with ProfileCardBinding, is also required here.
      id = Ids.sharedTextTwo;
      TextView textSix = (TextView) ViewFinder.findViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = Ids.detailTextSeven;
      TextView textSeven = (TextView) ViewFinder.findViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = Ids.detailTextEight;
      TextView textEight = (TextView) ViewFinder.findViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = Ids.detailAnimationOne;
      LottieAnimationView animationOne = (LottieAnimationView) ViewFinder.findViewById(rootView, id);
      if (animationOne == null) {
        break missingId;
      }

      id = Ids.detailAnimationTwo;
      LottieAnimationView animationTwo = (LottieAnimationView) ViewFinder.findViewById(rootView, id);
      if (animationTwo == null) {
        break missingId;
      }

      id = Ids.detailAnimationThree;
      LottieAnimationView animationThree = (LottieAnimationView) ViewFinder.findViewById(rootView, id);
      if (animationThree == null) {
        break missingId;
      }

      id = Ids.detailAnimationFour;
      LottieAnimationView animationFour = (LottieAnimationView) ViewFinder.findViewById(rootView, id);
      if (animationFour == null) {
        break missingId;
      }

      // If a view of another type sits under these IDs, the cast fails with ClassCastException
      // rather than the missing-view exception.
      id = Ids.detailProgressOne;
      ProgressBar progressOne = (ProgressBar) ViewFinder.findViewById(rootView, id);
      if (progressOne == null) {
        break missingId;
      }

      id = Ids.detailProgressTwo;
      ProgressBar progressTwo = (ProgressBar) ViewFinder.findViewById(rootView, id);
      if (progressTwo == null) {
        break missingId;
      }

      id = Ids.detailProgressThree;
      ProgressBar progressThree = (ProgressBar) ViewFinder.findViewById(rootView, id);
      if (progressThree == null) {
        break missingId;
      }

      id = Ids.detailCircleProgressOne;
      CircleProgress circleProgressOne = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressOne == null) {
        break missingId;
      }

      id = Ids.detailCircleProgressTwo;
      CircleProgress circleProgressTwo = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressTwo == null) {
        break missingId;
      }

      id = Ids.detailCircleProgressThree;
      CircleProgress circleProgressThree = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressThree == null) {
        break missingId;
      }

      id = Ids.detailCircleProgressFour;
      CircleProgress circleProgressFour = (CircleProgress) ViewFinder.findViewById(rootView, id);
      if (circleProgressFour == null) {
        break missingId;
      }

      // Only presence is checked here. CircleAvatarBinding.bind then checks its ten inner views,
      // casts the child to RelativeLayout and throws its own NullPointerException if an inner view
      // is missing.
      id = Ids.avatarContent;
      View contentBinding = ViewFinder.findViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      CircleAvatarBinding binding_contentBinding = CircleAvatarBinding.bind(contentBinding);

      // Reached only after all 24 lookups succeed; rootView is cast to RelativeLayout only now.
      return new ProgressDetailBinding((RelativeLayout) rootView, imageOne, imageTwo, imageThree,
          imageFour, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven, textEight,
          animationOne, animationTwo, animationThree, animationFour, progressOne, progressTwo,
          progressThree, circleProgressOne, circleProgressTwo, circleProgressThree,
          circleProgressFour, binding_contentBinding);
    }
    // getResourceName turns the stored ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
