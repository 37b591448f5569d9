package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

/**
 * PopupUserPostBinding - Classe di ViewBinding per il layout popup_user_post.xml
 * 
 * SCOPO:
 * Implementa il pattern ViewBinding per accedere agli elementi UI del layout popup_user_post.
 * Elimina la necessità di findViewById e offre type-safety per l'interfaccia popup.
 * 
 * ELEMENTI UI ESPOSTI:
 * - buttonAddPost: Button per aggiungere nuovo post
 * - buttonCancelPost: Button per annullare operazione
 * - editPost: EditText per inserimento testo post
 * - layoutButtons: Layout container dei pulsanti
 * 
 * UTILIZZO:
 * ```java
 * PopupUserPostBinding binding = PopupUserPostBinding.inflate(getLayoutInflater());
 * binding.buttonAddPost.setOnClickListener(...);
 * ```
 * 
 * PATTERN UTILIZZATO:
 * - ViewBinding pattern per accesso sicuro agli elementi UI
 * - Garantisce null-safety e type-safety
 */
public final class PopupUserPostBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonAddPost;

  @NonNull
  public final Button buttonCancelPost;

  @NonNull
  public final EditText editPost;

  @NonNull
  public final LinearLayout layoutButtons;

  private PopupUserPostBinding(@NonNull CardView rootView, @NonNull Button buttonAddPost,
      @NonNull Button buttonCancelPost, @NonNull EditText editPost,
      @NonNull LinearLayout layoutButtons) {
    this.rootView = rootView;
    this.buttonAddPost = buttonAddPost;
    this.buttonCancelPost = buttonCancelPost;
    this.editPost = editPost;
    this.layoutButtons = layoutButtons;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false so it takes the parent's layout params
    // without being added yet. It is added only below, and only on request, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.popup_user_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserPostBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check. A break therefore leaves id naming the
    // first missing view, and the error message reports that view.
    missingId: {
      id = R.id.buttonAddPost;
      Button buttonAddPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPost == null) {
        break missingId;
      }

      id = R.id.buttonCancelPost;
      Button buttonCancelPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelPost == null) {
        break missingId;
      }

      id = R.id.editPost;
      EditText editPost = ViewBindings.findChildViewById(rootView, id);
      if (editPost == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      // The cast requires the root of popup_user_post to be a CardView.
      return new PopupUserPostBinding((CardView) rootView, buttonAddPost, buttonCancelPost,
          editPost, layoutButtons);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
