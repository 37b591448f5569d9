/*
 * Tests the contacts screen, whose pager tabs are used here as search at 0, friends at 1, sent
 * requests at 2, received requests at 3 and blocked users at 4. Each test signs in and prepares
 * state on the backend, through other users or the app's own API client, before opening the
 * screen. Rows are then read from the RecyclerView in the fragment of the chosen tab, polling
 * until the expected count shows, since lists reload after each button press. One test recreates
 * the activity and checks that the rebuilt screen still loads and updates the same lists.
 */
package app.selsabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.selsabex.R;
import app.selsabex.Recorder;
import app.selsabex.TestBackend;
import app.selsabex.TestScreens;
import app.selsabex.api.SelsaBexAPI;
import app.selsabex.api.handlers.SelsaBexAddFriendResponseHandler;
import app.selsabex.api.handlers.SelsaBexBlockUserResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    /**
     * Kept so a test can recreate the activity; contacts must then be pointed at the new instance.
     */
    private ActivityController<ContactsActivity> controller;
    private ContactsActivity contacts;
    private String me;

    @Before
    public void signIn() throws Exception {
        TestScreens.signIn();
        me = TestScreens.app().getMyUserId();
    }

    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        contacts = controller.get();
        // Idling the main looper runs work posted during creation before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates a user who sends the given id a friend request and waits until the backend accepts
     * it, so the request exists before the screen opens.
     */
    private static SelsaBexAPI sendsRequestTo(String to, String nickname) throws Exception {
        SelsaBexAPI other = TestBackend.newUser(nickname);
        Recorder sent = new Recorder();
        other.addFriend(to, sent.as(SelsaBexAddFriendResponseHandler.class));
        assertTrue(sent.await("onSuccess", "onFailure").called("onSuccess"));
        return other;
    }

    /** Shows the tab and gives the row views of its list once they show the given number of rows. */
    private List<View> rows(int tab, int count) throws InterruptedException {
        ((ViewPager2) contacts.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        List<View> rows = new ArrayList<>();
        TestBackend.await(() -> {
            rows.clear();
            // ViewPager2's fragment adapter tags each page "f" plus its item id, which here is the
            // tab position; the page or its view may not exist yet, so the try fails and is
            // retried.
            Fragment page = contacts.getSupportFragmentManager().findFragmentByTag("f" + tab);
            if (page == null || page.getView() == null) {
                return false;
            }
            RecyclerView list = page.getView().findViewById(R.id.recyclerView);
            // Only attached child views are collected, so the count is of rows actually laid out.
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(list.getChildAt(i));
            }
            // await retries until this returns true; rows is cleared at the start of each try so
            // no stale rows are returned.
            return rows.size() == count;
        });
        return rows;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.nameTextView)).getText().toString();
    }

    @Test
    public void searchFindsAUserAndOpensIt() throws Exception {
        String nick = TestBackend.unique("Findme");
        String id = TestBackend.idOf(TestBackend.newUser(nick));
        // A second user with another unique nickname checks that the search filters rather than
        // listing everyone.
        TestBackend.newUser(TestBackend.unique("Other"));
        open();
        EditText search = contacts.findViewById(R.id.searchEditText);
        // A lowercased query checks that the search ignores case.
        search.setText(nick.toLowerCase());
        List<View> found = rows(0, 1);
        assertEquals(nick, name(found.get(0)));
        found.get(0).performClick();
        Intent opened = TestScreens.nextStarted();
        assertEquals(UserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("id"));

        // An empty search asks nothing and clears the results.
        search.setText("  ");
        rows(0, 0);
        // After a blank query the empty view stays hidden.
        assertEquals(View.GONE, contacts.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void receivedRequestsAreAcceptedOrRejectedAndFriendsCanBeRemoved() throws Exception {
        String bob = TestBackend.unique("Bob"), carl = TestBackend.unique("Carl");
        String bobId = TestBackend.idOf(sendsRequestTo(me, bob));
        sendsRequestTo(me, carl);
        open();
        // Received requests list in order of sending, Bob then Carl.
        List<View> received = rows(3, 2);
        assertEquals(List.of(bob, carl), List.of(name(received.get(0)), name(received.get(1))));

        received.get(0).findViewById(R.id.primaryButton).performClick();   // accept Bob
        List<View> friends = rows(1, 1);
        assertEquals(bob, name(friends.get(0)));
        // Accepting moves Bob to friends and leaves only Carl pending.
        assertEquals(carl, name(rows(3, 1).get(0)));

        // Turned, the screen shows the lists again and keeps following them.
        contacts = controller.recreate().get();
        rows(3, 1).get(0).findViewById(R.id.secondaryButton).performClick();   // reject Carl
        // Rejecting empties the received tab on the recreated screen.
        rows(3, 0);

        // A friend's Chat opens the chat with them; Remove ends the friendship.
        friends = rows(1, 1);
        // On a friend row the primary button opens the chat.
        friends.get(0).findViewById(R.id.primaryButton).performClick();
        Intent chat = TestScreens.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bobId, chat.getStringExtra("user_id"));
        assertEquals(bob, chat.getStringExtra("user_nickname"));
        friends.get(0).findViewById(R.id.secondaryButton).performClick();
        rows(1, 0);
    }

    @Test
    public void sentRequestsAreCancelledAndBlockedUsersUnblocked() throws Exception {
        String dana = TestBackend.unique("Dana"), eve = TestBackend.unique("Eve");
        String danaId = TestBackend.idOf(TestBackend.newUser(dana));
        String eveId = TestBackend.idOf(TestBackend.newUser(eve));
        Recorder sent = new Recorder(), blocked = new Recorder();
        // The app's own client sends the request and the block, so they show on the app user's
        // sent and blocked tabs.
        TestScreens.app().api.addFriend(danaId, sent.as(SelsaBexAddFriendResponseHandler.class));
        TestScreens.app().api.blockUser(eveId, blocked.as(SelsaBexBlockUserResponseHandler.class));
        // Both calls must finish before the screen opens.
        sent.await("onSuccess");
        blocked.await("onSuccess");
        open();

        List<View> requests = rows(2, 1);
        assertEquals(dana, name(requests.get(0)));
        // On a sent request the primary button cancels it.
        requests.get(0).findViewById(R.id.primaryButton).performClick();
        rows(2, 0);

        List<View> blockedRows = rows(4, 1);
        assertEquals(eve, name(blockedRows.get(0)));
        // On a blocked user the primary button unblocks them.
        blockedRows.get(0).findViewById(R.id.primaryButton).performClick();
        rows(4, 0);
    }
}
