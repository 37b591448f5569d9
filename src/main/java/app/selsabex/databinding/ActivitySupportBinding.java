/*
 * Holds typed references to the views of the activity_support layout: a tab bar with two tab
 * items, a swipe-refresh container with a ticket RecyclerView, two LinearLayout panels, a progress
 * bar, and a scrolling form with two text inputs, a spinner and two buttons. Callers either
 * inflate the layout through one of the two inflate methods or pass an already inflated root to
 * bind. Both paths end in bind, which looks up every required view by id in a fixed order and
 * throws if any is absent. The only instance comes from the private constructor after all lookups
 * succeed, so every public field holds a view found under the root that getRoot returns.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySupportBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot. Its type is fixed by the cast in
   * bind, so a layout whose top-level element is not a CoordinatorLayout fails at that cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is assigned once, in the constructor, from a lookup that bind has already
   * checked for null.
   */
  @NonNull
  public final TextInputEditText bodyEditText;

  @NonNull
  public final TextInputLayout bodyInputLayout;

  @NonNull
  public final MaterialButton buttonCreateFirstTicket;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final LinearLayout layoutLoadingState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewTickets;

  @NonNull
  public final ScrollView scrollNewTicket;

  @NonNull
  public final TextInputEditText subjectEditText;

  @NonNull
  public final TextInputLayout subjectInputLayout;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabItem tabMyTickets;

  @NonNull
  public final TabItem tabNewTicket;

  /**
   * Private so that bind is the only way to build an instance; the arguments come in the same
   * order as the lookups there.
   */
  private ActivitySupportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText bodyEditText, @NonNull TextInputLayout bodyInputLayout,
      @NonNull MaterialButton buttonCreateFirstTicket, @NonNull Spinner categorySpinner,
      @NonNull LinearLayout layoutEmptyState, @NonNull LinearLayout layoutLoadingState,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewTickets,
      @NonNull ScrollView scrollNewTicket, @NonNull TextInputEditText subjectEditText,
      @NonNull TextInputLayout subjectInputLayout, @NonNull MaterialButton submitButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull TabItem tabMyTickets, @NonNull TabItem tabNewTicket) {
    this.rootView = rootView;
    this.bodyEditText = bodyEditText;
    this.bodyInputLayout = bodyInputLayout;
    this.buttonCreateFirstTicket = buttonCreateFirstTicket;
    this.categorySpinner = categorySpinner;
    this.layoutEmptyState = layoutEmptyState;
    this.layoutLoadingState = layoutLoadingState;
    this.progressBar = progressBar;
    this.recyclerViewTickets = recyclerViewTickets;
    this.scrollNewTicket = scrollNewTicket;
    this.subjectEditText = subjectEditText;
    this.subjectInputLayout = subjectInputLayout;
    this.submitButton = submitButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.tabMyTickets = tabMyTickets;
    this.tabNewTicket = tabNewTicket;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout parameters for the root from its XML layout
   * attributes, so whoever adds the root later must supply them.
   */
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is then added with
   * parent.addView. A parent with attachToParent false still lets the inflater build the root's
   * layout parameters without attaching it.
   */
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching there would make it return the
    // parent instead of the layout's root. Adding the root by hand below has the same effect while
    // bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so if both bodyEditText and
      // submitButton are absent, the error names bodyEditText.
      id = R.id.bodyEditText;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id, and each check relies on that.
      TextInputEditText bodyEditText = ViewBindings.findChildViewById(rootView, id);
      if (bodyEditText == null) {
        break missingId;
      }

      id = R.id.bodyInputLayout;
      TextInputLayout bodyInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyInputLayout == null) {
        break missingId;
      }

      id = R.id.buttonCreateFirstTicket;
      MaterialButton buttonCreateFirstTicket = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateFirstTicket == null) {
        break missingId;
      }

      id = R.id.categorySpinner;
      Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.layoutEmptyState;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.layoutLoadingState;
      LinearLayout layoutLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewTickets;
      RecyclerView recyclerViewTickets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTickets == null) {
        break missingId;
      }

      id = R.id.scrollNewTicket;
      ScrollView scrollNewTicket = ViewBindings.findChildViewById(rootView, id);
      if (scrollNewTicket == null) {
        break missingId;
      }

      id = R.id.subjectEditText;
      TextInputEditText subjectEditText = ViewBindings.findChildViewById(rootView, id);
      if (subjectEditText == null) {
        break missingId;
      }

      id = R.id.subjectInputLayout;
      TextInputLayout subjectInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectInputLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabMyTickets;
      TabItem tabMyTickets = ViewBindings.findChildViewById(rootView, id);
      if (tabMyTickets == null) {
        break missingId;
      }

      id = R.id.tabNewTicket;
      TabItem tabNewTicket = ViewBindings.findChildViewById(rootView, id);
      if (tabNewTicket == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast runs last, so a wrong root type
      // surfaces as a ClassCastException rather than as the missing-view error.
      return new ActivitySupportBinding((CoordinatorLayout) rootView, bodyEditText, bodyInputLayout,
          buttonCreateFirstTicket, categorySpinner, layoutEmptyState, layoutLoadingState,
          progressBar, recyclerViewTickets, scrollNewTicket, subjectEditText, subjectInputLayout,
          submitButton, swipeRefreshLayout, tabLayout, tabMyTickets, tabNewTicket);
    }
    // The name has the form package:type/entry, for example "Missing required view with ID:
    // app.selsabex:id/submitButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches this line, since the all-found path returns inside the block, so id
    // here is the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
