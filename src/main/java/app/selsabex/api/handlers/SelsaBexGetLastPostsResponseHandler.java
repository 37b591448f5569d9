/*
 * Argument-less success and failure callbacks, plus one delivering a Post list and one signalling
 * none.
 */
package app.selsabex.api.handlers;

import app.selsabex.model.Post;

import java.util.ArrayList;

public interface SelsaBexGetLastPostsResponseHandler {
    void onSuccess();
    void onFailure();
    void onLastPostsReceived(ArrayList<Post> allPosts);
    void onLastPostsUnavailable();
}
