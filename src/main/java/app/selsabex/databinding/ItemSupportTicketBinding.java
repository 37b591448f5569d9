/*
 * Wraps an inflated item_support_ticket view tree and exposes its root card and seven child views
 * as typed, non-null fields. Both inflate overloads build the tree and hand it to bind, which can
 * also be called directly on a tree inflated elsewhere. bind resolves each child by id and
 * constructs the object only when all of them are present; otherwise it throws a
 * NullPointerException naming the first absent id. The only constructor is private and every field
 * is final, so an instance never changes once built.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;

/**
 * Bindings for {@code item_support_ticket}.
 */
public final class ItemSupportTicketBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot, which narrows the return type to MaterialCardView so
   * callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonViewTicket;

  @NonNull
  public final Chip chipCategory;

  @NonNull
  public final Chip chipStatus;

  @NonNull
  public final TextView textBodyPreview;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textSubject;

  @NonNull
  public final TextView textTicketId;

  /**
   * Reached only from bind, which passes views it has already checked, so no field can be null.
   */
  private ItemSupportTicketBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonViewTicket, @NonNull Chip chipCategory,
      @NonNull Chip chipStatus, @NonNull TextView textBodyPreview, @NonNull TextView textDate,
      @NonNull TextView textSubject, @NonNull TextView textTicketId) {
    this.rootView = rootView;
    this.buttonViewTicket = buttonViewTicket;
    this.chipCategory = chipCategory;
    this.chipStatus = chipStatus;
    this.textBodyPreview = textBodyPreview;
    this.textDate = textDate;
    this.textSubject = textSubject;
    this.textTicketId = textTicketId;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: a non-null parent then only supplies layout params, and the manual
    // addView below keeps the inflated root, not the parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.item_support_ticket, parent, false);
    // A true flag requires a non-null parent; with parent null, addView is invoked on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportTicketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.buttonViewTicket;
      MaterialButton buttonViewTicket = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewTicket == null) {
        break missingId;
      }

      // Checks run in declaration order, so if both chipCategory and textDate were absent, the
      // break here would report chipCategory alone and nothing after it would be searched.
      id = R.id.chipCategory;
      Chip chipCategory = ViewBindings.findChildViewById(rootView, id);
      if (chipCategory == null) {
        break missingId;
      }

      id = R.id.chipStatus;
      Chip chipStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipStatus == null) {
        break missingId;
      }

      id = R.id.textBodyPreview;
      TextView textBodyPreview = ViewBindings.findChildViewById(rootView, id);
      if (textBodyPreview == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textSubject;
      TextView textSubject = ViewBindings.findChildViewById(rootView, id);
      if (textSubject == null) {
        break missingId;
      }

      id = R.id.textTicketId;
      TextView textTicketId = ViewBindings.findChildViewById(rootView, id);
      if (textTicketId == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException, not the missing-view message.
      return new ItemSupportTicketBinding((MaterialCardView) rootView, buttonViewTicket,
          chipCategory, chipStatus, textBodyPreview, textDate, textSubject, textTicketId);
    }
    // The name has the form package:type/entry, e.g. "app.selsabex:id/textDate", and is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
