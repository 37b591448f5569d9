/*
 * Two callbacks: success with no data, or failure carrying an error string.
 */
package app.selsabex.api.handlers;

public interface SelsaBexRemoveFriendResponseHandler {
    void onSuccess();
    void onFailure(String error);
}
