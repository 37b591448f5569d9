/*
 * Gives typed, non-null access to a message_other view tree: a ConstraintLayout root and seven
 * children covering a card, a sender image, a LinearLayout and four text views. Either inflate
 * overload creates the tree and passes it to bind, and bind also serves trees inflated by other
 * code. Each child is resolved by id in order, and the binding is built only once all of them
 * resolve; the first failure ends in a NullPointerException with that id's name.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

/**
 * Bindings for {@code message_other}.
 */
public final class MessageOtherBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, so callers get the concrete type directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardMessage;

  @NonNull
  public final ImageView imageSender;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textMessageDate;

  @NonNull
  public final TextView textMessageTimestamp;

  /**
   * textSender and imageSender are the two views this binding has beyond MessageSelfBinding, which
   * uses the same names for its other five.
   */
  @NonNull
  public final TextView textSender;

  private MessageOtherBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardMessage,
      @NonNull ImageView imageSender, @NonNull LinearLayout layoutMessage,
      @NonNull TextView textMessage, @NonNull TextView textMessageDate,
      @NonNull TextView textMessageTimestamp, @NonNull TextView textSender) {
    this.rootView = rootView;
    this.cardMessage = cardMessage;
    this.imageSender = imageSender;
    this.layoutMessage = layoutMessage;
    this.textMessage = textMessage;
    this.textMessageDate = textMessageDate;
    this.textMessageTimestamp = textMessageTimestamp;
    this.textSender = textSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the root comes back detached, while a non-null parent still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.message_other, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOtherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.cardMessage;
      CardView cardMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      // If imageSender is absent, only cardMessage has been searched; the break skips
      // layoutMessage and every text view, and imageSender's name is the one reported.
      id = R.id.imageSender;
      ImageView imageSender = ViewBindings.findChildViewById(rootView, id);
      if (imageSender == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textMessageDate;
      TextView textMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (textMessageDate == null) {
        break missingId;
      }

      id = R.id.textMessageTimestamp;
      TextView textMessageTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (textMessageTimestamp == null) {
        break missingId;
      }

      id = R.id.textSender;
      TextView textSender = ViewBindings.findChildViewById(rootView, id);
      if (textSender == null) {
        break missingId;
      }

      // Runs only after all seven views are found; a root of another type makes this cast throw
      // ClassCastException.
      return new MessageOtherBinding((ConstraintLayout) rootView, cardMessage, imageSender,
          layoutMessage, textMessage, textMessageDate, textMessageTimestamp, textSender);
    }
    // The name has the form "app.selsabex:id/imageSender" and ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
