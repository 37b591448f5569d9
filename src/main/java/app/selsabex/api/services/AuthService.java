package app.selsabex.api.services;

import android.os.Build;
import android.util.Log;

import app.selsabex.api.BaseApiService;
import app.selsabex.api.handlers.SelsaBexHelloResponseHandler;
import app.selsabex.api.handlers.SelsaBexNoOpResponseHandler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for connecting and authenticating users with the car-crush server.
 * 
 * This service handles all authentication-related operations including:
 * - Server health checks (noop) to verify connectivity
 * - Client-server handshake (hello) to establish authentication and retrieve user profile
 * 
 * The service processes server responses and extracts:
 * - Authentication keys
 * - User profile information (nickname, description, category)
 * - Stealth mode and god status
 * - System messages
 * - Version information
 * 
 * All methods use callback interfaces for asynchronous response handling.
 */
public class AuthService extends BaseApiService {

  private static final String TAG = "GM-AuthService";

  /**
   * Constructs a new AuthService instance.
   *
   * @param baseURL The base URL of the API endpoint
   * @param apiKey The API key sent with every request
   * @param uniqueID The unique identifier for this client
   * @param uniqueIDKey The authentication key for this client
   */
  public AuthService(String baseURL, String apiKey, String uniqueID, String uniqueIDKey) {
    super(baseURL, apiKey, uniqueID, uniqueIDKey);
  }

  /**
   * Performs a simple health check on the server.
   *
   * Sends a POST request and reports whether it succeeded.
   * Does not parse response content.
   *
   * @param responseHandler Callback to be notified of success or failure
   */
  public void noop(final SelsaBexNoOpResponseHandler responseHandler) {
    // Sends the same id and auth pair as hello, but never reads or updates the key.
    String apiURL = baseURL + "noop";
    RequestParams params = new RequestParams();
    params.put("id", uniqueID);
    params.put("auth", uniqueIDKey);
    Log.v(TAG, "noop (id=" + uniqueID + ")");
    // A text handler treats any successful HTTP response as success; the body is only logged.
    client.post(apiURL, params, new TextHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        Log.v(TAG, "noop: HTTP succeeded [" + statusCode + "] " + responseBody);
        if (responseHandler != null) {
          responseHandler.onSuccess();
        }
      }
      @Override
      public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
        logError(TAG, "noop", statusCode, responseBody, throwable);
        if (responseHandler != null) {
          responseHandler.onFailure();
        }
      }
    });
  }

  /**
   * Sends an initial handshake to the server.
   *
   * The "hello" request sends the client id, auth key, application version and
   * operating system information. Server responds with JSON payload containing:
   * - Authentication key
   * - User information (nickname, description, category, stealth and god status)
   * - System messages
   * - Version information
   *
   * @param responseHandler Callback to process the server response
   */
  public void hello(final SelsaBexHelloResponseHandler responseHandler) {
    String apiURL = baseURL + "hello";
    RequestParams params = new RequestParams();
    params.put("id", uniqueID);
    params.put("auth", uniqueIDKey);
    params.put("versionCode", 107);
    params.put("versionName", "0.1.7");
    params.put("AndroidSDK", Build.VERSION.SDK_INT);
    params.put("AndroidCodename", Build.VERSION.CODENAME);
    params.put("AndroidRelease", Build.VERSION.RELEASE);
    // BASE_OS and SECURITY_PATCH exist only from API 23, so older devices must not read them.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      params.put("AndroidBaseOS", Build.VERSION.BASE_OS);
      params.put("AndroidSecurityPatch", Build.VERSION.SECURITY_PATCH);
    }
    params.put("AndroidIncremental", Build.VERSION.INCREMENTAL);
    // MEDIA_PERFORMANCE_CLASS exists only from API 31.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      params.put("AndroidMediaPerformanceClass", Build.VERSION.MEDIA_PERFORMANCE_CLASS);
    }
    params.put("Display", Build.DISPLAY);
    params.put("Device", Build.DEVICE);
    params.put("ID", Build.ID);
    params.put("Hardware", Build.HARDWARE);
    params.put("Product", Build.PRODUCT);
    Log.v(TAG, "hello (id=" + uniqueID + ")");
    client.post(apiURL, params, new JsonHttpResponseHandler() {
      @Override
      public void onSuccess(int statusCode, Header[] headers, JSONObject responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        // The response carries the auth key, so its body is not logged
        Log.d(TAG, "hello: HTTP succeeded [" + statusCode + "]");
        // The auth key and system message steps run even with a null handler, so the key is stored
        // and the server-down flag set regardless. onSuccess fires only after every setter has
        // run.
        handleAuthKey(responseBody, responseHandler);
        handleSystemMessage(responseBody, responseHandler);
        handleVersionInfo(responseBody, responseHandler);
        handleUserProfile(responseBody, responseHandler);
        if(responseHandler != null) {
          responseHandler.onSuccess();
        } else {
          Log.d(TAG, "hello: responseHandler undefined, discarding data");
        }
      }

      // Reached when the failure body is not JSON.
      @Override
      public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        logError(TAG, "hello", statusCode, responseString, throwable);
        if (responseHandler != null) {
          responseHandler.onFailure();
        }
      }

      // Reached when the failure body parses as JSON; both failure paths report no detail to the
      // handler.
      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        String errorMsg = safeGetErrorResponse(errorResponse);
        logError(TAG, "hello", statusCode, errorMsg, throwable);
        if (responseHandler != null) {
          responseHandler.onFailure();
        }
      }
    });
  }

  /**
   * Extracts authentication key from /hello response.
   * Updates the unique ID key if provided by the server.
   */
  private void handleAuthKey(JSONObject response, SelsaBexHelloResponseHandler responseHandler) {
    try {
      // org.json yields the text "null" for a JSON null, so that value and an empty string are
      // both rejected and the stored key stays unchanged. A missing field throws and is only
      // logged.
      String auth = response.getString("auth");
      if (!auth.isEmpty() && !auth.equals("null")) {
        updateUniqueIDKey(auth);
        if (responseHandler != null) {
          responseHandler.setAuth(auth);
        }
      }
    } catch (JSONException e) {
      Log.e(TAG, "hello: auth key: JSONException thrown.", e);
    } catch (Exception e) {
      Log.e(TAG, "hello: auth key: exception thrown.", e);
    }
  }

  /**
   * Extracts system message from /hello response.
   * Sets server down flag and calls handler with title and body.
   */
  private void handleSystemMessage(JSONObject response, SelsaBexHelloResponseHandler responseHandler) {
    try {
      // A missing or non-object "sysmsg" throws here and is ignored, leaving the server-down flag
      // untouched. Only the presence of the object sets it.
      JSONObject sysMsg = response.getJSONObject("sysmsg");
      Log.d(TAG, "hello: system message");
      setServerDown(true);
      // Defaults apply when title or body is absent, so a partial message still reaches the
      // handler.
      String title = "System message";
      try {
        title = sysMsg.getString("title");
      } catch (JSONException e) {
        Log.e(TAG, "hello: system message: JSONException thrown.", e);
      } catch (Exception e) {
        Log.e(TAG, "hello: system message: exception thrown.", e);
      }
      String body = "";
      try {
        body = sysMsg.getString("body");
      } catch (JSONException e) {
        Log.e(TAG, "hello: system message: JSONException thrown.", e);
      } catch (Exception e) {
        Log.e(TAG, "hello: system message: exception thrown.", e);
      }
      if (responseHandler != null) {
        responseHandler.setSysMsg(title, body);
      }
    } catch (JSONException ignored) {
      // System message is optional, ignore if not present
    } catch (Exception e) {
      Log.e(TAG, "hello: system message: exception thrown.", e);
    }
  }

  /**
   * Extracts version information from /hello response.
   */
  private void handleVersionInfo(JSONObject response, SelsaBexHelloResponseHandler responseHandler) {
    // Version fields only feed the handler, so there is nothing to do without one.
    if (responseHandler == null) {
      return;
    }
    try {
      // optInt yields 0 when the field is missing or not numeric. Negatives are clamped, so -3
      // becomes 0.
      int code = response.optInt("app_android_version_code", 0);
      responseHandler.setLatestVersionCode(Math.max(0, code));
    } catch (Exception e) {
      Log.e(TAG, "hello: latest version code: exception thrown.", e);
      responseHandler.setLatestVersionCode(0);
    }
    try {
      // Name and info are passed only when present and non-empty; otherwise their setters are
      // never called.
      String name = response.getString("app_android_version_name");
      if (!name.isEmpty() && !name.equals("null")) {
        responseHandler.setLatestVersionName(name);
      }
    } catch (JSONException e) {
      Log.e(TAG, "hello: latest version name: JSONException thrown.", e);
    } catch (Exception e) {
      Log.e(TAG, "hello: latest version name: exception thrown.", e);
    }
    try {
      String info = response.getString("app_android_version_info");
      if (!info.isEmpty() && !info.equals("null")) {
        responseHandler.setLatestVersionInfo(info);
      }
    } catch (JSONException e) {
      Log.e(TAG, "hello: latest version info: JSONException thrown.", e);
    } catch (Exception e) {
      Log.e(TAG, "hello: latest version info: exception thrown.", e);
    }
  }

  /**
   * Extracts user profile information from /hello response.
   * Retrieves nickname, description, category, stealth status, and god status.
   */
  private void handleUserProfile(JSONObject response, SelsaBexHelloResponseHandler responseHandler) {
    if (responseHandler == null) {
      return;
    }
    try {
      String nick = response.getString("nickname");
      if (!nick.isEmpty() && !nick.equals("null")) {
        responseHandler.setNickname(nick);
      }
    } catch (JSONException e) {
      Log.e(TAG, "hello: nickname: JSONException thrown.", e);
    } catch (Exception e) {
      Log.e(TAG, "hello: nickname: exception thrown.", e);
    }
    try {
      String desc = response.getString("description");
      if (!desc.isEmpty() && !desc.equals("null")) {
        responseHandler.setDescription(desc);
      }
    } catch (JSONException e) {
      Log.e(TAG, "hello: description: JSONException thrown.", e);
    } catch (Exception e) {
      Log.e(TAG, "hello: description: exception thrown.", e);
    }
    try {
      String category = response.getString("category");
      Log.d(TAG, "hello: category received from server: '" + category + "'");
      // Unlike nickname and description, category is passed even when empty, and a missing field
      // becomes "".
      responseHandler.setCategory(category);
      Log.d(TAG, "hello: category passed to handler: '" + category + "'");
    } catch (JSONException e) {
      Log.d(TAG, "hello: category: field not found in response, setting to empty string.");
      responseHandler.setCategory("");
    } catch (Exception e) {
      Log.e(TAG, "hello: category: exception thrown.", e);
      responseHandler.setCategory("");
    }
    try {
      // Stealth defaults to true. When the field is missing, the inner getString throws and the
      // outer catch handles it.
      boolean stealth = true;
      try {
        stealth = response.getBoolean("stealth");
      } catch (JSONException e) {
        // Fallback for non-boolean values: "1" or "true" in any case give true, and "0" gives
        // false.
        String stealthStr = response.getString("stealth");
        stealth = "1".equals(stealthStr) || "true".equalsIgnoreCase(stealthStr);
        Log.d(TAG, "hello: stealth received as string: " + stealthStr + ", converted to: " + stealth);
      }
      responseHandler.setStealth(stealth);
      Log.d(TAG, "hello: stealth status set to: " + stealth);
    } catch (JSONException e) {
      // Se l'errore è che il campo è assente, mantieni il default true
      Log.d(TAG, "hello: stealth: field not found in response, setting to true.");
      responseHandler.setStealth(true);
    } catch (Exception e) {
      Log.e(TAG, "hello: stealth: exception thrown.", e);
      responseHandler.setStealth(true);
    }
    try {
      // God defaults to false, the opposite of stealth. A missing field reaches the outer catch in
      // the same way.
      boolean god = false;
      try {
        god = response.getBoolean("god");
      } catch (JSONException e) {
        String godStr = response.getString("god");
        god = "1".equals(godStr) || "true".equalsIgnoreCase(godStr);
        Log.d(TAG, "hello: god received as string: " + godStr + ", converted to: " + god);
      }
      responseHandler.setGod(god);
      Log.d(TAG, "hello: god status set to: " + god);
    } catch (JSONException e) {
      // Se l'errore è che il campo è assente, mantieni il default false
      Log.d(TAG, "hello: god: field not found in response, setting to false.");
      responseHandler.setGod(false);
    } catch (Exception e) {
      Log.e(TAG, "hello: god: exception thrown.", e);
      responseHandler.setGod(false);
    }
  }
}
