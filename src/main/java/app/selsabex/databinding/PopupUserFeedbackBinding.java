/*
 * Binds a popup_user_feedback tree rooted in a CardView, exposing two buttons, an EditText, a
 * LinearLayout and a RatingBar. Both inflate overloads end in bind, which can also wrap a root
 * inflated elsewhere. bind requires all five children to be found by id; the first one not found
 * stops the search and is named in a NullPointerException. The resulting object never changes
 * after construction.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

/**
 * Bindings for {@code popup_user_feedback}, with a rating bar and a text input.
 */
public final class PopupUserFeedbackBinding implements ViewBinding {
  /**
   * Hidden behind getRoot, whose CardView return type spares callers a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonAddFeedback;

  @NonNull
  public final Button buttonCancelFeedback;

  @NonNull
  public final EditText editFeedback;

  /**
   * Uses the same id name as layoutButtons in PopupPlaceCommentBinding, so both look up one R.id
   * value.
   */
  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final RatingBar rating;

  /**
   * Only bind calls this, and only with views it found.
   */
  private PopupUserFeedbackBinding(@NonNull CardView rootView, @NonNull Button buttonAddFeedback,
      @NonNull Button buttonCancelFeedback, @NonNull EditText editFeedback,
      @NonNull LinearLayout layoutButtons, @NonNull RatingBar rating) {
    this.rootView = rootView;
    this.buttonAddFeedback = buttonAddFeedback;
    this.buttonCancelFeedback = buttonCancelFeedback;
    this.editFeedback = editFeedback;
    this.layoutButtons = layoutButtons;
    this.rating = rating;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is what comes back; a given parent only informs
    // layout params.
    View root = inflater.inflate(R.layout.popup_user_feedback, parent, false);
    // Needs a non-null parent when true; null makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.buttonAddFeedback;
      Button buttonAddFeedback = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFeedback == null) {
        break missingId;
      }

      id = R.id.buttonCancelFeedback;
      Button buttonCancelFeedback = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelFeedback == null) {
        break missingId;
      }

      id = R.id.editFeedback;
      EditText editFeedback = ViewBindings.findChildViewById(rootView, id);
      if (editFeedback == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      // The last check: if rating is absent, the four earlier views were already found, and its
      // name becomes the one reported.
      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // Casting after the lookups means a root of a type other than CardView throws
      // ClassCastException, not the missing-view message.
      return new PopupUserFeedbackBinding((CardView) rootView, buttonAddFeedback,
          buttonCancelFeedback, editFeedback, layoutButtons, rating);
    }
    // Gives a name like "app.selsabex:id/rating", appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
