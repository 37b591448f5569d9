/*
 * Argument-less success and failure callbacks, plus one delivering a User list and one signalling
 * none.
 */
package app.selsabex.api.handlers;

import app.selsabex.model.User;

import java.util.ArrayList;

public interface SelsaBexGetUsersResponseHandler {
    void onSuccess();
    void onFailure();
    void onUsersReceived(ArrayList<User> allUsers);
    void onUsersUnavailable();
}
