/*
 * Holds typed references to the views of the card_place_comment layout: two text views for author
 * and timestamp, a comment text view and an image view, all under a CardView root. inflate creates
 * the layout and passes its root to bind, which finds the four required ids in order and throws a
 * NullPointerException naming the first that is absent. getRoot returns the card, and every field
 * refers to a view inside it.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

public final class CardPlaceCommentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView timestamp;

  private CardPlaceCommentBinding(@NonNull CardView rootView, @NonNull TextView author,
      @NonNull TextView comment, @NonNull ImageView photo, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.author = author;
    this.comment = comment;
    this.photo = photo;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPlaceCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPlaceCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand after inflating, so that bind gets the card and not
    // parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.card_place_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPlaceCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Ids such as photo and timestamp are also used by other card layouts. Because the search
      // stays under rootView, each card binds only its own views.
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Only reached after the four lookups succeed. The cast requires the layout's root element
      // to be a CardView.
      return new CardPlaceCommentBinding((CardView) rootView, author, comment, photo, timestamp);
    }
    // For example, "Missing required view with ID: app.selsabex:id/photo".
    String missingId = rootView.getResources().getResourceName(id);
    // The name is looked up from the id saved before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
