/*
 * Holds typed references to the 14 views of the activity_settings layout: three MaterialButtons, a
 * MaterialCardView, a LinearLayout, a Spinner, two SwitchMaterials and six TextViews. The inflate
 * overloads inflate the layout and pass the root to bind. bind fetches each view by ID in field
 * order and either builds the instance with all of them or throws, naming the first absent ID.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The private constructor is the only place these final fields are set, and bind reaches it only
   * when all 14 lookups succeed.
   */
  private final CoordinatorLayout rootView;

  public final MaterialButton buttonContactSupport;

  public final MaterialButton buttonDownloadUpdate;

  public final MaterialButton buttonVersionInfo;

  public final MaterialCardView layoutGodMode;

  public final LinearLayout layoutUpdateAvailable;

  public final Spinner spinnerUserFilter;

  public final SwitchMaterial switchNotifications;

  public final SwitchMaterial switchStealthMode;

  public final TextView textApplicationVersion;

  public final TextView textGodModeStatus;

  public final TextView textLatestVersion;

  public final TextView textLocationServicesCoarse;

  public final TextView textLocationServicesDenied;

  public final TextView textLocationServicesFine;

  private ActivitySettingsBinding(CoordinatorLayout rootView,
      MaterialButton buttonContactSupport, MaterialButton buttonDownloadUpdate,
      MaterialButton buttonVersionInfo, MaterialCardView layoutGodMode,
      LinearLayout layoutUpdateAvailable, Spinner spinnerUserFilter,
      SwitchMaterial switchNotifications, SwitchMaterial switchStealthMode,
      TextView textApplicationVersion, TextView textGodModeStatus, TextView textLatestVersion,
      TextView textLocationServicesCoarse, TextView textLocationServicesDenied,
      TextView textLocationServicesFine) {
    this.rootView = rootView;
    this.buttonContactSupport = buttonContactSupport;
    this.buttonDownloadUpdate = buttonDownloadUpdate;
    this.buttonVersionInfo = buttonVersionInfo;
    this.layoutGodMode = layoutGodMode;
    this.layoutUpdateAvailable = layoutUpdateAvailable;
    this.spinnerUserFilter = spinnerUserFilter;
    this.switchNotifications = switchNotifications;
    this.switchStealthMode = switchStealthMode;
    this.textApplicationVersion = textApplicationVersion;
    this.textGodModeStatus = textGodModeStatus;
    this.textLatestVersion = textLatestVersion;
    this.textLocationServicesCoarse = textLocationServicesCoarse;
    this.textLocationServicesDenied = textLocationServicesDenied;
    this.textLocationServicesFine = textLocationServicesFine;
  }

  /**
   * Gives back the exact CoordinatorLayout handed to bind, typed narrower than ViewBinding
   * requires.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no container: no layout params come from a parent, and nothing is
   * attached.
   */
  public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root rather than parent. parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A true flag needs a non-null parent; otherwise addView throws a NullPointerException before
    // bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout whose descendants include every listed ID with a matching
   * view class.
   */
  public static ActivitySettingsBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before the lookup, so breaking out on a null leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.buttonContactSupport;
      // A view found under this ID but of another class fails at this assignment with
      // ClassCastException instead of reaching the missing-ID path.
      MaterialButton buttonContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSupport == null) {
        break missingId;
      }

      id = R.id.buttonDownloadUpdate;
      MaterialButton buttonDownloadUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadUpdate == null) {
        break missingId;
      }

      id = R.id.buttonVersionInfo;
      MaterialButton buttonVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonVersionInfo == null) {
        break missingId;
      }

      id = R.id.layoutGodMode;
      MaterialCardView layoutGodMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutGodMode == null) {
        break missingId;
      }

      id = R.id.layoutUpdateAvailable;
      LinearLayout layoutUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.spinnerUserFilter;
      Spinner spinnerUserFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUserFilter == null) {
        break missingId;
      }

      id = R.id.switchNotifications;
      SwitchMaterial switchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifications == null) {
        break missingId;
      }

      // For example, if switchStealthMode is absent, the first seven lookups succeed, the search
      // ends here, and later IDs are never checked.
      id = R.id.switchStealthMode;
      SwitchMaterial switchStealthMode = ViewBindings.findChildViewById(rootView, id);
      if (switchStealthMode == null) {
        break missingId;
      }

      id = R.id.textApplicationVersion;
      TextView textApplicationVersion = ViewBindings.findChildViewById(rootView, id);
      if (textApplicationVersion == null) {
        break missingId;
      }

      id = R.id.textGodModeStatus;
      TextView textGodModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (textGodModeStatus == null) {
        break missingId;
      }

      id = R.id.textLatestVersion;
      TextView textLatestVersion = ViewBindings.findChildViewById(rootView, id);
      if (textLatestVersion == null) {
        break missingId;
      }

      id = R.id.textLocationServicesCoarse;
      TextView textLocationServicesCoarse = ViewBindings.findChildViewById(rootView, id);
      if (textLocationServicesCoarse == null) {
        break missingId;
      }

      id = R.id.textLocationServicesDenied;
      TextView textLocationServicesDenied = ViewBindings.findChildViewById(rootView, id);
      if (textLocationServicesDenied == null) {
        break missingId;
      }

      id = R.id.textLocationServicesFine;
      TextView textLocationServicesFine = ViewBindings.findChildViewById(rootView, id);
      if (textLocationServicesFine == null) {
        break missingId;
      }

      // Reached only after a full pass. The CoordinatorLayout cast happens here, after every ID is
      // confirmed.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, buttonContactSupport,
          buttonDownloadUpdate, buttonVersionInfo, layoutGodMode, layoutUpdateAvailable,
          spinnerUserFilter, switchNotifications, switchStealthMode, textApplicationVersion,
          textGodModeStatus, textLatestVersion, textLocationServicesCoarse,
          textLocationServicesDenied, textLocationServicesFine);
    }
    // getResourceName gives the package-qualified name for the failed ID. An ID these resources do
    // not know would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries that name, so the message identifies exactly one absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
