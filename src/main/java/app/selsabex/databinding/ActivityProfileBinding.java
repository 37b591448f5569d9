/*
 * Holds typed references to the views of the activity_profile layout: four category chips and
 * their group, the nickname and description fields with their input layouts, the photo, the rating
 * bar, the tabs, the scroll panels and the post button. Either inflate overload inflates the
 * layout and hands its root to bind. bind looks up every required child by ID and builds an
 * instance only when all of them are found. Otherwise it throws, naming the first ID that is
 * missing. All fields are final, so a binding never points at different views after it is built.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  /**
   * The private constructor sets each public field once. bind calls that constructor only after
   * every lookup has returned a view, so none of these fields is null on any instance.
   */
  public final Chip chipCategoryCouple;

  public final Chip chipCategoryFemale;

  public final Chip chipCategoryMale;

  public final Chip chipCategoryTrans;

  public final ChipGroup chipGroupCategory;

  public final EditText editUserDesc;

  public final EditText editUserNick;

  public final FloatingActionButton fabPostAdd;

  public final Gallery galleryMedia;

  public final ImageView imageUserPhoto;

  public final LinearLayout layoutFeedbacks;

  public final LinearLayout layoutInformations;

  public final LinearLayout layoutMedia;

  public final LinearLayout layoutPosts;

  public final TabLayout layoutTabs;

  public final TextInputLayout layoutUserDesc;

  public final TextInputLayout layoutUserNick;

  public final RelativeLayout layoutUserPhoto;

  public final RatingBar ratingUser;

  public final ScrollView scrollFeedbacks;

  public final ScrollView scrollInformations;

  public final ScrollView scrollPosts;

  public final TabItem tabFeedbacks;

  public final TabItem tabInformations;

  public final TabItem tabPosts;

  private ActivityProfileBinding(CoordinatorLayout rootView, Chip chipCategoryCouple,
      Chip chipCategoryFemale, Chip chipCategoryMale, Chip chipCategoryTrans,
      ChipGroup chipGroupCategory, EditText editUserDesc, EditText editUserNick,
      FloatingActionButton fabPostAdd, Gallery galleryMedia, ImageView imageUserPhoto,
      LinearLayout layoutFeedbacks, LinearLayout layoutInformations, LinearLayout layoutMedia,
      LinearLayout layoutPosts, TabLayout layoutTabs, TextInputLayout layoutUserDesc,
      TextInputLayout layoutUserNick, RelativeLayout layoutUserPhoto, RatingBar ratingUser,
      ScrollView scrollFeedbacks, ScrollView scrollInformations, ScrollView scrollPosts,
      TabItem tabFeedbacks, TabItem tabInformations, TabItem tabPosts) {
    this.rootView = rootView;
    this.chipCategoryCouple = chipCategoryCouple;
    this.chipCategoryFemale = chipCategoryFemale;
    this.chipCategoryMale = chipCategoryMale;
    this.chipCategoryTrans = chipCategoryTrans;
    this.chipGroupCategory = chipGroupCategory;
    this.editUserDesc = editUserDesc;
    this.editUserNick = editUserNick;
    this.fabPostAdd = fabPostAdd;
    this.galleryMedia = galleryMedia;
    this.imageUserPhoto = imageUserPhoto;
    this.layoutFeedbacks = layoutFeedbacks;
    this.layoutInformations = layoutInformations;
    this.layoutMedia = layoutMedia;
    this.layoutPosts = layoutPosts;
    this.layoutTabs = layoutTabs;
    this.layoutUserDesc = layoutUserDesc;
    this.layoutUserNick = layoutUserNick;
    this.layoutUserPhoto = layoutUserPhoto;
    this.ratingUser = ratingUser;
    this.scrollFeedbacks = scrollFeedbacks;
    this.scrollInformations = scrollInformations;
    this.scrollPosts = scrollPosts;
    this.tabFeedbacks = tabFeedbacks;
    this.tabInformations = tabInformations;
    this.tabPosts = tabPosts;
  }

  /**
   * The return type is narrowed from the View that ViewBinding declares, so callers get the
   * CoordinatorLayout without casting.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to take layout params from. Because
   * attachToParent is false, the null parent is never dereferenced.
   */
  public static ActivityProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root. With true, LayoutInflater
    // would return parent instead, and bind would start its ID search from the wrong view.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // Attaching is done by hand instead. A true flag with a null parent throws a
    // NullPointerException from addView before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one built by inflate. The tree must hold all 25
   * required IDs below rootView, and rootView itself must be a CoordinatorLayout.
   */
  public static ActivityProfileBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every failed lookup one shared exit. Each step stores its ID in id
    // before searching, so after a break id still holds the ID that failed. Only a full pass
    // reaches the return inside the block.
    missingId: {
      id = R.id.chipCategoryCouple;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to the
      // local's type at the assignment, so a matching ID on a view of another class throws
      // ClassCastException, not the missing-ID error.
      Chip chipCategoryCouple = ViewBindings.findChildViewById(rootView, id);
      if (chipCategoryCouple == null) {
        break missingId;
      }

      id = R.id.chipCategoryFemale;
      Chip chipCategoryFemale = ViewBindings.findChildViewById(rootView, id);
      if (chipCategoryFemale == null) {
        break missingId;
      }

      // Lookups stop at the first null, so one call reports only one missing ID. For example, if
      // chipCategoryMale and chipCategoryTrans are both absent, the search never reaches
      // chipCategoryTrans and the error names chipCategoryMale.
      id = R.id.chipCategoryMale;
      Chip chipCategoryMale = ViewBindings.findChildViewById(rootView, id);
      if (chipCategoryMale == null) {
        break missingId;
      }

      id = R.id.chipCategoryTrans;
      Chip chipCategoryTrans = ViewBindings.findChildViewById(rootView, id);
      if (chipCategoryTrans == null) {
        break missingId;
      }

      id = R.id.chipGroupCategory;
      ChipGroup chipGroupCategory = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupCategory == null) {
        break missingId;
      }

      id = R.id.editUserDesc;
      EditText editUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (editUserDesc == null) {
        break missingId;
      }

      id = R.id.editUserNick;
      EditText editUserNick = ViewBindings.findChildViewById(rootView, id);
      if (editUserNick == null) {
        break missingId;
      }

      id = R.id.fabPostAdd;
      FloatingActionButton fabPostAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabPostAdd == null) {
        break missingId;
      }

      id = R.id.galleryMedia;
      Gallery galleryMedia = ViewBindings.findChildViewById(rootView, id);
      if (galleryMedia == null) {
        break missingId;
      }

      id = R.id.imageUserPhoto;
      ImageView imageUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageUserPhoto == null) {
        break missingId;
      }

      id = R.id.layoutFeedbacks;
      LinearLayout layoutFeedbacks = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedbacks == null) {
        break missingId;
      }

      id = R.id.layoutInformations;
      LinearLayout layoutInformations = ViewBindings.findChildViewById(rootView, id);
      if (layoutInformations == null) {
        break missingId;
      }

      id = R.id.layoutMedia;
      LinearLayout layoutMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedia == null) {
        break missingId;
      }

      id = R.id.layoutPosts;
      LinearLayout layoutPosts = ViewBindings.findChildViewById(rootView, id);
      if (layoutPosts == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      TabLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.layoutUserDesc;
      TextInputLayout layoutUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserDesc == null) {
        break missingId;
      }

      id = R.id.layoutUserNick;
      TextInputLayout layoutUserNick = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserNick == null) {
        break missingId;
      }

      id = R.id.layoutUserPhoto;
      RelativeLayout layoutUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserPhoto == null) {
        break missingId;
      }

      id = R.id.ratingUser;
      RatingBar ratingUser = ViewBindings.findChildViewById(rootView, id);
      if (ratingUser == null) {
        break missingId;
      }

      id = R.id.scrollFeedbacks;
      ScrollView scrollFeedbacks = ViewBindings.findChildViewById(rootView, id);
      if (scrollFeedbacks == null) {
        break missingId;
      }

      id = R.id.scrollInformations;
      ScrollView scrollInformations = ViewBindings.findChildViewById(rootView, id);
      if (scrollInformations == null) {
        break missingId;
      }

      id = R.id.scrollPosts;
      ScrollView scrollPosts = ViewBindings.findChildViewById(rootView, id);
      if (scrollPosts == null) {
        break missingId;
      }

      id = R.id.tabFeedbacks;
      TabItem tabFeedbacks = ViewBindings.findChildViewById(rootView, id);
      if (tabFeedbacks == null) {
        break missingId;
      }

      id = R.id.tabInformations;
      TabItem tabInformations = ViewBindings.findChildViewById(rootView, id);
      if (tabInformations == null) {
        break missingId;
      }

      id = R.id.tabPosts;
      TabItem tabPosts = ViewBindings.findChildViewById(rootView, id);
      if (tabPosts == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A tree that is missing an ID therefore
      // fails with the NullPointerException below before the cast is tried.
      return new ActivityProfileBinding((CoordinatorLayout) rootView, chipCategoryCouple,
          chipCategoryFemale, chipCategoryMale, chipCategoryTrans, chipGroupCategory, editUserDesc,
          editUserNick, fabPostAdd, galleryMedia, imageUserPhoto, layoutFeedbacks,
          layoutInformations, layoutMedia, layoutPosts, layoutTabs, layoutUserDesc, layoutUserNick,
          layoutUserPhoto, ratingUser, scrollFeedbacks, scrollInformations, scrollPosts, tabFeedbacks,
          tabInformations, tabPosts);
    }
    // id holds the first ID whose lookup returned null. getResourceName turns it into a
    // package-qualified resource name and throws Resources.NotFoundException if these resources do
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree lacking only galleryMedia passes the first eight lookups, and the
    // message ends in galleryMedia's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
