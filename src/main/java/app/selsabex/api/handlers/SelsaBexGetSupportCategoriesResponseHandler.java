/*
 * Success delivers a raw JSONArray; failure carries an error message string.
 */
package app.selsabex.api.handlers;

import org.json.JSONArray;

public interface SelsaBexGetSupportCategoriesResponseHandler {
    void onSuccess(JSONArray categories);
    void onFailure(String errorMessage);
}
