/*
 * Supplies the five pages of the contacts pager: a search page at position 0 and four contact-list
 * pages at positions 1 to 4. The adapter owns one list per list page, refills it in place on each
 * update call and hands it to that page if the page exists. Pages are stored in an array when
 * created. After the activity is recreated, the system restores the pages without createFragment,
 * so they are found again through the fragment manager.
 */
package app.selsabex.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.selsabex.model.Contact;

import java.util.ArrayList;

public class ContactsAdapter extends FragmentStateAdapter {

    private static final int NUM_PAGES = 5;

    private final ArrayList<Contact> friendsList = new ArrayList<>();
    private final ArrayList<Contact> sentRequestsList = new ArrayList<>();
    private final ArrayList<Contact> receivedRequestsList = new ArrayList<>();
    private final ArrayList<Contact> blockedUsersList = new ArrayList<>();
    /**
     * The list pages made so far: each keeps the copy it was made with until it is handed the new one.
     */
    private final ContactsListFragment[] pages = new ContactsListFragment[NUM_PAGES];
    private final FragmentManager fragmentManager;

    public ContactsAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    /**
     * The list page at this position: one made here or, once the activity has been recreated, the
     * one the system restored, which the pager tags "f" plus the item id.
     */
    private ContactsListFragment page(int position) {
        // A lookup that finds nothing is not stored, so the search repeats until the page exists.
        // With the default item id equal to the position, page 3 has the tag "f3".
        if (pages[position] == null) {
            pages[position] = (ContactsListFragment) fragmentManager.findFragmentByTag("f" + getItemId(position));
        }
        return pages[position];
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The search page is not stored because it has no list. Each list page gets the adapter's
        // own list and a type index one less than its position, so position 2 gets
        // sentRequestsList with index 1.
        switch (position) {
            case 0:
                return SimpleSearchFragment.newInstance();
            case 1:
                return pages[1] = ContactsListFragment.newInstance(friendsList, 0);
            case 2:
                return pages[2] = ContactsListFragment.newInstance(sentRequestsList, 1);
            case 3:
                return pages[3] = ContactsListFragment.newInstance(receivedRequestsList, 2);
            case 4:
                return pages[4] = ContactsListFragment.newInstance(blockedUsersList, 3);
            // A placeholder, since with a count of 5 the pager asks only for positions 0 to 4.
            default:
                return new Fragment();
        }
    }

    @Override
    public int getItemCount() {
        return NUM_PAGES;
    }

    // Methods to update the data lists
    public void updateFriendsList(ArrayList<Contact> contacts) {
        // The final list is cleared and refilled rather than replaced, so pages made later get the
        // current contents, and a null argument leaves it empty. The first page(1) call stores the
        // page, so the second one reads the array.
        friendsList.clear();
        if (contacts != null) {
            friendsList.addAll(contacts);
        }
        if (page(1) != null) {
            page(1).updateContacts(friendsList);
        }
        notifyItemChanged(1);
    }

    public void updateSentRequestsList(ArrayList<Contact> contacts) {
        sentRequestsList.clear();
        if (contacts != null) {
            sentRequestsList.addAll(contacts);
        }
        if (page(2) != null) {
            page(2).updateContacts(sentRequestsList);
        }
        notifyItemChanged(2);
    }

    public void updateReceivedRequestsList(ArrayList<Contact> contacts) {
        receivedRequestsList.clear();
        if (contacts != null) {
            receivedRequestsList.addAll(contacts);
        }
        if (page(3) != null) {
            page(3).updateContacts(receivedRequestsList);
        }
        notifyItemChanged(3);
    }

    public void updateBlockedUsersList(ArrayList<Contact> contacts) {
        blockedUsersList.clear();
        if (contacts != null) {
            blockedUsersList.addAll(contacts);
        }
        if (page(4) != null) {
            page(4).updateContacts(blockedUsersList);
        }
        notifyItemChanged(4);
    }
}
