/*
 * Success delivers a list of Contact objects; failure carries an error message string.
 */
package app.selsabex.api.handlers;

import app.selsabex.model.Contact;

import java.util.ArrayList;

public interface SelsaBexGetContactsResponseHandler {
    void onSuccess(ArrayList<Contact> contacts);
    void onFailure(String errorMessage);
}
