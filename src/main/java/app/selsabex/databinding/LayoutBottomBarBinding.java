/*
 * Binds a layout_bottom_bar tree whose root is a CoordinatorLayout, handing out the BottomAppBar,
 * the five buttons and the FAB as final fields. Inflation through either inflate overload ends in
 * bind, and bind also accepts a root inflated by other means. It searches for each child id in
 * turn and either builds the binding with all seven views or throws a NullPointerException
 * carrying the resource name of the first unmatched id.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Bindings for {@code layout_bottom_bar}, a bottom app bar with five buttons and a floating
 * action button.
 */
public final class LayoutBottomBarBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor; the override returns CoordinatorLayout so no
   * downcast is needed at call sites.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ImageButton buttonChat;

  @NonNull
  public final ImageButton buttonContacts;

  /**
   * Present here but not in LayoutBottomAppBarBinding, which has a FrameLayout named container in
   * its place; the two bindings share their six other id names.
   */
  @NonNull
  public final ImageButton buttonPosts;

  @NonNull
  public final ImageButton buttonProfile;

  @NonNull
  public final ImageButton buttonSettings;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Called from bind alone, after each argument has passed its null check.
   */
  private LayoutBottomBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ImageButton buttonChat,
      @NonNull ImageButton buttonContacts, @NonNull ImageButton buttonPosts,
      @NonNull ImageButton buttonProfile, @NonNull ImageButton buttonSettings,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.buttonChat = buttonChat;
    this.buttonContacts = buttonContacts;
    this.buttonPosts = buttonPosts;
    this.buttonProfile = buttonProfile;
    this.buttonSettings = buttonSettings;
    this.fab = fab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout attributes resolve against
    // that parent without adding the view yet; the addView below does the adding when asked.
    View root = inflater.inflate(R.layout.layout_bottom_bar, parent, false);
    // A true flag presumes a parent: with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.buttonChat;
      ImageButton buttonChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonChat == null) {
        break missingId;
      }

      id = R.id.buttonContacts;
      ImageButton buttonContacts = ViewBindings.findChildViewById(rootView, id);
      if (buttonContacts == null) {
        break missingId;
      }

      // Example: if only buttonPosts is absent, bottomAppBar, buttonChat and buttonContacts are
      // found, this check breaks, and buttonProfile, buttonSettings and fab are never looked up.
      id = R.id.buttonPosts;
      ImageButton buttonPosts = ViewBindings.findChildViewById(rootView, id);
      if (buttonPosts == null) {
        break missingId;
      }

      id = R.id.buttonProfile;
      ImageButton buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      ImageButton buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The root is downcast only here, after all lookups; a root that is not a CoordinatorLayout
      // passes the checks and then raises ClassCastException.
      return new LayoutBottomBarBinding((CoordinatorLayout) rootView, bottomAppBar, buttonChat,
          buttonContacts, buttonPosts, buttonProfile, buttonSettings, fab);
    }
    // getResourceName gives package:type/entry, for example "app.selsabex:id/buttonPosts", which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
