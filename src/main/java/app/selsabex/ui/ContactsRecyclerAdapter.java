/*
 * Shows User objects in item_contact rows with an icon chosen from the user's category. For the
 * received-requests list it adds Accept and Reject buttons that call the API held by the
 * AppContainer application object. A successful answer removes that user's row from the same list
 * the adapter reads; a failure shows the returned message as a toast. Tapping a row goes to the
 * optional OnContactClickListener, and updateUsersList replaces the list and redraws all rows.
 */
package app.selsabex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexAcceptFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexRejectFriendRequestResponseHandler;
import app.selsabex.model.User;

import java.util.ArrayList;

public class ContactsRecyclerAdapter extends RecyclerView.Adapter<ContactsRecyclerAdapter.ContactViewHolder> {

    private final Context context;
    private ArrayList<User> users;
    private final OnContactClickListener listener;
    private final int type;
    /**
     * Taken from the application context, so the Application object must be an AppContainer or the
     * constructor throws ClassCastException.
     */
    private final AppContainer appContainer;

    public interface OnContactClickListener {
        void onContactClick(User user);
    }

    public ContactsRecyclerAdapter(Context context, ArrayList<User> users, int type, OnContactClickListener listener) {
        this.context = context;
        this.users = users;
        this.type = type;
        this.listener = listener;
        this.appContainer = (AppContainer) context.getApplicationContext();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the stored context instead of the parent's, attached later by
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        User user = users.get(position);
        holder.nameTextView.setText(user.getNickname());
        holder.categoryTextView.setText(user.getCategoryName());
        // The description is set even when null or empty and its visibility is never changed,
        // unlike ContactsListAdapter, which hides an empty description.
        holder.descriptionTextView.setText(user.getDescription());

        // Establecer icono según categoría
        switch (user.getCategory()) {
            case MALE:
                holder.profileImageView.setImageResource(R.drawable.ic_marker_male);
                break;
            case FEMALE:
                holder.profileImageView.setImageResource(R.drawable.ic_marker_female);
                break;
            case COUPLE:
                holder.profileImageView.setImageResource(R.drawable.ic_marker_couple);
                break;
            case TRANS:
                holder.profileImageView.setImageResource(R.drawable.ic_marker_trans);
                break;
            default:
                holder.profileImageView.setImageResource(R.drawable.ic_marker_unknown);
                break;
        }

        // Mostrar botones según tipo de lista
        if (type == 2) { // Solicitudes recibidas
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.secondaryButton.setVisibility(View.VISIBLE);

            holder.primaryButton.setText(R.string.accept);
            holder.secondaryButton.setText(R.string.reject);

            // Configurar clics
            holder.primaryButton.setOnClickListener(v -> acceptFriendRequest(user, holder.getAdapterPosition()));
            holder.secondaryButton.setOnClickListener(v -> rejectFriendRequest(user, holder.getAdapterPosition()));
        } else {
            holder.primaryButton.setVisibility(View.GONE);
            holder.secondaryButton.setVisibility(View.GONE);
        }

        // Configurar clic en el item completo
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onContactClick(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return users != null ? users.size() : 0;
    }

    public void updateUsersList(ArrayList<User> newUsers) {
        // Keeps the given list itself, so later accept or reject successes remove entries from the
        // caller's list too.
        this.users = newUsers;
        notifyDataSetChanged();
    }

    private void acceptFriendRequest(User user, int position) {
        appContainer.api.acceptFriendRequest(user.getUserID(), new SelsaBexAcceptFriendRequestResponseHandler() {
            @Override
            public void onSuccess() {
                // Removes the user's row where it is now, since an earlier answer may have removed
                // a row above it since the click, then notifies only that item so the rows below
                // shift up.
                int index = users.indexOf(user);
                // indexOf compares with User.equals; -1 means the user is already gone, for
                // example when two taps on the same row both succeeded, and then nothing is
                // removed.
                if (index >= 0) {
                    users.remove(index);
                    notifyItemRemoved(index);
                }
            }

            // Failure leaves the list and row unchanged and shows the message.
            @Override
            public void onFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as acceptFriendRequest but calls rejectFriendRequest; a success likewise removes
     * the row, so accepted and rejected requests leave the list the same way.
     */
    private void rejectFriendRequest(User user, int position) {
        appContainer.api.rejectFriendRequest(user.getUserID(), new SelsaBexRejectFriendRequestResponseHandler() {
            @Override
            public void onSuccess() {
                int index = users.indexOf(user);
                if (index >= 0) {
                    users.remove(index);
                    notifyItemRemoved(index);
                }
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the row's views; Button extends TextView, so these fields fit the same item_contact
     * views that ContactsListAdapter reads as TextView.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImageView;
        TextView nameTextView;
        TextView categoryTextView;
        TextView descriptionTextView;
        Button primaryButton;
        Button secondaryButton;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImageView = itemView.findViewById(R.id.profileImageView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            categoryTextView = itemView.findViewById(R.id.categoryTextView);
            descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
            primaryButton = itemView.findViewById(R.id.primaryButton);
            secondaryButton = itemView.findViewById(R.id.secondaryButton);
        }
    }
}
