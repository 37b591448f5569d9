/*
 * Hosts the five-tab contacts screen and carries out every ContactActionListener action against
 * the server. The activity holds four lists (friends, sent requests, received requests, blocked
 * users) and pushes each one into the ContactsAdapter, which feeds the list pages. loadFriends
 * fetches all four lists with separate requests whose replies can arrive in any order, and each
 * reply updates only its own list. After a successful action the affected list is edited locally
 * and shown at once. Every action except rejecting then calls loadFriends again, so the server's
 * lists replace the local edits.
 */
package app.selsabex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.api.handlers.SelsaBexAcceptFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexBlockUserResponseHandler;
import app.selsabex.api.handlers.SelsaBexCancelFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetContactsResponseHandler;
import app.selsabex.api.handlers.SelsaBexRejectFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexRemoveFriendResponseHandler;
import app.selsabex.api.handlers.SelsaBexUnblockUserResponseHandler;
import app.selsabex.model.Contact;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class ContactsActivity extends AppCompatActivity implements ContactActionListener {

    private static final String TAG = "ContactsActivity";

    private AppContainer appContainer;
    private ActionBar actionBar;

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private ContactsAdapter contactsAdapter;

    // Data lists for each tab
    private ArrayList<Contact> friends = new ArrayList<>();
    /**
     * Like friends above, each list field is replaced by the server's list on a successful load.
     * Until then it is the empty list made here, and local edits such as the add in onBlockUser
     * work on it.
     */
    private ArrayList<Contact> sentRequests = new ArrayList<>();
    private ArrayList<Contact> receivedRequests = new ArrayList<>();
    private ArrayList<Contact> blockedUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        appContainer = (AppContainer) getApplication();

        // Setup ActionBar
        actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow and
        // title are set only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_activity_contacts);
        }

        setupViews();
        // setupViews must run first, because the load callbacks write into contactsAdapter, which
        // setupViews creates.
        loadFriends();
    }

    private void setupViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Setup ViewPager2 with ContactsAdapter
        contactsAdapter = new ContactsAdapter(this);
        // The adapter serves five pages in the order 0 search, 1 friends, 2 sent, 3 received, 4
        // blocked, and the tab labels below must follow the same order.
        viewPager.setAdapter(contactsAdapter);

        // Connect TabLayout with ViewPager2
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // Labels each tab by its pager position, and a position without a case gets no text.
            // The attach() call at the end builds the tabs and keeps them in step with the pager.
            switch (position) {
                case 0: // Search
                    tab.setText(R.string.tab_search);
                    break;
                case 1: // Friends
                    tab.setText(R.string.tab_friends);
                    break;
                case 2: // Sent Requests
                    tab.setText(R.string.tab_sent_requests);
                    break;
                case 3: // Received Requests
                    tab.setText(R.string.tab_received_requests);
                    break;
                case 4: // Blocked
                    tab.setText(R.string.tab_blocked);
                    break;
            }
        }).attach();
    }

    /**
     * Starts four independent requests and returns without waiting. A failure is only logged, so
     * that list keeps what it held before. On success the field takes the returned list object
     * itself, and the adapter copies its contents, so a later local removal reaches a page only
     * through the matching update call.
     */
    private void loadFriends() {
        // Load the data for all lists
        appContainer.api.getFriends(new SelsaBexGetContactsResponseHandler() {
            @Override
            public void onSuccess(ArrayList<Contact> usersList) {
                Log.d(TAG, "Friends loaded: " + usersList.size());
                friends = usersList;
                contactsAdapter.updateFriendsList(friends);
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to load friends: " + error);
            }
        });

        // Load sent friend requests
        appContainer.api.getSentFriendRequests(new SelsaBexGetContactsResponseHandler() {
            @Override
            public void onSuccess(ArrayList<Contact> usersList) {
                Log.d(TAG, "Sent requests loaded: " + usersList.size());
                sentRequests = usersList;
                contactsAdapter.updateSentRequestsList(sentRequests);
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to load sent requests: " + error);
            }
        });

        // Load received friend requests
        appContainer.api.getReceivedFriendRequests(new SelsaBexGetContactsResponseHandler() {
            @Override
            public void onSuccess(ArrayList<Contact> usersList) {
                Log.d(TAG, "Received requests loaded: " + usersList.size());
                receivedRequests = usersList;
                contactsAdapter.updateReceivedRequestsList(receivedRequests);
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to load received requests: " + error);
            }
        });

        // Load blocked users
        appContainer.api.getBlockedUsers(new SelsaBexGetContactsResponseHandler() {
            @Override
            public void onSuccess(ArrayList<Contact> usersList) {
                Log.d(TAG, "Blocked users loaded: " + usersList.size());
                blockedUsers = usersList;
                contactsAdapter.updateBlockedUsersList(blockedUsers);
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to load blocked users: " + error);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow arrives as android.R.id.home. It is handled as a back press
        // and consumed by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ContactActionListener implementation
    @Override
    public void onAcceptFriendRequest(Contact contact) {
        // Accepting drops the contact from the received list at once, then loadFriends reloads all
        // four lists, which brings the new friend into the friends list.
        Log.d(TAG, "Accepting friend request from: " + contact.getDisplayName());

        appContainer.api.acceptFriendRequest(contact.getId(), new SelsaBexAcceptFriendRequestResponseHandler() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Friend request accepted successfully");
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.msg_friend_request_accepted, contact.getDisplayName()),
                    Toast.LENGTH_SHORT).show();

                // Remove from received list and refresh friends
                receivedRequests.remove(contact);
                // remove(contact) matches by Contact.equals and does nothing when no entry is
                // equal. The reload that follows corrects the list in either case.
                contactsAdapter.updateReceivedRequestsList(receivedRequests);

                // Refresh all lists to get updated data
                loadFriends();
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to accept friend request: " + error);
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.error_accept_friend_request, error),
                    Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRejectFriendRequest(Contact contact) {
        // Unlike the other actions, rejecting does not reload. The contact is only removed from
        // the local received list, and no other list is touched.
        Log.d(TAG, "Rejecting friend request from: " + contact.getDisplayName());

        appContainer.api.rejectFriendRequest(contact.getId(), new SelsaBexRejectFriendRequestResponseHandler() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Friend request rejected successfully");
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.msg_friend_request_rejected, contact.getDisplayName()),
                    Toast.LENGTH_SHORT).show();

                // Remove from received list
                receivedRequests.remove(contact);
                contactsAdapter.updateReceivedRequestsList(receivedRequests);
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to reject friend request: " + error);
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.error_reject_friend_request, error),
                    Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRemoveFriend(Contact contact) {
        // The friend is removed locally first so the page updates at once, then refreshAllLists
        // replaces the list with the server's.
        Log.d(TAG, "Removing friend: " + contact.getDisplayName());

        appContainer.api.removeFriend(contact.getId(), new SelsaBexRemoveFriendResponseHandler() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Friend removed successfully");
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.msg_friend_removed, contact.getDisplayName()),
                    Toast.LENGTH_SHORT).show();

                // Remove from friends list and refresh all lists
                friends.remove(contact);
                contactsAdapter.updateFriendsList(friends);
                refreshAllLists();
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to remove friend: " + error);
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.error_remove_friend, error),
                    Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancelFriendRequest(Contact contact) {
        // The request is dropped from the sent list locally before the full reload, so the page
        // changes without waiting for all four lists.
        Log.d(TAG, "Cancelling friend request to: " + contact.getDisplayName());

        appContainer.api.cancelFriendRequest(contact.getId(), new SelsaBexCancelFriendRequestResponseHandler() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "Friend request cancelled successfully");
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.msg_friend_request_cancelled, contact.getDisplayName()),
                    Toast.LENGTH_SHORT).show();

                // Remove from sent list and refresh all lists
                sentRequests.remove(contact);
                contactsAdapter.updateSentRequestsList(sentRequests);
                refreshAllLists();
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to cancel friend request: " + error);
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.error_cancel_friend_request, error),
                    Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBlockUser(Contact contact) {
        // A block can come from several tabs, so on success the contact is taken out of each of
        // the other three lists that holds it and appended to blocked users, then all lists are
        // reloaded.
        Log.d(TAG, "Blocking user: " + contact.getDisplayName());

        appContainer.api.blockUser(contact.getId(), new SelsaBexBlockUserResponseHandler() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "User blocked successfully");
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.msg_user_blocked, contact.getDisplayName()),
                    Toast.LENGTH_SHORT).show();

                // Remove from the lists that contain it and add to blocked list
                if (friends.contains(contact)) {
                    friends.remove(contact);
                    contactsAdapter.updateFriendsList(friends);
                }
                if (sentRequests.contains(contact)) {
                    sentRequests.remove(contact);
                    contactsAdapter.updateSentRequestsList(sentRequests);
                }
                if (receivedRequests.contains(contact)) {
                    receivedRequests.remove(contact);
                    contactsAdapter.updateReceivedRequestsList(receivedRequests);
                }
                blockedUsers.add(contact);
                contactsAdapter.updateBlockedUsersList(blockedUsers);
                refreshAllLists();
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to block user: " + error);
                // This message format takes both the display name and the error, while the other
                // failure messages take only the error.
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.error_block_user, contact.getDisplayName(), error),
                    Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onUnblockUser(Contact contact) {
        // Unblocking removes the contact from blocked users locally, and the reload then brings in
        // the server's versions of all four lists.
        Log.d(TAG, "Unblocking user: " + contact.getDisplayName());

        appContainer.api.unblockUser(contact.getId(), new SelsaBexUnblockUserResponseHandler() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "User unblocked successfully");
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.msg_user_unblocked, contact.getDisplayName()),
                    Toast.LENGTH_SHORT).show();

                // Remove from blocked list and refresh all lists
                blockedUsers.remove(contact);
                contactsAdapter.updateBlockedUsersList(blockedUsers);
                refreshAllLists();
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "Failed to unblock user: " + error);
                Toast.makeText(ContactsActivity.this,
                    getString(R.string.error_unblock_user, error),
                    Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onContactClicked(Contact contact) {
        // A tap on a contact opens the profile screen.
        Log.d(TAG, "Opening user profile for: " + contact.getId() + " (" + contact.getDisplayName() + ")");
        openUserProfile(contact);
    }

    /**
     * Only the contact's id is passed to UserActivity, under the extra key "id".
     */
    private void openUserProfile(Contact contact) {
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("id", contact.getId());
        startActivity(intent);
    }

    /**
     * Delegates to loadFriends, which reloads all four lists. Actions call it after a local edit
     * so that server data replaces the edit.
     */
    private void refreshAllLists() {
        // Reload all lists from the server
        loadFriends();
    }
}
