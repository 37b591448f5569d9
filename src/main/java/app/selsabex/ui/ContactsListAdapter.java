/*
 * Binds a list of Contact objects to item_contact rows in a RecyclerView. Each row shows the name,
 * an optional description and the category, plus one or two action buttons chosen by the list type
 * fixed at construction. Every button and row click except Chat goes to a ContactActionListener.
 * That listener is taken from the context when the context implements the interface, or set later
 * with setActionListener. Clicks read the listener field at the moment they happen, so a listener
 * set after rows are bound still receives them. The contact list is held by reference, so its
 * owner must notify the adapter after changing it.
 */
package app.selsabex.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.selsabex.R;
import app.selsabex.model.Contact;

import java.util.ArrayList;

/**
 * Adaptador para mostrar la lista de contactos del usuario
 */
public class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ViewHolder> {
    /**
     * Kept for starting ChatActivity from the Chat button of friend rows.
     */
    private final Context context;
    /**
     * Same list object the caller passed; getItemCount and onBindViewHolder read it directly, so
     * there is no copy to keep in step.
     */
    private final ArrayList<Contact> contacts;
    /**
     * One of the ContactsListFragment TYPE_ constants; it is the same for every row, so all rows
     * get the same button set.
     */
    private final int type;
    /**
     * May stay null; every listener call below checks for null first, so clicks then do nothing.
     */
    private ContactActionListener actionListener;
    
    public ContactsListAdapter(Context context, ArrayList<Contact> contacts, int type) {
        this.context = context;
        this.contacts = contacts;
        this.type = type;
        
        // Si el contexto implementa la interfaz, asignarla
        if (context instanceof ContactActionListener) {
            this.actionListener = (ContactActionListener) context;
        }
    }
    
    /**
     * Establecer el listener de acciones (alternativa al constructor)
     */
    public void setActionListener(ContactActionListener listener) {
        // Replaces any listener taken from the context; rows already bound use the new one, since
        // their lambdas read this field on each click.
        this.actionListener = listener;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached (false), because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_contact, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The Contact is captured by the click lambdas below, so each click acts on the contact
        // bound at that moment; rebinding a recycled holder replaces those listeners.
        Contact contact = contacts.get(position);
        
        // Configurar información básica del contacto
        holder.nameTextView.setText(contact.getDisplayName());
        
        // Configurar descripción opcional
        if (contact.getDescription() != null && !contact.getDescription().isEmpty()) {
            holder.descriptionTextView.setText(contact.getDescription());
            holder.descriptionTextView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so rows without a description take no space; the VISIBLE
            // call in the other branch undoes this on recycled holders.
            holder.descriptionTextView.setVisibility(View.GONE);
        }
        
        // Configurar categoría
        holder.categoryTextView.setText(contact.getCategoryName());
        
        // Configurar el click en el contacto
        holder.itemView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onContactClicked(contact);
            }
        });
        
        // Configurar botones según el tipo de lista
        configureButtons(holder, contact);
    }
    
    /**
     * Sets text, visibility and click handler of the buttons on every bind, because holders are
     * reused across rows and would otherwise keep the previous row's state. The sent-requests and
     * blocked cases hide the secondary button without touching its text or listener.
     */
    private void configureButtons(ViewHolder holder, Contact contact) {
        // Configurar botones según el tipo de lista
        switch (type) {
            case ContactsListFragment.TYPE_FRIENDS:
                // Lista de amigos: botones Chat y Eliminar amistad
                holder.primaryButton.setText(R.string.btn_chat);
                holder.secondaryButton.setText(R.string.btn_remove_friend);
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                
                holder.primaryButton.setOnClickListener(v -> {
                    // Abrir directamente ChatActivity en lugar de usar el listener
                    android.content.Intent intent = new android.content.Intent(context, ChatActivity.class);
                    // This button ignores actionListener and always opens the chat with this
                    // friend, so Chat works even when no listener is set.
                    intent.putExtra("user_id", contact.getId());
                    intent.putExtra("user_nickname", contact.getDisplayName());
                    context.startActivity(intent);
                });
                
                // Removal only goes through the listener; the row stays until the owner changes
                // the list and notifies the adapter.
                holder.secondaryButton.setOnClickListener(v -> {
                    if (actionListener != null) {
                        actionListener.onRemoveFriend(contact);
                    }
                });
                break;
                
            case ContactsListFragment.TYPE_SENT_REQUESTS:
                // Solicitudes enviadas: botones Cancelar
                holder.primaryButton.setText(R.string.btn_cancel_request);
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.GONE);
                
                holder.primaryButton.setOnClickListener(v -> {
                    if (actionListener != null) {
                        actionListener.onCancelFriendRequest(contact);
                    }
                });
                break;
                
            case ContactsListFragment.TYPE_RECEIVED_REQUESTS:
                // Solicitudes recibidas: botones Aceptar y Rechazar
                holder.primaryButton.setText(R.string.btn_accept);
                holder.secondaryButton.setText(R.string.btn_reject);
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                
                holder.primaryButton.setOnClickListener(v -> {
                    if (actionListener != null) {
                        actionListener.onAcceptFriendRequest(contact);
                    }
                });
                
                holder.secondaryButton.setOnClickListener(v -> {
                    if (actionListener != null) {
                        actionListener.onRejectFriendRequest(contact);
                    }
                });
                break;
                
            case ContactsListFragment.TYPE_BLOCKED:
                // Usuarios bloqueados: botón Desbloquear
                holder.primaryButton.setText(R.string.btn_unblock);
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.GONE);
                
                holder.primaryButton.setOnClickListener(v -> {
                    if (actionListener != null) {
                        actionListener.onUnblockUser(contact);
                    }
                });
                break;
        }
    }
    
    @Override
    public int getItemCount() {
        return contacts.size();
    }
    
    /**
     * Looks up the five item_contact views once per inflated row, so binding does not search the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView descriptionTextView;
        TextView categoryTextView;
        TextView primaryButton;
        TextView secondaryButton;
        
        ViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            descriptionTextView = itemView.findViewById(R.id.descriptionTextView);
            categoryTextView = itemView.findViewById(R.id.categoryTextView);
            primaryButton = itemView.findViewById(R.id.primaryButton);
            secondaryButton = itemView.findViewById(R.id.secondaryButton);
        }
    }
}
