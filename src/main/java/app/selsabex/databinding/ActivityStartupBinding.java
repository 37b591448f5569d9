/*
 * Holds typed references to the ten views of the activity_startup layout: the logo, two progress
 * bars with a progress text, an error group and a message card with a title and body. inflate
 * creates the layout and passes the root to bind, which finds each view by ID in field order. It
 * either returns a binding with all of them or throws, naming the first ID it could not find.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

import com.google.android.material.card.MaterialCardView;

public final class ActivityStartupBinding implements ViewBinding {
  /**
   * Returned by getRoot, and set only through the private constructor that bind calls after all
   * ten lookups succeed.
   */
  private final CoordinatorLayout rootView;

  public final MaterialCardView cardSysMsg;

  public final ImageView imageError;

  public final LinearLayout layoutError;

  public final ImageView logo;

  public final ProgressBar progressBar;

  public final TextView progressText;

  public final ProgressBar spinner;

  public final TextView textError;

  public final TextView textSysMsgBody;

  public final TextView textSysMsgTitle;

  private ActivityStartupBinding(CoordinatorLayout rootView, MaterialCardView cardSysMsg,
      ImageView imageError, LinearLayout layoutError, ImageView logo, ProgressBar progressBar,
      TextView progressText, ProgressBar spinner, TextView textError, TextView textSysMsgBody,
      TextView textSysMsgTitle) {
    this.rootView = rootView;
    this.cardSysMsg = cardSysMsg;
    this.imageError = imageError;
    this.layoutError = layoutError;
    this.logo = logo;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.spinner = spinner;
    this.textError = textError;
    this.textSysMsgBody = textSysMsgBody;
    this.textSysMsgTitle = textSysMsgTitle;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityStartupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attach false, so it returns the layout root and not parent. When
   * attachToParent is true the root is added by hand, which needs a non-null parent.
   */
  public static ActivityStartupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, and its descendants must hold every listed ID on a view
   * of the expected class.
   */
  public static ActivityStartupBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break out of this block leaves it on the first ID
    // that returned null.
    missingId: {
      id = R.id.cardSysMsg;
      // The match is searched for among the descendants of rootView. A wrong view class under this
      // ID throws ClassCastException at the assignment.
      MaterialCardView cardSysMsg = ViewBindings.findChildViewById(rootView, id);
      if (cardSysMsg == null) {
        break missingId;
      }

      id = R.id.imageError;
      ImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textSysMsgBody;
      TextView textSysMsgBody = ViewBindings.findChildViewById(rootView, id);
      if (textSysMsgBody == null) {
        break missingId;
      }

      id = R.id.textSysMsgTitle;
      // For example, if only textSysMsgTitle is missing, all nine earlier lookups succeed and the
      // error names this ID.
      TextView textSysMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSysMsgTitle == null) {
        break missingId;
      }

      // The cast of rootView is done only once every ID is confirmed present.
      return new ActivityStartupBinding((CoordinatorLayout) rootView, cardSysMsg, imageError,
          layoutError, logo, progressBar, progressText, spinner, textError, textSysMsgBody,
          textSysMsgTitle);
    }
    // getResourceName expands the failed ID to its package-qualified name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
