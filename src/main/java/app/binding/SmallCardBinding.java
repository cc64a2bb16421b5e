/*
 * Binds a root RelativeLayout, three images and a label to final fields. bind looks up the four
 * IDs through ViewFinder.findViewById in order and throws a NullPointerException naming the first
 * missing one. The root is cast to RelativeLayout only once all four are found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import res.Ids;
import views.ViewFinder;

public final class SmallCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView textOne;

  private SmallCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull TextView textOne) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.textOne = textOne;
  }

  @NonNull
  public static SmallCardBinding bind(@NonNull View rootView) {
    // id keeps the ID of the current lookup, so after a break it names the missing view. For
    // example, if only smallCardImageThree is absent, the message names that ID.
    int id;
    missingId: {
      id = Ids.smallCardImageOne;
      ImageView imageOne = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = Ids.smallCardImageTwo;
      ImageView imageTwo = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = Ids.smallCardImageThree;
      ImageView imageThree = (ImageView) ViewFinder.findViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      // Ids.labelText is the same ID that CircleAvatarBinding binds as its textOne.
      id = Ids.labelText;
      TextView textOne = (TextView) ViewFinder.findViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      return new SmallCardBinding((RelativeLayout) rootView, imageOne, imageTwo, imageThree,
          textOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
