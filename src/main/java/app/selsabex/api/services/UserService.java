/*
 * Sends authenticated POST requests to the server's user endpoints and turns the JSON replies into
 * User and Contact objects delivered through callback handlers. Each request method first checks
 * the inherited server-down flag. It then builds RequestParams that always carry the id and auth
 * pair, and posts through the inherited client with an anonymous response handler. On success, the
 * parse helpers build model objects. They use the extract helpers to give optional fields defaults
 * and return null when a required field is missing. Failures are logged through logError and
 * forwarded to the caller's handler. Shorter overloads delegate to the full versions with zero or
 * null arguments.
 */
package app.selsabex.api.services;

import android.location.Location;
import android.util.Log;

import app.selsabex.api.BaseApiService;
import app.selsabex.api.handlers.SelsaBexGetUserAdditionalInformationsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserByIdResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUsersResponseHandler;
import app.selsabex.api.handlers.SelsaBexSearchUsersResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserCategoryResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserDescResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserNickResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserStealthModeResponseHandler;
import app.selsabex.model.Contact;
import app.selsabex.model.User;

import com.google.android.gms.maps.model.LatLng;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service class for user management operations.
 *
 * <p>This service handles all user-related operations including:
 * <ul>
 *   <li>Getting nearby users</li>
 *   <li>Getting user by ID</li>
 *   <li>Updating user information (nickname, description, category)</li>
 *   <li>Setting stealth mode</li>
 *   <li>Updating user position</li>
 *   <li>Searching for users</li>
 *   <li>Getting additional user information</li>
 * </ul>
 */
public class UserService extends BaseApiService {

    /**
     * Log tag shared by every log line in this class, including those written from the anonymous
     * handlers and the parse helpers.
     */
    private static final String TAG = "GM-UserService";

    /**
     * Constructor for UserService.
     */
    public UserService(String baseURL, String apiKey, String uniqueID, String uniqueIDKey) {
        // Passes the connection settings to the base service; the request methods below read
        // baseURL, uniqueID, uniqueIDKey and client from there.
        super(baseURL, apiKey, uniqueID, uniqueIDKey);
    }

    @Override
    public void setServerDown(boolean isDown) {
        // Delegates unchanged to the base service.
        super.setServerDown(isDown);
    }

    @Override
    public void updateUniqueIDKey(String uniqueIDKey) {
        super.updateUniqueIDKey(uniqueIDKey);
    }

    /**
     * Returns the request parameters as text with the authentication key masked, for logging.
     */
    private String redactAuth(RequestParams params) {
        // Works on the whole text form of the parameters, so the key is masked wherever it appears
        // in that text, not only under the auth name.
        String text = params.toString();
        // A null key must be skipped because String.replace throws on a null target; an empty key
        // is skipped as well, and the text is returned unmasked.
        if (uniqueIDKey == null || uniqueIDKey.isEmpty()) {
            return text;
        }
        return text.replace(uniqueIDKey, "***");
    }

    /**
     * Fetches users, optionally around a location, and hands them to the handler as a list of
     * User. When the server is marked down it returns without any callback, so the caller's
     * handler never hears back.
     */
    public void getUsers(Location location, final int radius, final int positionMaxAge, final SelsaBexGetUsersResponseHandler responseHandlerAutoParsing) {
        if (isServerDown()) {
            logServerDowntime(TAG, "getUsers");
            return;
        }

        // The endpoint name is appended directly, so baseURL must already end with the separator
        // the server expects.
        String getURL = baseURL + "getusers";

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);

        // Without a location, clat, clng and radius are all omitted, and the radius argument is
        // ignored whatever its value.
        if (location != null) {
            params.put("clat", location.getLatitude());
            params.put("clng", location.getLongitude());
            // The radius is floored at 1000 and has no upper bound: 250 becomes 1000, 0 becomes
            // 1000, and 5000 stays 5000.
            int finalRadius = Math.max(1000, radius);
            params.put("radius", finalRadius);
        }

        // Clamps the age limit into 0..168: -5 gives 0, 200 gives 168, and 24 stays 24. The
        // shorter overloads always pass 0 here.
        int positionMaxAgeFinal = Math.max(0, Math.min(positionMaxAge, 168));
        params.put("maxpositionage", positionMaxAgeFinal);

        // Logs the parameters with the auth value masked by redactAuth.
        Log.v(TAG, "getUsers (" + redactAuth(params) + ")");
        client.post(getURL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v(TAG, "getUsers: HTTP succeeded [" + statusCode + "] " + response.toString());

                // With no handler the parsed result would have nowhere to go, so parsing is
                // skipped entirely.
                if (responseHandlerAutoParsing == null) {
                    Log.d(TAG, "getUsers: response handler undefined, discarding data");
                    return;
                }

                ArrayList<User> listUsers = new ArrayList<>();
                try {
                    // If "usernum" is missing or not an integer, this throws and falls through to
                    // the outer catch, which reports onFailure.
                    int usernum = response.getInt("usernum");

                    // A usernum of zero or below is reported as onUsersUnavailable rather than as
                    // an empty list, and the users array is not read in that case.
                    if (usernum > 0) {
                        JSONArray jsonUsers = response.getJSONArray("users");
                        int usersLen = jsonUsers.length();
                        // A mismatch is only logged. The loop iterates over the real array length,
                        // so a usernum of 5 with 3 entries yields at most 3 users.
                        if (usersLen != usernum) {
                            Log.d(TAG, "getUsers: usernum differs from the actual number of users received.");
                        }

                        User user;
                        JSONObject jsonUser;

                        // Each entry has its own try block, so one malformed entry is logged and
                        // skipped while the rest still parse. parseUserFromJson also returns null
                        // for entries lacking id, lat or lng, and those are dropped silently.
                        for (int count = 0; count < usersLen; count++) {
                            try {
                                jsonUser = jsonUsers.getJSONObject(count);
                                user = parseUserFromJson(jsonUser, count);
                                if (user != null) {
                                    listUsers.add(user);
                                }
                            }
                            catch (JSONException e) {
                                Log.e(TAG, "getUsers: item[" + count + "]: JSONException thrown.", e);
                            }
                        }

                        // The list goes out before onSuccess. It can be empty even though usernum
                        // was positive, if every entry failed to parse.
                        responseHandlerAutoParsing.onUsersReceived(listUsers);
                        responseHandlerAutoParsing.onSuccess();
                    }
                    else {
                        Log.v(TAG, "getUsers: usernum is zero.");
                        responseHandlerAutoParsing.onUsersUnavailable();
                    }
                }
                catch (JSONException e) {
                    // This is reached when usernum is missing or not numeric, or when the users
                    // array is absent while usernum is positive.
                    Log.e(TAG, "getUsers: JSONException thrown.", e);
                    responseHandlerAutoParsing.onFailure();
                }
                catch (Exception e) {
                    // This catch also receives runtime exceptions thrown by the handler's own
                    // onUsersReceived or onSuccess, and the handler is then told onFailure as
                    // well.
                    Log.e(TAG, "getUsers: exception thrown.", e);
                    responseHandlerAutoParsing.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Converts the error body into text for the log before the handler is told
                // onFailure. The handler itself never sees the status or the body.
                String errorStr = safeGetErrorResponse(errorResponse);

                logError(TAG, "getUsers", statusCode, errorStr, throwable);

                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onFailure();
                }
            }
        });
    }

    /**
     * Sends location and radius with a position age limit of 0.
     */
    public void getUsers(Location location, final int radius, final SelsaBexGetUsersResponseHandler responseHandlerAutoParsing) {
        getUsers(location, radius, 0, responseHandlerAutoParsing);
    }

    /**
     * Passes no location, so the radius argument of 0 is never used; only the age limit is sent.
     */
    public void getUsers(final int positionMaxAge, final SelsaBexGetUsersResponseHandler responseHandlerAutoParsing) {
        getUsers(null, 0, positionMaxAge, responseHandlerAutoParsing);
    }

    /**
     * Sends neither a location nor an age limit other than 0, so the request carries only id, auth
     * and maxpositionage 0.
     */
    public void getUsers(final SelsaBexGetUsersResponseHandler responseHandlerAutoParsing) {
        getUsers(null, 0, 0, responseHandlerAutoParsing);
    }

    /**
     * Fetches one user's profile. Unlike getUsers, a server-down state reports onFailure to the
     * handler immediately instead of returning silently.
     */
    public void getUserById(String userid, final SelsaBexGetUserByIdResponseHandler responseHandlerAutoParsing) {
        if (isServerDown()) {
            logServerDowntime(TAG, "getUserById");
            if (responseHandlerAutoParsing != null) {
                responseHandlerAutoParsing.onFailure();
            }
            return;
        }

        String getURL = baseURL + "getuser";

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);
        // userid selects the profile, while id and auth are the same pair sent with every request
        // in this class.
        params.put("userid", userid);

        Log.v(TAG, "getUserById(" + userid + ") " + redactAuth(params));
        // Uses the library's JsonHttpResponseHandler directly and overrides both failure variants,
        // so an error reply whose body isn't JSON also reaches the caller as onFailure.
        client.post(getURL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v(TAG, "getUserById: HTTP succeeded [" + statusCode + "] " + response.toString());

                if (responseHandlerAutoParsing == null) {
                    Log.d(TAG, "getUserById: response handler undefined, discarding data");
                    return;
                }

                try {
                    // The body carries its own status code, and only a status of exactly 200 is
                    // parsed. An HTTP success with status 404 in the body, for example, goes to
                    // the error branch. A missing status throws and ends up in onFailure.
                    int status = response.getInt("status");

                    if (status == 200) {
                        // Successful response
                        JSONObject jsonUser = response.getJSONObject("user");
                        // The whole response is passed along as well, so the User is built from
                        // the user object plus the complete reply.
                        User user = parseUserProfileFromJson(jsonUser, response);

                        if (user != null) {
                            Log.d(TAG, "getUserById: user created - ID=" + user.getID() +
                                    " nickname='" + user.getNickname() + "' category=" + user.getCategoryName());
                            responseHandlerAutoParsing.onUserReceived(user);
                            responseHandlerAutoParsing.onSuccess();
                        } else {
                            // A null here means the user object lacked an id, which is the only
                            // field parseUserProfileFromJson requires.
                            responseHandlerAutoParsing.onFailure();
                        }
                    } else {
                        // API error
                        Log.e(TAG, "getUserById: API returned error status: " + status);
                        // The server's errmsg is only logged, and the handler receives a plain
                        // onFailure without it.
                        String errmsg = response.optString("errmsg", "Unknown error");
                        Log.e(TAG, "getUserById: error message: " + errmsg);
                        responseHandlerAutoParsing.onFailure();
                    }
                }
                catch (JSONException e) {
                    Log.e(TAG, "getUserById: JSONException thrown.", e);
                    responseHandlerAutoParsing.onFailure();
                }
                catch (Exception e) {
                    Log.e(TAG, "getUserById: exception thrown.", e);
                    responseHandlerAutoParsing.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorStr = safeGetErrorResponse(errorResponse);

                logError(TAG, "getUserById", statusCode, errorStr, throwable);

                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onFailure();
                }
            }

            // The library calls this variant when the reply body cannot be parsed as JSON. The raw
            // text is logged in place of a converted error body.
            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                logError(TAG, "getUserById", statusCode, errorResponse, throwable);

                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onFailure();
                }
            }
        });
    }

    /**
     * Success here means HTTP success only. The body is logged but not checked for a status field,
     * unlike getUserById. Server-down is reported as onFailure.
     */
    public void setUserNickname(String nickname, final SelsaBexSetUserNickResponseHandler responseHandlerAutoParsing) {
        if (isServerDown()) {
            logServerDowntime(TAG, "setUserNickname");
            if (responseHandlerAutoParsing != null) {
                responseHandlerAutoParsing.onFailure();
            }
            return;
        }

        String getURL = baseURL + "setusernick";

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);
        params.put("nick", nickname);

        client.post(getURL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "setUserNick: HTTP succeeded [" + statusCode + "] " + response.toString());
                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorStr = safeGetErrorResponse(errorResponse);

                logError(TAG, "setUserNick", statusCode, errorStr, throwable);

                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onFailure();
                }
            }
        });
    }

    /**
     * Fire-and-forget form: it passes no handler, so the outcome appears only in the log.
     */
    public void setUserNickname(String nickname) {
        setUserNickname(nickname, null);
    }

    public void setUserDescription(String description, final SelsaBexSetUserDescResponseHandler responseHandlerAutoParsing) {
        if (isServerDown()) {
            logServerDowntime(TAG, "setUserDescription");
            if (responseHandlerAutoParsing != null) {
                responseHandlerAutoParsing.onFailure();
            }
            return;
        }

        String getURL = baseURL + "setuserdesc";

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);
        params.put("desc", description);

        client.post(getURL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "setUserDesc: HTTP succeeded [" + statusCode + "] " + response.toString());
                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorStr = safeGetErrorResponse(errorResponse);

                logError(TAG, "setUserDesc", statusCode, errorStr, throwable);

                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onFailure();
                }
            }
        });
    }

    /**
     * Fire-and-forget form: it passes no handler, so the outcome appears only in the log.
     */
    public void setUserDescription(String description) {
        setUserDescription(description, null);
    }

    public void setUserCategory(User.Category category, final SelsaBexSetUserCategoryResponseHandler responseHandlerAutoParsing) {
        if (isServerDown()) {
            logServerDowntime(TAG, "setUserCategory");
            if (responseHandlerAutoParsing != null) {
                responseHandlerAutoParsing.onFailure();
            }
            return;
        }

        String getURL = baseURL + "setusercategory";

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);
        // Sends the category's database form. A null category throws NullPointerException here,
        // before any request is made.
        params.put("category", category.getDbValue());

        client.post(getURL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "setUserCategory: HTTP succeeded [" + statusCode + "] " + response.toString());
                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorStr = safeGetErrorResponse(errorResponse);

                logError(TAG, "setUserCategory", statusCode, errorStr, throwable);

                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onFailure();
                }
            }
        });
    }

    public void setUserCategory(User.Category category) {
        setUserCategory(category, null);
    }

    public void setUserStealthMode(boolean stealth, final SelsaBexSetUserStealthModeResponseHandler responseHandlerAutoParsing) {
        if (isServerDown()) {
            logServerDowntime(TAG, "setUserStealthMode");
            if (responseHandlerAutoParsing != null) {
                responseHandlerAutoParsing.onFailure();
            }
            return;
        }

        String getURL = baseURL + "setuserstealth";

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);
        // Encoded as the strings "1" and "0" rather than as a boolean.
        params.put("stealth", stealth ? "1" : "0");

        Log.v(TAG, "setUserStealthMode(" + stealth + ") " + redactAuth(params));
        client.post(getURL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "setUserStealthMode: HTTP succeeded [" + statusCode + "] " + response.toString());
                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorStr = safeGetErrorResponse(errorResponse);

                logError(TAG, "setUserStealthMode", statusCode, errorStr, throwable);

                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onFailure();
                }
            }
        });
    }

    public void setUserStealthMode(boolean stealth) {
        setUserStealthMode(stealth, null);
    }

    /**
     * Reads extra details about another user into the handler's setters. When the server is down
     * it returns without calling the handler, the same as getUsers.
     */
    public void getUserAdditionalInformations(String userid, final SelsaBexGetUserAdditionalInformationsResponseHandler responseHandlerAutoParsing) {
        if (isServerDown()) {
            logServerDowntime(TAG, "getUserAdditionalInformations");
            return;
        }

        String getURL = baseURL + "getuseradditionalinformations";

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);
        // The target user is sent under the key user here, not userid as in getUserById.
        params.put("user", userid);

        client.post(getURL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v(TAG, "getUserAdditionalInformations: HTTP succeeded [" + statusCode + "] " + response.toString());

                if (responseHandlerAutoParsing != null) {
                    // Each field is set independently, and onSuccess follows even if both fields
                    // were missing. In that case the matching setters are simply not called.
                    handleAdditionalInformations(response, responseHandlerAutoParsing);
                    responseHandlerAutoParsing.onSuccess();
                }
                else {
                    Log.d(TAG, "getUserAdditionalInformations: responseHandler undefined, discarding data");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorStr = safeGetErrorResponse(errorResponse);

                logError(TAG, "getUserAdditionalInformations", statusCode, errorStr, throwable);

                if (responseHandlerAutoParsing != null) {
                    responseHandlerAutoParsing.onFailure();
                }
            }
        });
    }

    /**
     * Results arrive as Contact objects, and errors arrive as message strings rather than a bare
     * onFailure. When the server is down it returns without any callback.
     */
    public void searchUsers(String query, final SelsaBexSearchUsersResponseHandler responseHandler) {
        if (isServerDown()) {
            logServerDowntime(TAG, "searchUsers");
            return;
        }

        String getURL = baseURL + "searchusers";

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);
        params.put("query", query);

        client.post(getURL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v(TAG, "searchUsers: HTTP succeeded [" + statusCode + "] " + response.toString());

                if (responseHandler == null) {
                    Log.d(TAG, "searchUsers: response handler undefined, discarding data");
                    return;
                }

                ArrayList<Contact> listUsers = new ArrayList<>();
                try {
                    // Unlike getUsers, a zero usernum still yields onSuccess, here with an empty
                    // list.
                    int usernum = response.getInt("usernum");

                    if (usernum > 0) {
                        JSONArray jsonUsers = response.getJSONArray("users");
                        int usersLen = jsonUsers.length();
                        if (usersLen != usernum) {
                            Log.d(TAG, "searchUsers: usernum differs from the actual number of users received.");
                        }

                        Contact contact;
                        JSONObject jsonUser;

                        for (int count = 0; count < usersLen; count++) {
                            try {
                                jsonUser = jsonUsers.getJSONObject(count);
                                contact = parseContactFromJson(jsonUser, count);
                                if (contact != null) {
                                    listUsers.add(contact);
                                }
                            }
                            catch (JSONException e) {
                                Log.e(TAG, "searchUsers: item[" + count + "]: JSONException thrown.", e);
                            }
                        }

                        // Only entries that parsed are included. parseContactFromJson drops an
                        // entry that has no id.
                        responseHandler.onSuccess(listUsers);
                    }
                    else {
                        Log.v(TAG, "searchUsers: usernum is zero.");
                        responseHandler.onSuccess(listUsers); // Empty list
                    }
                }
                catch (JSONException e) {
                    Log.e(TAG, "searchUsers: JSONException thrown.", e);
                    // The exception message is prefixed so the handler can tell a parse error from
                    // a network error by its text.
                    responseHandler.onFailure("JSON parsing error: " + e.getMessage());
                }
                catch (Exception e) {
                    Log.e(TAG, "searchUsers: exception thrown.", e);
                    responseHandler.onFailure("Unexpected error: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorStr = safeGetErrorResponse(errorResponse);

                logError(TAG, "searchUsers", statusCode, errorStr, throwable);

                if (responseHandler != null) {
                    // Only the HTTP status code reaches the handler, for example "Network error:
                    // 500". The error body goes to the log only.
                    responseHandler.onFailure("Network error: " + statusCode);
                }
            }
        });
    }

    /**
     * Parses a User object from JSON response.
     *
     * @param jsonUser the JSON object containing user data
     * @param index the index of the item in the array (for logging)
     * @return the parsed User object, or null if parsing failed
     */
    private User parseUserFromJson(JSONObject jsonUser, int index) {
        // id, lat and lng are required, and a failure on any of them makes the whole entry null. A
        // lat or lng sent as a numeric string is still accepted, because getDouble converts it.
        try {
            String id = jsonUser.getString("id");
            LatLng latLng = new LatLng(jsonUser.getDouble("lat"), jsonUser.getDouble("lng"));

            // Optional fields fall back to defaults: altitude 0.0, position age 0, and empty
            // nickname and description. Each fallback is logged with the entry index.
            double altitude = extractDoubleField(jsonUser, "alt", 0.0, index);
            int positionAgeHours = extractIntField(jsonUser, "position_age_hours", 0, index);
            String nickname = extractStringField(jsonUser, "nickname", "", index);
            String description = extractStringField(jsonUser, "description", "", index);

            // Category starts as UNKNOWN and is replaced only when a category string is present;
            // any other mapping is left to fromDbValue.
            User.Category category = User.Category.UNKNOWN;
            try {
                String categoryString = jsonUser.getString("category");
                category = parseCategoryFromString(categoryString);
            }
            catch (JSONException e) {
                Log.e(TAG, "getUsers: item[" + index + "][category]: JSONException thrown.", e);
            }

            return new User(id, latLng, altitude, positionAgeHours, nickname, description, category);
        }
        catch (JSONException e) {
            // The outer catch only sees failures from id, lat and lng, because the optional fields
            // catch their own exceptions.
            Log.e(TAG, "getUsers: item[" + index + "]: required fields: JSONException thrown.", e);
            return null;
        }
    }

    /**
     * Parses a User object from JSON response for user profile.
     *
     * @param jsonUser the JSON object containing user data
     * @param response the full response object
     * @return the parsed User object, or null if parsing failed
     */
    private User parseUserProfileFromJson(JSONObject jsonUser, JSONObject response) {
        // Only id is required here. The profile reply is not read for a position, so fixed values
        // are passed in its place.
        try {
            String id = jsonUser.getString("id");
            // An index of -1 tells the extract helpers not to log a missing nickname or
            // description.
            String nickname = extractStringField(jsonUser, "nickname", "", -1);
            String description = extractStringField(jsonUser, "description", "", -1);

            User.Category category = User.Category.UNKNOWN;
            try {
                String categoryString = jsonUser.getString("category");
                category = parseCategoryFromString(categoryString);
            }
            catch (JSONException e) {
                Log.d(TAG, "getUserById: category: JSONException thrown.", e);
            }

            // placeholder position, not read from the profile
            LatLng latLngIgnored = new LatLng(0, 0);
            Double altitudeIgnored = 0.0;

            // Position age is passed as -1 here, whereas list entries default to 0. The full
            // response is handed to the eight-argument constructor.
            return new User(id, latLngIgnored, altitudeIgnored, -1, nickname, description, category, response);
        }
        catch (JSONException e) {
            Log.e(TAG, "getUserById: required fields: JSONException thrown.", e);
            return null;
        }
    }

    /**
     * Parses a Contact object from JSON response.
     *
     * @param jsonUser the JSON object containing user data
     * @param index the index of the item in the array (for logging)
     * @return the parsed Contact object, or null if parsing failed
     */
    private Contact parseContactFromJson(JSONObject jsonUser, int index) {
        // Follows the same pattern as parseUserFromJson without any position fields: only id is
        // required, and category defaults to UNKNOWN.
        try {
            String id = jsonUser.getString("id");
            String nickname = extractStringField(jsonUser, "nickname", "", index);
            String description = extractStringField(jsonUser, "description", "", index);

            User.Category category = User.Category.UNKNOWN;
            try {
                String categoryString = jsonUser.getString("category");
                category = parseCategoryFromString(categoryString);
            }
            catch (JSONException e) {
                Log.e(TAG, "searchUsers: item[" + index + "][category]: JSONException thrown.", e);
            }

            return new Contact(id, nickname, description, category);
        }
        catch (JSONException e) {
            Log.e(TAG, "searchUsers: item[" + index + "]: required fields: JSONException thrown.", e);
            return null;
        }
    }

    /**
     * Handles additional user information from JSON response.
     *
     * @param response the JSON response object
     * @param responseHandler the response handler to set data on
     */
    private void handleAdditionalInformations(JSONObject response, SelsaBexGetUserAdditionalInformationsResponseHandler responseHandler) {
        // The two fields are read in separate try blocks so that one missing value does not stop
        // the other. A missing position_age_hours is logged at debug level, while a missing places
        // value is logged at error level.
        try {
            responseHandler.setPositionAge(response.getInt("position_age_hours"));
        }
        catch (JSONException e) {
            Log.d(TAG, "getUserAdditionalInformations: position_age_hours: JSONException thrown.", e);
        }
        catch (Exception e) {
            Log.e(TAG, "getUserAdditionalInformations: position_age_hours: exception thrown.", e);
        }

        // The generic catch also covers runtime exceptions thrown by the handler's own setters.
        try {
            responseHandler.setPlacesVisited(response.getInt("places"));
        }
        catch (JSONException e) {
            Log.e(TAG, "getUserAdditionalInformations: places: JSONException thrown.", e);
        }
        catch (Exception e) {
            Log.e(TAG, "getUserAdditionalInformations: places: exception thrown.", e);
        }
    }

    /**
     * Sends the current position. location must not be null because it is dereferenced without a
     * check. The text handler neither parses the reply nor reports to any caller, so there is no
     * callback, and a server-down state also returns silently.
     */
    public void updatePosition(Location location) {
        if (isServerDown()) {
            logServerDowntime(TAG, "updatePosition");
            return;
        }

        String getURL = baseURL + "updateposition";

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);
        params.put("lat", location.getLatitude());
        params.put("lng", location.getLongitude());
        // Location.getAltitude returns 0.0 when the fix has no altitude, so that value is sent as
        // is.
        params.put("alt", location.getAltitude());

        Log.v(TAG, "updatePosition (" + redactAuth(params) + ")");
        client.post(getURL, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.v(TAG, "updatePosition: HTTP succeeded [" + statusCode + "] " + responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                logError(TAG, "updatePosition", statusCode, responseString, throwable);
            }
        });
    }

    /**
     * Parses a Category enum value from a string.
     *
     * @param categoryString the string to parse
     * @return the corresponding Category enum value
     */
    public User.Category parseCategoryFromString(String categoryString) {
        // Delegates entirely to User.Category.fromDbValue, so null and unrecognised strings get
        // whatever that method returns. All three parse helpers go through here.
        return User.Category.fromDbValue(categoryString);
    }

    /**
     * Safely extracts a string field from JSON, handling null values.
     *
     * @param json the JSON object
     * @param key the key to extract
     * @param defaultValue the default value if key is missing or null
     * @param index the index for logging (or -1 to skip logging)
     * @return the extracted string or default value
     */
    private String extractStringField(JSONObject json, String key, String defaultValue, int index) {
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so both return
            // the default without throwing.
            if (!json.isNull(key)) {
                String value = json.getString(key);
                // A value sent as the literal text "null" is also replaced by the default. Any
                // other string, including an empty one, is returned unchanged.
                return (value.equals("null") ? defaultValue : value);
            }
        } catch (JSONException e) {
            // An index below zero, as passed by the profile parser, suppresses the log line while
            // still returning the default.
            if (index >= 0) {
                Log.e(TAG, "extractStringField: item[" + index + "][" + key + "]: JSONException thrown.", e);
            }
        }
        return defaultValue;
    }

    /**
     * Safely extracts an integer field from JSON.
     *
     * @param json the JSON object
     * @param key the key to extract
     * @param defaultValue the default value if key is missing
     * @param index the index for logging (or -1 to skip logging)
     * @return the extracted integer or default value
     */
    private int extractIntField(JSONObject json, String key, int defaultValue, int index) {
        try {
            // getInt converts values where it can: 3.7 gives 3, the string "5" gives 5, and
            // anything else, including JSON null, throws and falls to the default.
            return json.getInt(key);
        } catch (JSONException e) {
            if (index >= 0) {
                Log.e(TAG, "extractIntField: item[" + index + "][" + key + "]: JSONException thrown.", e);
            }
            return defaultValue;
        }
    }

    /**
     * Safely extracts a double field from JSON.
     *
     * @param json the JSON object
     * @param key the key to extract
     * @param defaultValue the default value if key is missing
     * @param index the index for logging (or -1 to skip logging)
     * @return the extracted double or default value
     */
    private double extractDoubleField(JSONObject json, String key, double defaultValue, int index) {
        try {
            // getDouble accepts numbers and numeric strings such as "12.5". A missing key, a JSON
            // null or non-numeric text returns the default instead.
            return json.getDouble(key);
        } catch (JSONException e) {
            if (index >= 0) {
                Log.e(TAG, "extractDoubleField: item[" + index + "][" + key + "]: JSONException thrown.", e);
            }
            return defaultValue;
        }
    }
}
