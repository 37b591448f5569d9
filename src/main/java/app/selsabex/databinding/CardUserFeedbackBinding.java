/*
 * Holds typed references to the views of the card_user_feedback layout: author, feedback and
 * timestamp text views, an image view and a rating bar, all under a CardView root. inflate creates
 * the layout and passes its root to bind, and bind can also take a root inflated elsewhere. bind
 * looks up the five required ids in order and throws a NullPointerException for the first one
 * missing. Every field of an instance is non-null, since construction happens only after all
 * lookups pass.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

public final class CardUserFeedbackBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final ImageView photo;

  /**
   * The only view here not shared with the place-comment card, which has the same author, photo
   * and timestamp ids but a comment view instead of feedback.
   */
  @NonNull
  public final RatingBar rating;

  @NonNull
  public final TextView timestamp;

  private CardUserFeedbackBinding(@NonNull CardView rootView, @NonNull TextView author,
      @NonNull TextView feedback, @NonNull ImageView photo, @NonNull RatingBar rating,
      @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.author = author;
    this.feedback = feedback;
    this.photo = photo;
    this.rating = rating;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the card itself is returned. It is added to parent only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.card_user_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUserFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // A null from any lookup ends the block with id still set to that view.
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Runs only once all five views are found; the cast to CardView comes after the lookups.
      return new CardUserFeedbackBinding((CardView) rootView, author, feedback, photo, rating,
          timestamp);
    }
    // Only the first missing id in field order is named, for example app.selsabex:id/rating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
