/*
 * Argument-less success and failure callbacks, plus one delivering a single User and one
 * signalling none.
 */
package app.selsabex.api.handlers;

import app.selsabex.model.User;

public interface SelsaBexGetUserByIdResponseHandler {
    void onSuccess();
    void onFailure();
    void onUserReceived(User user);
    void onUserUnavailable();
}
