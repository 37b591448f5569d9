/*
 * Argument-less success and failure callbacks, plus two setters that each receive an integer
 * count.
 */
package app.selsabex.api.handlers;

public interface SelsaBexGetUserAdditionalInformationsResponseHandler {
    void onSuccess();
    void onFailure();
    void setPlacesVisited(int placesVisited);
    void setPositionAge(int positionAge);
}
