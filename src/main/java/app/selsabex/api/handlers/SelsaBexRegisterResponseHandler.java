/*
 * Success carries an auth string; failure has no argument.
 */
package app.selsabex.api.handlers;

public interface SelsaBexRegisterResponseHandler {
    void onSuccess(String auth);
    void onFailure();
}
