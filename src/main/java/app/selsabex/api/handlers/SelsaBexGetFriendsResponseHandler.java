/*
 * Success delivers a list of result strings; failure carries an error string.
 */
package app.selsabex.api.handlers;

import java.util.ArrayList;

public interface SelsaBexGetFriendsResponseHandler {
    void onSuccess(ArrayList<String> results);
    void onFailure(String error);
}
