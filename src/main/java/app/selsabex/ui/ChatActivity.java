/*
 * Shows the message thread with one other user and lets the current user send messages to them.
 * The user is named by the "user_id" and "user_nickname" intent extras. Every load goes through
 * getUserMessages, which runs at start, on a pull-to-refresh and after each successful send. Its
 * callbacks build the MessageAdapter once and refill it after that. sendMessage keeps the send
 * button disabled until the server answers, so a second tap cannot start another send.
 */
package app.selsabex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexGetUserMessagesResponseHandler;
import app.selsabex.api.handlers.SelsaBexSendMessageResponseHandler;
import app.selsabex.model.Message;

import java.util.ArrayList;

public class ChatActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "GM-ChatActivity";

    private AppContainer appContainer;
    /**
     * Kept so the anonymous handler classes below can pass the activity as a Context, because
     * inside them this is the handler.
     */
    private final Activity thisActivity = this;

    private MessageAdapter mMessageAdapter;
    private ListView mListView;
    private EditText mMessageInput;
    private Button mSendButton;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private String mUserID;
    private String mUserNickname;
    /**
     * Signed-in user's id from the application container, handed to every MessageAdapter made
     * here.
     */
    private String mMyUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        appContainer = (AppContainer) getApplication();
        mMyUserID = appContainer.getMyUserId();

        Bundle extras = getIntent().getExtras();
        // With no extras there is no conversation partner, so the screen closes at once. The
        // return skips all view setup and the first load.
        if (extras == null) {
            Toast.makeText(this, "Informazioni utente mancanti", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mUserID = extras.getString("user_id");
        mUserNickname = extras.getString("user_nickname");

        // Both values are needed: the id for every API call and the nickname as the title.
        if (mUserID == null || mUserNickname == null) {
            Toast.makeText(this, "Informazioni utente mancanti", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Set activity title
        setTitle(mUserNickname);

        // Setup swipe refresh
        mSwipeRefreshLayout = findViewById(R.id.chat_swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Setup message list
        mListView = findViewById(R.id.messages_list);

        // Setup message input
        mMessageInput = findViewById(R.id.message_input);

        // Setup send button
        mSendButton = findViewById(R.id.send_button);
        // The text is trimmed first, so input of only spaces sends nothing, and the trimmed text
        // is what gets sent.
        mSendButton.setOnClickListener(v -> {
            String message = mMessageInput.getText().toString().trim();
            if (!message.isEmpty()) {
                sendMessage(message);
            }
        });

        // Load messages
        getUserMessages();
    }

    @Override
    public void onRefresh() {
        getUserMessages();
    }

    /**
     * Fetches the whole thread with mUserID. View changes in the callbacks go through
     * runOnUiThread, which runs them on the main thread where views must be touched.
     */
    private void getUserMessages() {
        appContainer.api.getUserMessages(mUserID, new SelsaBexGetUserMessagesResponseHandler() {
            @Override
            public void onSuccess() {
                Log.v(TAG, "getUserMessages: onSuccess");
            }

            @Override
            public void onFailure() {
                Log.v(TAG, "getUserMessages: onFailure");
                runOnUiThread(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(thisActivity, "Impossibile caricare i messaggi. Riprova più tardi.", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onUserMessagesReceived(final ArrayList<Message> messages) {
                Log.v(TAG, "getUserMessages: onUserMessagesReceived");
                runOnUiThread(() -> {
                    // The first result creates and attaches the adapter, and later results refill
                    // that same adapter in place.
                    if (mMessageAdapter == null) {
                        // First time load - create adapter with messages
                        mMessageAdapter = new MessageAdapter(thisActivity, messages, mMyUserID);
                        mListView.setAdapter(mMessageAdapter);
                    } else {
                        // Refresh - update adapter with new messages
                        mMessageAdapter.updateMessages(messages);
                        mMessageAdapter.notifyDataSetChanged();
                    }
                    // Scroll to bottom to show latest messages
                    mListView.setSelection(mMessageAdapter.getCount() - 1);
                    mSwipeRefreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onUserMessagesUnavailable() {
                Log.v(TAG, "getUserMessages: onUserMessagesUnavailable");
                runOnUiThread(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(thisActivity, "Nessun messaggio disponibile.", Toast.LENGTH_SHORT).show();
                    // An empty adapter is attached only when none exists yet, so a later
                    // onUserMessagesReceived takes the refill path. A thread already on screen is
                    // left as it is.
                    if (mMessageAdapter == null) {
                        // Initialize empty adapter
                        mMessageAdapter = new MessageAdapter(thisActivity, new ArrayList<>(), mMyUserID);
                        mListView.setAdapter(mMessageAdapter);
                    }
                });
            }
        });
    }

    /**
     * The button is disabled before the request and re-enabled in both outcomes.
     */
    private void sendMessage(String messageText) {
        // Disable send button while the message is being sent
        mSendButton.setEnabled(false);

        appContainer.api.sendMessage(mUserID, messageText, new SelsaBexSendMessageResponseHandler() {
            @Override
            public void onSuccess() {
                Log.v(TAG, "sendMessage: onSuccess");
                // On success the input is emptied and the thread is reloaded, so the sent message
                // appears through the normal load path. On failure the typed text is kept for
                // another try.
                runOnUiThread(() -> {
                    // Clear input field
                    mMessageInput.setText("");
                    mSendButton.setEnabled(true);

                    // Refresh messages to show the sent message
                    getUserMessages();
                });
            }

            @Override
            public void onFailure() {
                Log.v(TAG, "sendMessage: onFailure");
                runOnUiThread(() -> {
                    Toast.makeText(thisActivity, "Impossibile inviare il messaggio. Riprova più tardi.", Toast.LENGTH_SHORT).show();
                    mSendButton.setEnabled(true);
                });
            }
        });
    }
}
