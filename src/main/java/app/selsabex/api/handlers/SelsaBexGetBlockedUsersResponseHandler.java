/*
 * Success delivers a list of strings; failure carries an error message string.
 */
package app.selsabex.api.handlers;

import java.util.ArrayList;

public interface SelsaBexGetBlockedUsersResponseHandler {
    void onSuccess(ArrayList<String> blockedUsers);
    void onFailure(String errorMessage);
}
