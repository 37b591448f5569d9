package app.selsabex.api.handlers;

/** Callback interface to manage query status and state. */
public interface SelsaBexNoOpResponseHandler {
    /**
     * AuthService.noop calls this on any successful HTTP response, ignoring the body.
     */
    void onSuccess();
    void onFailure();
}
