/*
 * Argument-less success and failure callbacks, plus one delivering a Message list and one
 * signalling none is available.
 */
package app.selsabex.api.handlers;

import app.selsabex.model.Message;

import java.util.ArrayList;

public interface SelsaBexGetUserMessagesResponseHandler {
    void onSuccess();
    void onFailure();
    void onUserMessagesReceived(ArrayList<Message> allMessages);
    void onUserMessagesUnavailable();
}
