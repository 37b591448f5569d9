/*
 * Argument-less success and failure callbacks, plus one delivering a Post list and one signalling
 * none.
 */
package app.selsabex.api.handlers;

import app.selsabex.model.Post;

import java.util.ArrayList;

public interface SelsaBexGetUserPostsResponseHandler {
    void onSuccess();
    void onFailure();
    void onUserPostsReceived(ArrayList<Post> allPosts);
    void onUserPostsUnavailable();
}
