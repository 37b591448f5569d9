/*
 * Holds typed references to the chat screen's views, found under a CoordinatorLayout root. Both
 * inflate methods build the view tree from activity_chat and hand it to bind. bind resolves five
 * required descendants by id and either returns a complete binding or throws. The constructor is
 * private, so instances come only from bind, and every field is set there once.
 */
package app.selsabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.selsabex.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwipeRefreshLayout chatSwipeRefresh;

  @NonNull
  public final LinearLayout messageComposeLayout;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ListView messagesList;

  @NonNull
  public final Button sendButton;

  private ActivityChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout chatSwipeRefresh, @NonNull LinearLayout messageComposeLayout,
      @NonNull EditText messageInput, @NonNull ListView messagesList,
      @NonNull Button sendButton) {
    this.rootView = rootView;
    this.chatSwipeRefresh = chatSwipeRefresh;
    this.messageComposeLayout = messageComposeLayout;
    this.messageInput = messageInput;
    this.messagesList = messagesList;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root takes no layout parameters from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attaching was requested, so a given parent still
    // supplies layout parameters while the add below is done by hand. Passing true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order, so if both message_input and send_button are absent, the
    // exception names message_input, the earlier one.
    missingId: {
      id = R.id.chat_swipe_refresh;
      SwipeRefreshLayout chatSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (chatSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.message_compose_layout;
      LinearLayout messageComposeLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageComposeLayout == null) {
        break missingId;
      }

      id = R.id.message_input;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.messages_list;
      ListView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new ActivityChatBinding((CoordinatorLayout) rootView, chatSwipeRefresh,
          messageComposeLayout, messageInput, messagesList, sendButton);
    }
    // getResourceName turns the int id into a full resource name, for example one ending in
    // id/send_button, so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
