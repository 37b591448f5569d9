/*
 * Gives typed access to the map screen's views under a CoordinatorLayout root. These are a
 * FragmentContainerView, two buttons, a card, a linear layout and three text views. Both inflate
 * methods build the tree from activity_maps and route it through bind. bind resolves all eight
 * required views by id. A lookup that comes back empty stops binding with a NullPointerException
 * naming that id, so a partly filled binding is never returned.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

/**
 * Each public field is final and set once by the private constructor, so a caller can keep the
 * references but not swap them.
 */
public final class ActivityMapsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonMissingPositionOpenSystemSettings;

  @NonNull
  public final Button buttonMissingPositionRequestPermissions;

  @NonNull
  public final CardView cardMissingPosition;

  @NonNull
  public final LinearLayout layoutMissingPosition;

  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final TextView stealthModeIndicator;

  @NonNull
  public final TextView textMissingPosition;

  @NonNull
  public final TextView textMissingPositionPermanent;

  private ActivityMapsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonMissingPositionOpenSystemSettings,
      @NonNull Button buttonMissingPositionRequestPermissions,
      @NonNull CardView cardMissingPosition, @NonNull LinearLayout layoutMissingPosition,
      @NonNull FragmentContainerView map, @NonNull TextView stealthModeIndicator,
      @NonNull TextView textMissingPosition, @NonNull TextView textMissingPositionPermanent) {
    this.rootView = rootView;
    this.buttonMissingPositionOpenSystemSettings = buttonMissingPositionOpenSystemSettings;
    this.buttonMissingPositionRequestPermissions = buttonMissingPositionRequestPermissions;
    this.cardMissingPosition = cardMissingPosition;
    this.layoutMissingPosition = layoutMissingPosition;
    this.map = map;
    this.stealthModeIndicator = stealthModeIndicator;
    this.textMissingPosition = textMissingPosition;
    this.textMissingPositionPermanent = textMissingPositionPermanent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the returned root is standalone and
    // has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done without attaching, so a parent only lends layout parameters here.
    // The addView below attaches when asked, and it throws NullPointerException if attachToParent
    // is true but parent is null.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, from buttonMissingPositionOpenSystemSettings through
    // textMissingPositionPermanent. id is set before each lookup, so when the block is left it
    // still holds the id that failed, which is what the name after the block relies on.
    missingId: {
      id = R.id.buttonMissingPositionOpenSystemSettings;
      Button buttonMissingPositionOpenSystemSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonMissingPositionOpenSystemSettings == null) {
        break missingId;
      }

      id = R.id.buttonMissingPositionRequestPermissions;
      Button buttonMissingPositionRequestPermissions = ViewBindings.findChildViewById(rootView, id);
      if (buttonMissingPositionRequestPermissions == null) {
        break missingId;
      }

      id = R.id.cardMissingPosition;
      CardView cardMissingPosition = ViewBindings.findChildViewById(rootView, id);
      if (cardMissingPosition == null) {
        break missingId;
      }

      id = R.id.layoutMissingPosition;
      LinearLayout layoutMissingPosition = ViewBindings.findChildViewById(rootView, id);
      if (layoutMissingPosition == null) {
        break missingId;
      }

      id = R.id.map;
      // Only the container view is held here; this class keeps no reference to any fragment it
      // hosts.
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.stealthModeIndicator;
      TextView stealthModeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stealthModeIndicator == null) {
        break missingId;
      }

      id = R.id.textMissingPosition;
      TextView textMissingPosition = ViewBindings.findChildViewById(rootView, id);
      if (textMissingPosition == null) {
        break missingId;
      }

      id = R.id.textMissingPositionPermanent;
      TextView textMissingPositionPermanent = ViewBindings.findChildViewById(rootView, id);
      if (textMissingPositionPermanent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a CoordinatorLayout, even
      // when all eight lookups succeeded.
      return new ActivityMapsBinding((CoordinatorLayout) rootView,
          buttonMissingPositionOpenSystemSettings, buttonMissingPositionRequestPermissions,
          cardMissingPosition, layoutMissingPosition, map, stealthModeIndicator,
          textMissingPosition, textMissingPositionPermanent);
    }
    // When only textMissingPosition is absent, the message ends with a name ending in
    // id/textMissingPosition. getResourceName itself throws Resources.NotFoundException if the id
    // is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
