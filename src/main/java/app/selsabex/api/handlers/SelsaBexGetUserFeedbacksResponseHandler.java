/*
 * Argument-less success and failure callbacks, plus one delivering a Feedback list and one
 * signalling none is available.
 */
package app.selsabex.api.handlers;

import app.selsabex.model.Feedback;

import java.util.ArrayList;

public interface SelsaBexGetUserFeedbacksResponseHandler {
    void onSuccess();
    void onFailure();
    void onUserFeedbacksReceived(ArrayList<Feedback> allFeedbacks);
    void onUserFeedbacksUnavailable();
}
