/*
 * Holds typed references to the views of the activity_user layout: five buttons, a header card, a
 * floating action button, an image, a rating bar, two text views, two LinearLayout rows, a tab bar
 * and a ViewPager2. inflate creates the layout and hands its root to bind, and bind can also be
 * called directly on a root inflated elsewhere. bind checks each of the fifteen required ids in
 * turn and throws a NullPointerException naming the first one it cannot find. An instance exists
 * only after every lookup succeeds, so every public field refers to a view found under the root
 * that getRoot returns.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.selsabex.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityUserBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout; bind casts the supplied root to this type, so a layout
   * with another top-level element cannot produce a binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * No field is ever reassigned and none can be null, since the constructor is private and is
   * called only after bind has checked every lookup.
   */
  @NonNull
  public final MaterialButton buttonAddFriend;

  @NonNull
  public final MaterialButton buttonBlockUser;

  @NonNull
  public final MaterialButton buttonRemoveFriend;

  @NonNull
  public final MaterialButton buttonSendMessage;

  @NonNull
  public final MaterialButton buttonUnblockUser;

  @NonNull
  public final MaterialCardView cardUserHeader;

  @NonNull
  public final FloatingActionButton fabFeedbackAdd;

  @NonNull
  public final ImageView imageUser;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final LinearLayout layoutStats;

  @NonNull
  public final RatingBar ratingUser;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textFeedbacksReceived;

  @NonNull
  public final TextView textPlacesVisited;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, passing the views in the order it looked them up.
   */
  private ActivityUserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonAddFriend, @NonNull MaterialButton buttonBlockUser,
      @NonNull MaterialButton buttonRemoveFriend, @NonNull MaterialButton buttonSendMessage,
      @NonNull MaterialButton buttonUnblockUser, @NonNull MaterialCardView cardUserHeader,
      @NonNull FloatingActionButton fabFeedbackAdd, @NonNull ImageView imageUser,
      @NonNull LinearLayout layoutButtons, @NonNull LinearLayout layoutStats,
      @NonNull RatingBar ratingUser, @NonNull TabLayout tabLayout,
      @NonNull TextView textFeedbacksReceived, @NonNull TextView textPlacesVisited,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonAddFriend = buttonAddFriend;
    this.buttonBlockUser = buttonBlockUser;
    this.buttonRemoveFriend = buttonRemoveFriend;
    this.buttonSendMessage = buttonSendMessage;
    this.buttonUnblockUser = buttonUnblockUser;
    this.cardUserHeader = cardUserHeader;
    this.fabFeedbackAdd = fabFeedbackAdd;
    this.imageUser = imageUser;
    this.layoutButtons = layoutButtons;
    this.layoutStats = layoutStats;
    this.ratingUser = ratingUser;
    this.tabLayout = tabLayout;
    this.textFeedbacksReceived = textFeedbacksReceived;
    this.textPlacesVisited = textPlacesVisited;
    this.viewPager = viewPager;
  }

  /**
   * Returns exactly the root given to bind; all the public fields are descendants of it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout attributes on the root that need a parent are not turned
   * into layout parameters until the root is added somewhere.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called on it. Giving a
   * parent with attachToParent false only lets the inflater size the root's layout parameters for
   * that parent.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that inflate returns the layout's root rather than
    // parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, an attached root stays in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The order of these checks decides which id the error reports. With both buttonAddFriend
      // and viewPager absent, the message names buttonAddFriend.
      id = R.id.buttonAddFriend;
      // A null result means no view with this id exists under rootView; no exception comes from
      // the lookup itself.
      MaterialButton buttonAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddFriend == null) {
        break missingId;
      }

      id = R.id.buttonBlockUser;
      MaterialButton buttonBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonBlockUser == null) {
        break missingId;
      }

      id = R.id.buttonRemoveFriend;
      MaterialButton buttonRemoveFriend = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveFriend == null) {
        break missingId;
      }

      id = R.id.buttonSendMessage;
      MaterialButton buttonSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.buttonUnblockUser;
      MaterialButton buttonUnblockUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnblockUser == null) {
        break missingId;
      }

      id = R.id.cardUserHeader;
      MaterialCardView cardUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardUserHeader == null) {
        break missingId;
      }

      id = R.id.fabFeedbackAdd;
      FloatingActionButton fabFeedbackAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabFeedbackAdd == null) {
        break missingId;
      }

      id = R.id.imageUser;
      ImageView imageUser = ViewBindings.findChildViewById(rootView, id);
      if (imageUser == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutStats;
      LinearLayout layoutStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutStats == null) {
        break missingId;
      }

      id = R.id.ratingUser;
      RatingBar ratingUser = ViewBindings.findChildViewById(rootView, id);
      if (ratingUser == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textFeedbacksReceived;
      TextView textFeedbacksReceived = ViewBindings.findChildViewById(rootView, id);
      if (textFeedbacksReceived == null) {
        break missingId;
      }

      id = R.id.textPlacesVisited;
      TextView textPlacesVisited = ViewBindings.findChildViewById(rootView, id);
      if (textPlacesVisited == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed. A root that is not a CoordinatorLayout throws
      // a ClassCastException at this cast.
      return new ActivityUserBinding((CoordinatorLayout) rootView, buttonAddFriend, buttonBlockUser,
          buttonRemoveFriend, buttonSendMessage, buttonUnblockUser, cardUserHeader, fabFeedbackAdd,
          imageUser, layoutButtons, layoutStats, ratingUser, tabLayout, textFeedbacksReceived,
          textPlacesVisited, viewPager);
    }
    // The id is turned into its resource name, for example app.selsabex:id/viewPager, so the error
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the break statements reach this point, so id is the first required view that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
