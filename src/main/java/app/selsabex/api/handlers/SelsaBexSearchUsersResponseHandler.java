/*
 * Success delivers a list of Contact results; failure carries an error string.
 */
package app.selsabex.api.handlers;

import app.selsabex.model.Contact;

import java.util.ArrayList;

public interface SelsaBexSearchUsersResponseHandler {
    void onSuccess(ArrayList<Contact> results);
    void onFailure(String error);
}
