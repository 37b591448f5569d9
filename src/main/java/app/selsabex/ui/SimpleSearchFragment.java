/*
 * Runs a user search on every text change and shows the replies in a list. onViewCreated binds the
 * views and hooks up the text watcher; each change goes through search, which records the query in
 * currentQuery and asks the API. A reply is shown only if its query is still the current one and
 * the fragment is still attached. showResults refills the one results list the adapter holds and
 * sets the spinner and the empty message.
 */
package app.selsabex.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexSearchUsersResponseHandler;
import app.selsabex.model.Contact;

import java.util.ArrayList;

/**
 * Search tab of the contacts screen: finds users by nickname as the text changes. A tap on a
 * result goes to the host's ContactActionListener, which opens the user.
 */
public class SimpleSearchFragment extends Fragment {
    private static final String TAG = "GM-SimpleSearchFragment";

    /**
     * The adapter gets this same list, so showResults changes it in place and then notifies the
     * adapter instead of handing over a new list.
     */
    private final ArrayList<Contact> results = new ArrayList<>();
    private SimpleSearchAdapter adapter;
    private TextView emptyView;
    private ProgressBar progressBar;
    private ContactActionListener actionListener;
    private String currentQuery = "";

    public static SimpleSearchFragment newInstance() {
        return new SimpleSearchFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When the host does not implement ContactActionListener, the field stays null and taps on
        // results do nothing.
        if (context instanceof ContactActionListener) {
            actionListener = (ContactActionListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText searchEditText = view.findViewById(R.id.searchEditText);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        progressBar = view.findViewById(R.id.progressBar);

        adapter = new SimpleSearchAdapter(getContext(), results, contact -> {
            if (actionListener != null) {
                actionListener.onContactClicked(contact);
            }
        });
        recyclerView.setAdapter(adapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a query of only spaces counts as empty and sends nothing; "bob "
                // and "bob" both ask for bob.
                search(s.toString().trim());
            }
        });
    }

    /**
     * An empty query asks nothing and clears the list. A reply to an older query is dropped.
     */
    private void search(String query) {
        currentQuery = query;
        AppContainer appContainer = (AppContainer) requireActivity().getApplication();
        // api is null before the launcher has built it; the list is then just cleared, with
        // searched false so the empty message stays hidden.
        if (query.isEmpty() || appContainer.api == null) {
            showResults(new ArrayList<>(), false);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        appContainer.api.searchUsers(query, new SelsaBexSearchUsersResponseHandler() {
            @Override
            public void onSuccess(ArrayList<Contact> found) {
                // Example: typing "an" then "ann" sends two requests; if the "an" reply comes
                // last, currentQuery is "ann" and that reply is dropped. isAdded keeps a late
                // reply off the views of a detached fragment.
                if (query.equals(currentQuery) && isAdded()) {
                    showResults(found, true);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.w(TAG, "search: " + error);
                if (query.equals(currentQuery) && isAdded()) {
                    // A failed search looks like one with no matches: the empty message shows.
                    showResults(new ArrayList<>(), true);
                }
            }
        });
    }

    private void showResults(ArrayList<Contact> found, boolean searched) {
        results.clear();
        results.addAll(found);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(searched && results.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
