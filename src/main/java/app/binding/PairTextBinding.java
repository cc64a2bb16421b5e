/*
 * Binds a root RelativeLayout and two text views, looked up by Ids.lbl_hanzi and
 * Ids.lbl_hanzi_meaning, to final fields. bind casts the root first, so a root of another type
 * fails with ClassCastException before any lookup. A missing text view raises a
 * NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import res.Ids;
import views.ViewFinder;

public final class PairTextBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView lblHanzi;

  @NonNull
  public final TextView lblHanziMeaning;

  private PairTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.layout = layout;
    this.lblHanzi = textOne;
    this.lblHanziMeaning = textTwo;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout layout = (RelativeLayout) rootView;

      id = Ids.lbl_hanzi;
      TextView textOne = (TextView) ViewFinder.findViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = Ids.lbl_hanzi_meaning;
      TextView textTwo = (TextView) ViewFinder.findViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      return new PairTextBinding(layout, layout, textOne, textTwo);
    }
    // id still holds the ID whose lookup returned null, and that is the ID the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
