/*
 * Receives the hello response: AuthService.hello calls the setters it has data for, then
 * onSuccess; on HTTP failure only onFailure is called.
 */
package app.selsabex.api.handlers;

public interface SelsaBexHelloResponseHandler {
    void onSuccess();
    void onFailure();

    void setAuth(String auth);
    void setNickname(String nickname);
    void setDescription(String description);
    void setCategory(String category);
    void setStealth(boolean stealth);
    void setGod(boolean god);
    void setSysMsg(String title, String body);
    /**
     * AuthService passes the server code clamped to zero or above, or 0 if reading it throws.
     */
    void setLatestVersionCode(Integer latestVersionCode);
    void setLatestVersionName(String latestVersionName);
    void setLatestVersionInfo(String latestVersionInfo);
}
