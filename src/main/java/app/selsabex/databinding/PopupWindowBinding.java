package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.selsabex.R;

/**
 * PopupWindowBinding - Classe di ViewBinding per il layout popup_window.xml
 * 
 * SCOPO:
 * Implementa il pattern ViewBinding per accedere agli elementi UI del layout popup_window.
 * Elimina la necessità di findViewById e offre type-safety per la finestra popup generica.
 * 
 * ELEMENTI UI ESPOSTI:
 * - Il root layout (RelativeLayout) che contiene il layout della finestra
 * 
 * UTILIZZO:
 * ```java
 * PopupWindowBinding binding = PopupWindowBinding.inflate(getLayoutInflater());
 * View popupView = binding.getRoot();
 * ```
 * 
 * PATTERN UTILIZZATO:
 * - ViewBinding pattern per accesso sicuro agli elementi UI
 * - Garantisce null-safety e type-safety
 */
public final class PopupWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PopupWindowBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so it gets the parent's layout params. It is
    // added below only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView", before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child views are looked up; only the root is exposed. The cast requires the root of
    // popup_window to be a RelativeLayout.
    return new PopupWindowBinding((RelativeLayout) rootView);
  }
}
