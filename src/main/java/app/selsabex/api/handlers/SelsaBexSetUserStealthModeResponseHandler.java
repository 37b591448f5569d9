/*
 * Two argument-less callbacks, one reporting success and one reporting failure.
 */
package app.selsabex.api.handlers;

public interface SelsaBexSetUserStealthModeResponseHandler {
    void onSuccess();
    void onFailure();
}
