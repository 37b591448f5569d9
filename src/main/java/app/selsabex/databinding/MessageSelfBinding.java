/*
 * Holds a message_self tree's ConstraintLayout root and its five children, a card, a LinearLayout
 * and three text views, as final, non-null fields. The inflate overloads create the tree and
 * delegate to bind, which can also be called on a tree that already exists. bind finds each child
 * by id, returning a new binding when every lookup succeeds and otherwise throwing a
 * NullPointerException that names the first id not found.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Bindings for {@code message_self}.
 */
public final class MessageSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardMessage;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textMessageDate;

  @NonNull
  public final TextView textMessageTimestamp;

  /**
   * Private; bind is the only caller, and it calls only once every view is confirmed present.
   */
  private MessageSelfBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardMessage,
      @NonNull LinearLayout layoutMessage, @NonNull TextView textMessage,
      @NonNull TextView textMessageDate, @NonNull TextView textMessageTimestamp) {
    this.rootView = rootView;
    this.cardMessage = cardMessage;
    this.layoutMessage = layoutMessage;
    this.textMessage = textMessage;
    this.textMessageDate = textMessageDate;
    this.textMessageTimestamp = textMessageTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, feeds layout params only; attachment happens below so bind always gets
    // the inflated root itself.
    View root = inflater.inflate(R.layout.message_self, parent, false);
    // When true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSelfBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.cardMessage;
      CardView cardMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardMessage == null) {
        break missingId;
      }

      id = R.id.layoutMessage;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

      // With cardMessage and layoutMessage found but textMessage absent, this break stops the
      // search, leaving the date and timestamp views unsearched.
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

      // The ConstraintLayout cast is made only after all five lookups succeed, so a wrong root
      // type surfaces as ClassCastException.
      return new MessageSelfBinding((ConstraintLayout) rootView, cardMessage, layoutMessage,
          textMessage, textMessageDate, textMessageTimestamp);
    }
    // Yields a name like "app.selsabex:id/textMessage" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
