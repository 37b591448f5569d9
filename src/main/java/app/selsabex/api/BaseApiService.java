package app.selsabex.api;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * BaseApiService
 * <p>
 * Abstract base class for all API service classes.
 * Provides shared functionality such as client setup,
 * error logging, and server state management.
 */
public abstract class BaseApiService {

    protected static final String TAG_PREFIX = "GM-";

    protected String baseURL;
    protected String apiKey;
    protected String uniqueID;
    protected String uniqueIDKey;
    protected AsyncHttpClient client;
    protected boolean serverIsDown;

    protected BaseApiService(String baseURL, String apiKey, String uniqueID, String uniqueIDKey) {
        this.baseURL = baseURL;
        this.apiKey = apiKey;
        this.uniqueID = uniqueID;
        this.uniqueIDKey = uniqueIDKey;
        // The server is treated as up until a subclass calls setServerDown(true).
        this.serverIsDown = false;
        this.client = new AsyncHttpClient();
        // The header is set once here. Reassigning apiKey later does not change what the client
        // sends.
        this.client.addHeader("x-api-key", apiKey);
    }

    protected void setServerDown(boolean serverDown) {
        this.serverIsDown = serverDown;
    }

    protected void updateUniqueIDKey(String uniqueIDKey) {
        this.uniqueIDKey = uniqueIDKey;
    }

    protected void logError(String tag, String method, int statusCode, String errorMessage, Throwable throwable) {
        Log.e(tag, method + ": HTTP failed [" + statusCode + "] " + errorMessage, throwable);
    }

    /**
     * Returns "" for a null body, so callers can concatenate the result into log messages without
     * a null check.
     */
    protected String safeGetErrorResponse(JSONObject errorResponse) {
        return errorResponse != null ? errorResponse.toString() : "";
    }

    protected boolean isServerDown() {
        return serverIsDown;
    }

    protected void logServerDowntime(String tag, String method) {
        Log.d(tag, method + ": server is in a planned downtime.");
    }

    /**
     * A JSON handler whose replies with a body that is not a JSON object (a plain text or HTML
     * error page, an empty body) reach the JSON onFailure too, with no error object, so the
     * caller's handler hears of the failure.
     */
    protected static class JsonResponseHandler extends JsonHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onFailure(statusCode, headers, throwable, (JSONObject) null);
        }
    }
}
