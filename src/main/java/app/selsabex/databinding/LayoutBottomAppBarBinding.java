/*
 * Binds a layout_bottom_app_bar tree rooted in a CoordinatorLayout, giving direct access to the
 * bottom app bar, four image buttons, a FrameLayout and a floating action button. A caller gets an
 * instance either through one of the inflate overloads, which delegate to bind, or by passing an
 * existing root to bind. bind looks each view up by id and returns an instance only when all seven
 * are found, so the fields never hold null. Nothing is reassigned after construction.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Bindings for {@code layout_bottom_app_bar}.
 */
public final class LayoutBottomAppBarBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as CoordinatorLayout rather than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ImageButton buttonChat;

  @NonNull
  public final ImageButton buttonContacts;

  @NonNull
  public final ImageButton buttonProfile;

  @NonNull
  public final ImageButton buttonSettings;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FloatingActionButton fab;

  private LayoutBottomAppBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ImageButton buttonChat,
      @NonNull ImageButton buttonContacts, @NonNull ImageButton buttonProfile,
      @NonNull ImageButton buttonSettings, @NonNull FrameLayout container,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.buttonChat = buttonChat;
    this.buttonContacts = buttonContacts;
    this.buttonProfile = buttonProfile;
    this.buttonSettings = buttonSettings;
    this.container = container;
    this.fab = fab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the inflated root gets no parent layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching by hand below means the returned View
    // is always the inflated root, which is what bind must receive.
    View root = inflater.inflate(R.layout.layout_bottom_app_bar, parent, false);
    // parent may be null only while this flag is false; true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomAppBarBinding bind(@NonNull View rootView) {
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

      // A missing buttonProfile stops the search here before buttonSettings, container and fab are
      // tried, and only its id reaches the message.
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

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast then throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new LayoutBottomAppBarBinding((CoordinatorLayout) rootView, bottomAppBar, buttonChat,
          buttonContacts, buttonProfile, buttonSettings, container, fab);
    }
    // The resource name reads like "app.selsabex:id/fab" and becomes the tail of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
