/*
 * Two argument-less callbacks, one reporting success and one reporting failure.
 */
package app.selsabex.api.handlers;

public interface SelsaBexSetUserCategoryResponseHandler {
    void onSuccess();
    void onFailure();
}
