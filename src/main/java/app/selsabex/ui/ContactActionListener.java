/*
 * Callbacks for the actions a user can take on a contact, implemented by ContactsActivity through
 * server calls.
 */
package app.selsabex.ui;

import app.selsabex.model.Contact;

public interface ContactActionListener {
    void onAcceptFriendRequest(Contact contact);
    void onRejectFriendRequest(Contact contact);
    void onRemoveFriend(Contact contact);
    void onCancelFriendRequest(Contact contact);
    void onBlockUser(Contact contact);
    void onUnblockUser(Contact contact);
    void onContactClicked(Contact contact); // For opening user profile
}
