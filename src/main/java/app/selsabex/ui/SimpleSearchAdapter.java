/*
 * Shows contacts in a RecyclerView as name, category and an optional description, and sends a
 * tapped contact to a caller-supplied listener. The adapter reads straight from the list it was
 * given, so the item count and bound rows follow that list's current contents.
 */
package app.selsabex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.selsabex.R;
import app.selsabex.model.Contact;

import java.util.ArrayList;

public class SimpleSearchAdapter extends RecyclerView.Adapter<SimpleSearchAdapter.ViewHolder> {
    private final Context context;
    /**
     * Stored by reference, not copied; changes the caller makes to this list become visible once
     * the RecyclerView rebinds.
     */
    private final ArrayList<Contact> contacts;
    private final OnUserClickListener clickListener;

    public interface OnUserClickListener {
        void onUserClick(Contact contact);
    }

    public SimpleSearchAdapter(Context context, ArrayList<Contact> contacts, OnUserClickListener clickListener) {
        this.context = context;
        this.contacts = contacts;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_simple_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The contact is captured here, so a click reports the contact bound at this point, even
        // if the list changes later without a rebind.
        Contact contact = contacts.get(position);

        // Set name
        holder.nameTextView.setText(contact.getDisplayName());

        // Set category
        holder.categoryTextView.setText(contact.getCategoryName());

        // Set description
        if (contact.getDescription() != null && !contact.getDescription().isEmpty()) {
            // A null or empty description hides the view; recycled rows get their visibility reset
            // in both branches, so an old description never remains.
            holder.descriptionTextView.setText(contact.getDescription());
            holder.descriptionTextView.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionTextView.setVisibility(View.GONE);
        }

        // Set click listener
        holder.itemView.setOnClickListener(v -> {
            // A null listener is allowed; clicks are then ignored.
            if (clickListener != null) {
                clickListener.onUserClick(contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Finds the three text views once per inflated row, so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView categoryTextView;
        TextView descriptionTextView;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            categoryTextView = itemView.findViewById(R.id.categoryTextView);
            descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
        }
    }
}
