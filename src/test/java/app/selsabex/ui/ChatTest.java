/*
 * Drives the conversations list and the chat screen with the signed-in app user and a second
 * backend user who writes first. Before each test TestScreens.signIn sets up the app's user, then
 * Bob is created with a unique nickname and sends one message, and setup waits for onSuccess so
 * each screen starts with exactly one conversation holding one message. The screens load data
 * asynchronously, so tests poll their list adapters with TestBackend.await. The sending test then
 * checks from Bob's side that the message reached the backend under the app user's id.
 */
package app.selsabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.selsabex.R;
import app.selsabex.Recorder;
import app.selsabex.TestBackend;
import app.selsabex.TestScreens;
import app.selsabex.api.SelsaBexAPI;
import app.selsabex.api.handlers.SelsaBexGetUserMessagesResponseHandler;
import app.selsabex.api.handlers.SelsaBexSendMessageResponseHandler;
import app.selsabex.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The conversations list and the chat with one user. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Set before each test: the app user's id, Bob's nickname and Bob's client.
     */
    private String me;
    private String bob;
    private SelsaBexAPI bobApi;

    @Before
    public void bobWritesToMe() throws Exception {
        TestScreens.signIn();
        me = TestScreens.app().getMyUserId();
        bob = TestBackend.unique("Bob");
        bobApi = TestBackend.newUser(bob);
        Recorder sent = new Recorder();
        // Setup blocks until the send finishes, so the screens the tests open find the message
        // already stored.
        bobApi.sendMessage(me, "hello from bob", sent.as(SelsaBexSendMessageResponseHandler.class));
        assertTrue(sent.await("onSuccess", "onFailure").called("onSuccess"));
    }

    private static String text(ListView list, int row, int viewId) {
        // Builds the row view through the adapter, so its text can be read whether or not the row
        // is laid out on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(viewId)).getText().toString();
    }

    @Test
    public void conversationListOpensTheChat() throws Exception {
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        ListView list = messages.findViewById(android.R.id.list);
        // Waits for the one conversation made in setup to load.
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(bob, text(list, 0, R.id.user_name));
        assertEquals("hello from bob", text(list, 0, R.id.last_message));

        // Clicking the first row must start the chat with Bob's id and nickname as extras.
        list.performItemClick(null, 0, 0);
        Intent chat = TestScreens.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(TestBackend.idOf(bobApi), chat.getStringExtra("user_id"));
        assertEquals(bob, chat.getStringExtra("user_nickname"));
    }

    /**
     * Starts the chat with the same two extras the conversations list puts in its intent.
     */
    private ChatActivity openChat() {
        Intent intent = new Intent(TestScreens.app(), ChatActivity.class)
                .putExtra("user_id", TestBackend.idOf(bobApi)).putExtra("user_nickname", bob);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void chatShowsTheMessagesAndSendsOne() throws Exception {
        ChatActivity chat = openChat();
        // The title is the nickname from the intent.
        assertEquals(bob, chat.getTitle().toString());
        ListView list = chat.findViewById(R.id.messages_list);
        // The adapter may not be set until the messages load, hence the null check.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("hello from bob", text(list, 0, R.id.text_message));

        ((EditText) chat.findViewById(R.id.message_input)).setText("  hi bob  ");
        // The padded input is sent trimmed, and the field is cleared once the send succeeds.
        chat.findViewById(R.id.send_button).performClick();
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("hi bob", text(list, 1, R.id.text_message));
        assertEquals("", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());

        Recorder received = new Recorder();
        bobApi.getUserMessages(me, received.as(SelsaBexGetUserMessagesResponseHandler.class));
        // From Bob's side the new message comes second, sent by the app user.
        List<Message> seen = received.await("onSuccess").arg("onUserMessagesReceived");
        assertEquals(me, seen.get(1).getSenderID());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        ChatActivity chat = openChat();
        ((EditText) chat.findViewById(R.id.message_input)).setText("   ");
        chat.findViewById(R.id.send_button).performClick();
        // Sending disables the button until the answer comes.
        assertTrue(chat.findViewById(R.id.send_button).isEnabled());
        // Running the pending main-thread work shows nothing later clears the field either:
        // whitespace-only text is left as typed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("   ", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());
    }
}
