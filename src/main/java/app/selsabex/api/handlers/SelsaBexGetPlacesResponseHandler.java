/*
 * Argument-less success and failure callbacks, plus one delivering a Place list and one signalling
 * none.
 */
package app.selsabex.api.handlers;

import app.selsabex.model.Place;

import java.util.ArrayList;

public interface SelsaBexGetPlacesResponseHandler {
    void onSuccess();
    void onFailure();
    void onPlacesReceived(ArrayList<Place> places);
    void onPlacesUnavailable();
}
