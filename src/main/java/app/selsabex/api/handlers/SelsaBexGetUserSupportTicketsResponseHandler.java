/*
 * Success delivers a raw JSONArray; failure carries an error message string.
 */
package app.selsabex.api.handlers;

import org.json.JSONArray;

public interface SelsaBexGetUserSupportTicketsResponseHandler {
    void onSuccess(JSONArray tickets);
    void onFailure(String errorMessage);
}
