/*
 * Hosts one typed contacts list. newInstance stores the list type in the arguments and a copy of
 * the contacts in a field. onViewCreated builds a ContactsListAdapter over that list, attaches it
 * to the RecyclerView and calls updateUI, which shows the empty view when there is nothing to
 * list. The action listener comes from the context in onAttach, which runs before onViewCreated,
 * and is handed to every adapter the fragment builds. updateContacts swaps in a new list and a new
 * adapter once the view exists.
 */
package app.selsabex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.selsabex.R;
import app.selsabex.model.Contact;

import java.util.ArrayList;

/**
 * Fragmento que muestra la lista de contactos según su tipo
 */
public class ContactsListFragment extends Fragment {
    // Constantes para los tipos de listas
    public static final int TYPE_FRIENDS = 0;
    /**
     * These values are matched in ContactsListAdapter.configureButtons, and
     * ContactsRecyclerAdapter tests for 2 directly, so changing them changes which buttons appear.
     */
    public static final int TYPE_SENT_REQUESTS = 1;
    public static final int TYPE_RECEIVED_REQUESTS = 2;
    public static final int TYPE_BLOCKED = 3;
    
    // Argumentos para el fragmento
    private static final String ARG_TYPE = "type";
    private static final String ARG_CONTACTS = "contacts";
    
    private ContactsListAdapter adapter;
    private TextView emptyView;
    private ProgressBar progressBar;
    
    private int type;
    private ArrayList<Contact> contacts;
    private ContactActionListener actionListener;
    
    public static ContactsListFragment newInstance(ArrayList<Contact> contacts, int type) {
        ContactsListFragment fragment = new ContactsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        // Copies the caller's list, so later changes to it do not reach this fragment; null
        // becomes an empty list.
        fragment.contacts = contacts != null ? new ArrayList<>(contacts) : new ArrayList<>();
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
        }
        
        // contacts is null when the fragment was created without newInstance, for example when the
        // system recreates it, so an empty list keeps the adapter and updateUI working.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        
        // Intentar obtener el listener de la actividad que contiene el fragmento
        if (context instanceof ContactActionListener) {
            actionListener = (ContactActionListener) context;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_list, container, false);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        progressBar = view.findViewById(R.id.progressBar);
        
        // The adapter also adopts this context as its listener if it implements
        // ContactActionListener; the call below then sets the same or the onAttach listener.
        adapter = new ContactsListAdapter(getContext(), contacts, type);
        
        // Establecer el listener de acciones si lo tenemos
        if (actionListener != null) {
            adapter.setActionListener(actionListener);
        }
        
        recyclerView.setAdapter(adapter);
        
        // Mostrar el estado vacío si no hay contactos
        updateUI();
    }
    
    private void updateUI() {
        // The progress bar is hidden in both branches; only the empty view depends on whether
        // contacts has entries.
        if (contacts != null && !contacts.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Refrescar la lista cada vez que el fragmento se hace visible
        if (adapter != null) {
            // Rebinds all rows from the current list, so changes made to it while the fragment was
            // paused show up; adapter is null before onViewCreated, hence the check.
            adapter.notifyDataSetChanged();
            updateUI();
        }
    }
    
    public void updateContacts(ArrayList<Contact> newContacts) {
        // Keeps the caller's list itself, unlike newInstance, which copies it.
        this.contacts = newContacts != null ? newContacts : new ArrayList<>();
        // Before onViewCreated there is no adapter, so only the field changes and onViewCreated
        // later builds the adapter from it.
        if (adapter != null) {
            // Crear un nuevo adaptador con la lista actualizada
            adapter = new ContactsListAdapter(getContext(), contacts, type);
            if (actionListener != null) {
                adapter.setActionListener(actionListener);
            }
            if (getView() != null) {
                RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter);
                }
            }
            updateUI();
        }
    }
}
