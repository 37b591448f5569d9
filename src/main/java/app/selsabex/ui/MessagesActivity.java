package app.selsabex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexGetAllMessagesResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserByIdResponseHandler;
import app.selsabex.model.Message;
import app.selsabex.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * MessagesActivity
 * Activity che mostra l'elenco dei contatti con cui l'utente ha avuto conversazioni.
 *
 * Caratteristiche:
 * 1. Carica tutti i messaggi presenti nel sistema
 * 2. Identifica i contatti univoci con cui l'utente ha avuto conversazioni
 * 3. Per ogni contatto mostra l'ultimo messaggio scambiato
 * 4. Permette di avviare una nuova chat cliccando sul contatto
 */
public class MessagesActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    // TAG per i log
    private static final String TAG = "GM-MessagesActivity";

    // Elementi UI
    private SwipeRefreshLayout mSwipeRefreshLayout;  // Layout per refresh
    /**
     * The adapter is built on mContactsWithMessages itself, so onItemClick positions index that
     * list directly.
     */
    private ListView mListView;                      // Lista dei contatti
    private ContactsWithMessagesAdapter mAdapter;     // Adapter per gestire la lista

    // Riferimento al container che gestisce lo stato globale dell'app
    private AppContainer appContainer;

    // Riferimento a questa activity per uso con Toast e altri elementi che necessitano del contesto
    private final Activity thisActivity = this;

    // Lista dei contatti con messaggi
    private List<User> mContactsWithMessages = new ArrayList<>();

    /**
     * onCreate()
     * Chiamato quando l'activity viene creata per la prima volta.
     *
     * Inizializza l'interfaccia utente e imposta listener
     * Carica i contatti con cui l'utente ha discusso
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        // Salva riferimento al file globale dell'applicazione
        appContainer = (AppContainer) getApplication();

        // Imposta il layout dell'activity
        setContentView(R.layout.activity_messages);

        // Imposta il titolo dell'activity
        setTitle("Messaggi");

        // Ottieni riferimenti agli elementi UI
        mSwipeRefreshLayout = findViewById(R.id.messagesSwipe);   // Layout per swipe-to-refresh
        // The ListView is found by the platform id android.R.id.list, so the layout must declare
        // it with that id.
        mListView = findViewById(android.R.id.list);              // ListView per i contatti

        // Imposta listener per il refresh (pull-to-refresh)
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Imposta listener per i click sulla lista
        mListView.setOnItemClickListener(this);

        // Crea e collega l'adapter personalizzato per la lista contatti
        mAdapter = new ContactsWithMessagesAdapter(this, mContactsWithMessages);
        mListView.setAdapter(mAdapter);

        // Carica i contatti con messaggi
        getAllMessages();
    }

    /**
     * onResume()
     * Chiamato quando l'activity torna in foreground.
     * Aggiorna la lista dei contatti per mostrare nuovi messaggi eventualmente ricevuti.
     */
    @Override
    protected void onResume() {
        // On first start this follows the load started in onCreate, so two loads run; each
        // completed load clears and refills the list, so the last one to finish decides what is
        // shown.
        super.onResume();
        Log.v(TAG, "onResume");

        // Ricarica i messaggi per aggiornare la lista
        refreshMessages();
    }

    /**
     * onRefresh()
     * Chiamato quando l'utente effettua un gesto di pull-to-refresh.
     * Attiva il ricaricamento dei dati.
     */
    @Override
    public void onRefresh() {
        Log.v(TAG, "onRefresh");

        // Ricarica i messaggi
        refreshMessages();
    }

    /**
     * onItemClick()
     * Chiamato quando l'utente clicca su un contatto nella lista.
     * Apre l'activity di chat con quel contatto.
     *
     * @param parent L'AdapterView cliccata
     * @param view La vista all'interno dell'AdapterView che è stata cliccata
     * @param position La posizione della vista nell'adapter
     * @param id L'ID di riga dell'elemento cliccato
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ottieni l'utente corrispondente alla posizione cliccata
        User user = mContactsWithMessages.get(position);

        // Crea un nuovo Intent per aprire la ChatActivity
        Intent intent = new Intent(this, ChatActivity.class);

        // Passa l'ID e il nickname dell'utente come extra
        intent.putExtra("user_id", user.getID());
        intent.putExtra("user_nickname", user.getNickname());

        // Avvia l'activity di chat
        startActivity(intent);
    }

    /**
     * refreshMessages()
     * Avvia il ricaricamento dei messaggi e mostra l'indicatore di refresh.
     */
    private void refreshMessages() {
        Log.v(TAG, "refreshMessages");

        // Mostra l'indicatore di caricamento
        mSwipeRefreshLayout.setRefreshing(true);

        // Ricarica i messaggi
        getAllMessages();
    }

    /**
     * getAllMessages()
     * Recupera tutti i messaggi del sistema dal server.
     *
     * Effettua una chiamata API per ottenere tutti i messaggi
     * Identifica i contatti univoci con cui l'utente ha discusso
     * Per ogni contatto, trova l'ultimo messaggio scambiato
     */
    private void getAllMessages() {
        Log.v(TAG, "getAllMessages");

        // Chiamata API per ottenere tutti i messaggi
        appContainer.api.getAllMessages(new SelsaBexGetAllMessagesResponseHandler() {
            @Override
            public void onSuccess() {
                // The data arrives through onAllMessagesReceived or onAllMessagesUnavailable, so
                // this only logs.
                Log.v(TAG, "getAllMessages: onSuccess");
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "getAllMessages: onFailure");
                // Handler callbacks may arrive off the main thread, so every view change is posted
                // with runOnUiThread.
                runOnUiThread(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Mostra il toast sul thread UI
                    Toast.makeText(thisActivity,
                            "Impossibile caricare i messaggi. Riprova più tardi.",
                            Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onAllMessagesReceived(ArrayList<Message> messages) {
                Log.v(TAG, "getAllMessages: onAllMessagesReceived - " + messages.size() + " messaggi ricevuti");

                // Se non ci sono messaggi, mostra un toast e esci
                if (messages.isEmpty()) {
                    // An empty result clears contacts left from an earlier load, so no stale rows
                    // remain.
                    runOnUiThread(() -> {
                        mContactsWithMessages.clear();
                        mAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(thisActivity, "Nessun messaggio disponibile.",
                                Toast.LENGTH_SHORT).show();
                    });
                    return;
                }

                // Identifica i contatti con cui l'utente ha discusso e l'ultimo messaggio scambiato
                Map<String, Message> lastMessageMap = new HashMap<>();
                // Every ID added here is also a key in lastMessageMap, since a contact's first
                // message is always stored.
                Set<String> contactIds = new HashSet<>();

                // Ottieni l'ID dell'utente corrente dal container globale
                String currentUserId = appContainer.getMyUserId();
                Log.d(TAG, "Il mio user ID: " + currentUserId);

                // Per ogni messaggio, identifica il contatto con cui è stato scambiato
                for (Message message : messages) {
                    // Determina l'ID dell'interlocutore (non l'utente corrente)
                    String otherUserId;
                    // The contact is whoever is not the current user. If getMyUserId() returns
                    // null, equals is false and the sender is taken; a message sent to oneself
                    // makes the current user a contact.
                    if (message.getSenderID().equals(currentUserId)) {
                        otherUserId = message.getReceiverID();
                    } else {
                        otherUserId = message.getSenderID();
                    }

                    // Aggiungi l'interlocutore alla lista dei contatti
                    contactIds.add(otherUserId);

                    // Aggiorna l'ultimo messaggio scambiato con questo interlocutore
                    if (!lastMessageMap.containsKey(otherUserId) ||
                            isMessageMoreRecent(message, lastMessageMap.get(otherUserId))) {
                        // On equal timestamps isMessageMoreRecent returns false, so the first
                        // message seen for a contact is kept.
                        lastMessageMap.put(otherUserId, message);
                    }
                }

                Log.d(TAG, "Trovati " + contactIds.size() + " utenti unici con cui ho scambiato messaggi");

                // Recupera i dati degli utenti da API per recuperare il nickname
                loadUsersFromAPI(contactIds, lastMessageMap);
            }

            @Override
            public void onAllMessagesUnavailable() {
                Log.v(TAG, "getAllMessages: onAllMessagesUnavailable");

                // Esegui su UI thread
                runOnUiThread(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mContactsWithMessages.clear();
                    mAdapter.notifyDataSetChanged();
                    // Usa thisActivity come contesto
                    Toast.makeText(thisActivity, "Nessun messaggio disponibile.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * loadUsersFromAPI()
     * Recupera i dati dettagliati degli utenti da API, incluso il nickname.
     *
     * @param contactIds Set di ID degli utenti con cui l'utente ha avuto conversazioni
     * @param lastMessageMap Mappa dell'ultimo messaggio scambiato con ciascun utente
     */
    private void loadUsersFromAPI(Set<String> contactIds, Map<String, Message> lastMessageMap) {
        // One getUserById request is sent per contact, all at once; the UI is updated a single
        // time, when the last reply of any kind arrives.
        Log.v(TAG, "loadUsersFromAPI: Caricamento di " + contactIds.size() + " utenti");

        // Se non ci sono contatti, aggiorna l'UI e termina
        if (contactIds.isEmpty()) {
            // With no contacts the UI is still updated, which empties the list and stops the
            // refresh indicator.
            updateUIWithLoadedUsers(new ArrayList<>(), lastMessageMap);
            return;
        }

        // Lista per memorizzare gli utenti caricati
        List<User> loadedUsers = new ArrayList<>();
        // Contatore per tenere traccia delle chiamate API completate
        AtomicInteger pendingRequests = new AtomicInteger(contactIds.size());

        // Per ogni ID di contatto, effettua una chiamata API per recuperare i dettagli
        for (String userId : contactIds) {
            Log.d(TAG, "loadUsersFromAPI: Richiesta dati per user ID: " + userId);

            // pendingRequests starts at the number of contacts. Each of onFailure, onUserReceived
            // and onUserUnavailable must decrement it exactly once, or the UI update runs early or
            // never; onSuccess does not count.
            appContainer.api.getUserById(userId, new SelsaBexGetUserByIdResponseHandler() {
                @Override
                public void onSuccess() {
                    Log.v(TAG, "loadUsersFromAPI: getUserByID onSuccess per user " + userId);
                }

                @Override
                public void onFailure() {
                    // A user whose lookup fails is left out, like an unavailable one; the list
                    // shows only contacts whose data arrived.
                    Log.e(TAG, "loadUsersFromAPI: getUserByID onFailure per user " + userId);

                    // Decrementa il contatore e verifica se abbiamo completato tutte le richieste
                    if (pendingRequests.decrementAndGet() == 0) {
                        Log.d(TAG, "loadUsersFromAPI: Tutte le richieste completate (con alcuni fallimenti)");
                        updateUIWithLoadedUsers(loadedUsers, lastMessageMap);
                    }
                }

                @Override
                public void onUserReceived(User user) {
                    Log.v(TAG, "loadUsersFromAPI: onUserReceived per user " + user.getID() + " (" + user.getNickname() + ")");

                    // Aggiungi l'utente alla lista
                    synchronized (loadedUsers) { // Sincronizza per thread-safety
                        // Replies may come back on different threads, so additions lock the list
                        // itself.
                        loadedUsers.add(user);
                    }

                    // Decrementa il contatore e verifica se abbiamo completato tutte le richieste
                    if (pendingRequests.decrementAndGet() == 0) {
                        Log.d(TAG, "loadUsersFromAPI: Tutte le richieste completate con successo");
                        updateUIWithLoadedUsers(loadedUsers, lastMessageMap);
                    }
                }

                @Override
                public void onUserUnavailable() {
                    Log.w(TAG, "loadUsersFromAPI: onUserUnavailable per user " + userId);

                    // L'utente non disponibile non viene aggiunto alla lista

                    // Decrementa il contatore e verifica se abbiamo completato tutte le richieste
                    if (pendingRequests.decrementAndGet() == 0) {
                        Log.d(TAG, "loadUsersFromAPI: Tutte le richieste completate (alcuni utenti non disponibili)");
                        updateUIWithLoadedUsers(loadedUsers, lastMessageMap);
                    }
                }
            });
        }
    }

    /**
     * updateUIWithLoadedUsers()
     * Aggiorna l'interfaccia utente con la lista degli utenti caricati.
     *
     * @param users Lista degli utenti con cui l'utente ha avuto conversazioni
     * @param lastMessageMap Mappa dell'ultimo messaggio scambiato con ciascun utente
     */
    private void updateUIWithLoadedUsers(List<User> users, Map<String, Message> lastMessageMap) {
        Log.v(TAG, "updateUIWithLoadedUsers: Aggiornamento UI con " + users.size() + " utenti");

        runOnUiThread(() -> {
            // Aggiorna la lista dei contatti
            mContactsWithMessages.clear();
            // Users are in reply-arrival order here; the sort below reorders them.
            mContactsWithMessages.addAll(users);

            // Ordina la lista in base all'ultimo messaggio
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // List.sort needs API 24 (N); on older devices contacts stay in the order their
                // replies arrived.
                mContactsWithMessages.sort((user1, user2) -> {
                    // The lookup uses the ID returned by getUserById, which must equal the sender
                    // or receiver ID used as the map key.
                    Message msg1 = lastMessageMap.get(user1.getID());
                    Message msg2 = lastMessageMap.get(user2.getID());

                    // Contacts with no entry in lastMessageMap go to the end. Otherwise timestamps
                    // compare as strings, newest first; in the "yyyy-MM-dd HH:mm:ss" form every
                    // field has a fixed width from year down to second, so string order matches
                    // time order.
                    if (msg1 == null && msg2 == null) return 0;
                    if (msg1 == null) return 1;
                    if (msg2 == null) return -1;

                    // Ordina dal più recente al meno recente
                    return msg2.getTimestamp().compareTo(msg1.getTimestamp());
                });
            }

            // Aggiorna la mappa nell'adapter
            mAdapter.setLastMessageMap(lastMessageMap);

            // Notifica al list view che i dati sono cambiati
            mAdapter.notifyDataSetChanged();

            // Nascondi l'indicatore di caricamento
            mSwipeRefreshLayout.setRefreshing(false);

            // Log per debugging
            Log.d(TAG, "UI aggiornata con successo. Lista contiene " + mContactsWithMessages.size() + " contatti");

            // Se non ci sono contatti, mostra un messaggio
            if (users.isEmpty()) {
                // This also shows when there were messages but every user lookup failed or was
                // unavailable.
                Toast.makeText(thisActivity, "Nessun contatto trovato con messaggi.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * isMessageMoreRecent()
     * Determina se un messaggio è più recente di un altro.
     *
     * @param message Il messaggio da controllare
     * @param existingMessage Il messaggio esistente da confrontare
     * @return true se message è più recente di existingMessage, false altrimenti
     */
    private boolean isMessageMoreRecent(Message message, Message existingMessage) {
        // A null candidate never wins, and any candidate beats a null existing message.
        if (message == null) return false;
        if (existingMessage == null) return true;

        try {
            // Formato atteso del timestamp
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // A new formatter per call means none is shared between calls. The pattern stops at
            // seconds, so two messages in the same second compare as equal.
            Date messageDate = dateFormat.parse(message.getTimestamp());
            Date existingMessageDate = dateFormat.parse(existingMessage.getTimestamp());

            if (messageDate != null && existingMessageDate != null) {
                return messageDate.after(existingMessageDate);
            }
        } catch (ParseException e) {
            // After a parse error the plain string comparison below decides.
            Log.e(TAG, "Errore nel parsing della data: " + e.getMessage());
        }

        // Metodo alternativo: in caso di problemi con il parsing delle date,
        // confronta le stringhe di timestamp (funziona solo se il format è standardizzato)
        return message.getTimestamp().compareTo(existingMessage.getTimestamp()) > 0;
    }

}
