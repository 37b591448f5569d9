/*
 * Collects the place screen's views into one object under a RelativeLayout root. bind makes
 * seventeen id lookups below the root and takes the root itself as layoutMain, then builds the
 * binding from all eighteen. inflate creates the tree from activity_place and feeds it to bind.
 * Lookups run in field order, and the first one that comes back empty ends binding with a
 * NullPointerException naming its id. So a returned binding has no null field.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * The root here is a RelativeLayout rather than a CoordinatorLayout, so getRoot is typed to match
 * and callers can use RelativeLayout methods on it without a cast.
 */
public final class ActivityPlaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabCommentAdd;

  @NonNull
  public final ImageView imagePlace;

  @NonNull
  public final LinearLayout layoutComments;

  /**
   * Refers to the same object as rootView and getRoot(); it is never looked up by id.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final LinearLayout layoutPlaceDescription;

  @NonNull
  public final LinearLayout layoutPlaceDirections;

  @NonNull
  public final LinearLayout layoutPlaceFrequentation;

  @NonNull
  public final TabLayout layoutTabs;

  @NonNull
  public final ScrollView scrollChat;

  @NonNull
  public final ScrollView scrollComments;

  @NonNull
  public final ScrollView scrollInformations;

  @NonNull
  public final TabItem tabChat;

  @NonNull
  public final TabItem tabComments;

  @NonNull
  public final TabItem tabInformations;

  @NonNull
  public final TextView textPlaceDescription;

  @NonNull
  public final TextView textPlaceDirections;

  @NonNull
  public final TextView textPlaceFrequentation;

  @NonNull
  public final TextView textPlaceTitle;

  private ActivityPlaceBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabCommentAdd, @NonNull ImageView imagePlace,
      @NonNull LinearLayout layoutComments, @NonNull RelativeLayout layoutMain,
      @NonNull LinearLayout layoutPlaceDescription, @NonNull LinearLayout layoutPlaceDirections,
      @NonNull LinearLayout layoutPlaceFrequentation, @NonNull TabLayout layoutTabs,
      @NonNull ScrollView scrollChat, @NonNull ScrollView scrollComments,
      @NonNull ScrollView scrollInformations, @NonNull TabItem tabChat,
      @NonNull TabItem tabComments, @NonNull TabItem tabInformations,
      @NonNull TextView textPlaceDescription, @NonNull TextView textPlaceDirections,
      @NonNull TextView textPlaceFrequentation, @NonNull TextView textPlaceTitle) {
    this.rootView = rootView;
    this.fabCommentAdd = fabCommentAdd;
    this.imagePlace = imagePlace;
    this.layoutComments = layoutComments;
    this.layoutMain = layoutMain;
    this.layoutPlaceDescription = layoutPlaceDescription;
    this.layoutPlaceDirections = layoutPlaceDirections;
    this.layoutPlaceFrequentation = layoutPlaceFrequentation;
    this.layoutTabs = layoutTabs;
    this.scrollChat = scrollChat;
    this.scrollComments = scrollComments;
    this.scrollInformations = scrollInformations;
    this.tabChat = tabChat;
    this.tabComments = tabComments;
    this.tabInformations = tabInformations;
    this.textPlaceDescription = textPlaceDescription;
    this.textPlaceDirections = textPlaceDirections;
    this.textPlaceFrequentation = textPlaceFrequentation;
    this.textPlaceTitle = textPlaceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a given parent only supplies layout parameters. Attaching
    // happens in the addView below, and a true flag with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.activity_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If fabCommentAdd and textPlaceTitle are both absent, id holds fabCommentAdd's value when the
    // block is left, because it is checked first.
    missingId: {
      id = R.id.fabCommentAdd;
      FloatingActionButton fabCommentAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabCommentAdd == null) {
        break missingId;
      }

      id = R.id.imagePlace;
      ImageView imagePlace = ViewBindings.findChildViewById(rootView, id);
      if (imagePlace == null) {
        break missingId;
      }

      id = R.id.layoutComments;
      LinearLayout layoutComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutComments == null) {
        break missingId;
      }

      // layoutMain is the root itself, so it needs no lookup and can never be reported missing. A
      // root that is not a RelativeLayout throws ClassCastException here, after the first three
      // lookups and before the remaining fourteen run.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.layoutPlaceDescription;
      LinearLayout layoutPlaceDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceDescription == null) {
        break missingId;
      }

      id = R.id.layoutPlaceDirections;
      LinearLayout layoutPlaceDirections = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceDirections == null) {
        break missingId;
      }

      id = R.id.layoutPlaceFrequentation;
      LinearLayout layoutPlaceFrequentation = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceFrequentation == null) {
        break missingId;
      }

      id = R.id.layoutTabs;
      TabLayout layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = R.id.scrollChat;
      ScrollView scrollChat = ViewBindings.findChildViewById(rootView, id);
      if (scrollChat == null) {
        break missingId;
      }

      id = R.id.scrollComments;
      ScrollView scrollComments = ViewBindings.findChildViewById(rootView, id);
      if (scrollComments == null) {
        break missingId;
      }

      id = R.id.scrollInformations;
      ScrollView scrollInformations = ViewBindings.findChildViewById(rootView, id);
      if (scrollInformations == null) {
        break missingId;
      }

      id = R.id.tabChat;
      TabItem tabChat = ViewBindings.findChildViewById(rootView, id);
      if (tabChat == null) {
        break missingId;
      }

      id = R.id.tabComments;
      TabItem tabComments = ViewBindings.findChildViewById(rootView, id);
      if (tabComments == null) {
        break missingId;
      }

      id = R.id.tabInformations;
      TabItem tabInformations = ViewBindings.findChildViewById(rootView, id);
      if (tabInformations == null) {
        break missingId;
      }

      id = R.id.textPlaceDescription;
      TextView textPlaceDescription = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceDescription == null) {
        break missingId;
      }

      id = R.id.textPlaceDirections;
      TextView textPlaceDirections = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceDirections == null) {
        break missingId;
      }

      id = R.id.textPlaceFrequentation;
      TextView textPlaceFrequentation = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceFrequentation == null) {
        break missingId;
      }

      id = R.id.textPlaceTitle;
      TextView textPlaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceTitle == null) {
        break missingId;
      }

      // The same root object goes in twice: as rootView, through a second cast, and as layoutMain.
      return new ActivityPlaceBinding((RelativeLayout) rootView, fabCommentAdd, imagePlace,
          layoutComments, layoutMain, layoutPlaceDescription, layoutPlaceDirections,
          layoutPlaceFrequentation, layoutTabs, scrollChat, scrollComments, scrollInformations,
          tabChat, tabComments, tabInformations, textPlaceDescription, textPlaceDirections,
          textPlaceFrequentation, textPlaceTitle);
    }
    // getResourceName gives the full name of the failed id, for example one ending in
    // id/textPlaceTitle. It throws Resources.NotFoundException itself if the id is not in the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
