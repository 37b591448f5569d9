/*
 * Binds a popup_place_comment tree: a CardView root with two buttons, an EditText and a
 * LinearLayout. Inflating through either inflate overload leads into bind, which also works on an
 * already inflated root. All four children must be found by id before a binding is built;
 * otherwise a NullPointerException names the first one not found.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

/**
 * Bindings for {@code popup_place_comment}.
 */
public final class PopupPlaceCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot with its CardView type kept.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final LinearLayout layoutButtons;

  private PopupPlaceCommentBinding(@NonNull CardView rootView, @NonNull Button buttonAdd,
      @NonNull Button buttonCancel, @NonNull EditText editComment,
      @NonNull LinearLayout layoutButtons) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonCancel = buttonCancel;
    this.editComment = editComment;
    this.layoutButtons = layoutButtons;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPlaceCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPlaceCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent, when given, sets layout params, and the step
    // below adds the root if requested.
    View root = inflater.inflate(R.layout.popup_place_comment, parent, false);
    // Passing true with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPlaceCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      // If buttonAdd was found but buttonCancel is not, the search ends here and editComment and
      // layoutButtons are not looked up.
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.editComment;
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      // Reached after all four lookups pass; a root that is not a CardView then throws
      // ClassCastException.
      return new PopupPlaceCommentBinding((CardView) rootView, buttonAdd, buttonCancel, editComment,
          layoutButtons);
    }
    // A name like "app.selsabex:id/editComment" is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
