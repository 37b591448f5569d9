/*
 * Binds the posts screen: three LinearLayouts and a SwipeRefreshLayout below a CoordinatorLayout
 * root. inflate turns activity_posts into a view tree and hands it to bind. bind finds the four
 * views by id in field order, and it throws on the first one missing rather than returning a
 * binding with null fields.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

public final class ActivityPostsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutPosts;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityPostsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout layoutEmptyState, @NonNull LinearLayout layoutLoading,
      @NonNull LinearLayout layoutPosts, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.layoutEmptyState = layoutEmptyState;
    this.layoutLoading = layoutLoading;
    this.layoutPosts = layoutPosts;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root stands alone without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a parent only shapes layout parameters, and attaching
    // is done by the addView below. That call throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.activity_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order sets which id is reported. If layoutLoading and swipeRefreshLayout are both absent,
    // the block is left at layoutLoading, the second check, and the later lookups never run.
    missingId: {
      id = R.id.layoutEmptyState;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutPosts;
      LinearLayout layoutPosts = ViewBindings.findChildViewById(rootView, id);
      if (layoutPosts == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a CoordinatorLayout.
      return new ActivityPostsBinding((CoordinatorLayout) rootView, layoutEmptyState, layoutLoading,
          layoutPosts, swipeRefreshLayout);
    }
    // The int id is turned into its full resource name, for example one ending in id/layoutPosts.
    // getResourceName throws Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
