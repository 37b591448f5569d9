/*
 * Two callbacks: success with no data, or failure carrying an error message string.
 */
package app.selsabex.api.handlers;

public interface SelsaBexRejectFriendRequestResponseHandler {
    void onSuccess();
    void onFailure(String errorMessage);
}
