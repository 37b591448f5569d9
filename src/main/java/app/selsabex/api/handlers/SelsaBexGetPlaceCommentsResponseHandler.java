/*
 * Argument-less success and failure callbacks, plus one delivering a Comment list and one
 * signalling none is available.
 */
package app.selsabex.api.handlers;

import app.selsabex.model.Comment;

import java.util.ArrayList;

public interface SelsaBexGetPlaceCommentsResponseHandler {
    void onSuccess();
    void onFailure();
    void onPlaceCommentsReceived(ArrayList<Comment> comments);
    void onPlaceCommentsUnavailable();
}
