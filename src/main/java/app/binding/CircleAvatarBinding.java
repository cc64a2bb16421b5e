/*
 * Binds the views of an avatar block under a given root to typed final fields: six images, a
 * CircleImageView, a DonutProgress, a divider and a text label. bind looks up each required ID in
 * a fixed order through ViewFinder.findViewById and casts the result to its expected type. On the
 * first null it stops and throws a NullPointerException naming that ID. The root view is cast to
 * RelativeLayout and stored twice, as the private root and as innerLayout. ProfileCardBinding,
 * ProgressCardBinding and ProgressDetailBinding call bind on their avatarContent child to build
 * their nested contentBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.lzyzsd.circleprogress.DonutProgress;

import de.hdodenhof.circleimageview.CircleImageView;

import res.Ids;
import views.ViewFinder;

public final class CircleAvatarBinding {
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
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final View divider;

  /**
   * Same object as the private root, because bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout innerLayout;

  @NonNull
  public final TextView textOne;

  /**
   * The parameter order differs from the field order: innerLayout and textOne come before divider.
   * Callers must pass arguments in the signature's order, not the fields'.
   */
  private CircleAvatarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull ImageView imageFive, @NonNull ImageView imageSix, @NonNull CircleImageView avatar,
      @NonNull DonutProgress donutProgress, @NonNull RelativeLayout innerLayout,
      @NonNull TextView textOne, @NonNull View divider) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.avatar = avatar;
    this.donutProgress = donutProgress;
    this.divider = divider;
    this.innerLayout = innerLayout;
    this.textOne = textOne;
  }

  @NonNull
  public static CircleAvatarBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup returns null, the break leaves id set
    // to that ID, so the exception names the first missing view. For example, if the first two
    // images resolve but avatarImageThree does not, id equals Ids.avatarImageThree at the throw.
    int id;
    missingId: {
      id = Ids.avatarImageOne;
      ImageView imageOne = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = Ids.avatarImageTwo;
      ImageView imageTwo = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = Ids.avatarImageThree;
      ImageView imageThree = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = Ids.avatarImageFour;
      ImageView imageFour = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = Ids.avatarImageFive;
      ImageView imageFive = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = Ids.avatarImageSix;
      ImageView imageSix = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = Ids.avatarImage;
      CircleImageView avatar = (CircleImageView) ViewFinder.findViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = Ids.avatarDonutProgress;
      DonutProgress donutProgress = (DonutProgress) ViewFinder.findViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      // The root view itself serves as the inner layout
      RelativeLayout innerLayout = (RelativeLayout) rootView;

      id = Ids.labelText;
      TextView textOne = (TextView) ViewFinder.findViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = Ids.avatarDivider;
      View divider = ViewFinder.findViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new CircleAvatarBinding(innerLayout, imageOne, imageTwo, imageThree,
          imageFour, imageFive, imageSix, avatar, donutProgress, innerLayout, textOne, divider);
    }
    // getResourceName gives the full package:type/entry name of the stored ID, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
