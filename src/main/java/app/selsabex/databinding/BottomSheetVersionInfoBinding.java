/*
 * Holds typed references to the views of the bottom_sheet_version_info layout: two buttons and one
 * text view under a LinearLayout root. inflate creates the layout and passes its root to bind,
 * which looks up the three required ids in order and throws a NullPointerException naming the
 * first one that is missing. A binding exists only when all three are found.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

import com.google.android.material.button.MaterialButton;

public final class BottomSheetVersionInfoBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it once every lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonSheetClose;

  @NonNull
  public final MaterialButton buttonSheetCopy;

  @NonNull
  public final TextView textVersionInfo;

  private BottomSheetVersionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonSheetClose, @NonNull MaterialButton buttonSheetCopy,
      @NonNull TextView textVersionInfo) {
    this.rootView = rootView;
    this.buttonSheetClose = buttonSheetClose;
    this.buttonSheetCopy = buttonSheetCopy;
    this.textVersionInfo = textVersionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so that the layout's root rather than parent is returned;
    // when attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.bottom_sheet_version_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetVersionInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Checked in field order, so with buttonSheetClose and textVersionInfo both absent, only
      // buttonSheetClose is reported.
      id = R.id.buttonSheetClose;
      MaterialButton buttonSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonSheetClose == null) {
        break missingId;
      }

      id = R.id.buttonSheetCopy;
      MaterialButton buttonSheetCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonSheetCopy == null) {
        break missingId;
      }

      id = R.id.textVersionInfo;
      TextView textVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (textVersionInfo == null) {
        break missingId;
      }

      // Reached only with all three views found; a root that is not a LinearLayout fails here with
      // a ClassCastException.
      return new BottomSheetVersionInfoBinding((LinearLayout) rootView, buttonSheetClose,
          buttonSheetCopy, textVersionInfo);
    }
    // For example, "Missing required view with ID: app.selsabex:id/buttonSheetCopy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
