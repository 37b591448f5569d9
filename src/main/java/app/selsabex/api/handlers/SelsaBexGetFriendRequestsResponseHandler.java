/*
 * Success delivers a list of strings; failure carries an error message string.
 */
package app.selsabex.api.handlers;

import java.util.ArrayList;

public interface SelsaBexGetFriendRequestsResponseHandler {
    void onSuccess(ArrayList<String> friendRequests);
    void onFailure(String errorMessage);
}
