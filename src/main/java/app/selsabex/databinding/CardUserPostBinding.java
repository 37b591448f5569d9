/*
 * Holds typed references to the views of the card_user_post layout: three text views under a
 * CardView root. inflate creates the layout and passes its root to bind, which looks up
 * authorNickname, post and timestamp in that order and throws a NullPointerException naming the
 * first missing one. getRoot returns the card that contains all three.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

public final class CardUserPostBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView authorNickname;

  @NonNull
  public final TextView post;

  @NonNull
  public final TextView timestamp;

  private CardUserPostBinding(@NonNull CardView rootView, @NonNull TextView authorNickname,
      @NonNull TextView post, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.authorNickname = authorNickname;
    this.post = post;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUserPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUserPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the card is returned instead of parent; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_user_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUserPostBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The search covers only views under rootView, so the timestamp id shared with other card
      // layouts resolves to this card's own view.
      id = R.id.authorNickname;
      TextView authorNickname = ViewBindings.findChildViewById(rootView, id);
      if (authorNickname == null) {
        break missingId;
      }

      id = R.id.post;
      TextView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Reached only with all three views found. The root must be a CardView, or this cast throws.
      return new CardUserPostBinding((CardView) rootView, authorNickname, post, timestamp);
    }
    // For example, "Missing required view with ID: app.selsabex:id/post".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
