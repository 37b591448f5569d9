package app.selsabex.api.services;

import android.util.Log;

import app.selsabex.api.BaseApiService;
import app.selsabex.api.handlers.SelsaBexAddUserFeedbackResponseHandler;
import app.selsabex.api.handlers.SelsaBexAddUserPostResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetLastPostsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserFeedbacksResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserPostsResponseHandler;
import app.selsabex.model.Feedback;
import app.selsabex.model.Post;

import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the wall post and feedback endpoints. Each call is an asynchronous POST to baseURL
 * plus an endpoint name, always carrying the caller's id and auth. Results arrive only through the
 * supplied handler, never as return values.
 */
public class ContentService extends BaseApiService {
    private static final String TAG = "GM-ContentService";

    /**
     * Constructor
     *
     * @param baseURL most generic part of the application base URL.
     * @param apiKey application globally unique key.
     * @param uniqueID user identifier.
     * @param uniqueIDKey user personal key.
     */
    public ContentService(String baseURL, String apiKey, String uniqueID, String uniqueIDKey) {
        super(baseURL, apiKey, uniqueID, uniqueIDKey);
    }

    /**
     * Flag the server as being down to avoid HTTP requests (and parsing) to spuriously fail.
     *
     * @param serverDown server state.
     */
    @Override
    public void setServerDown(boolean serverDown) {
        // This only delegates. While the flag is true, every request method in this class returns
        // before building parameters or posting.
        super.setServerDown(serverDown);
    }

    /**
     * Update the uniqueID key associated to the current uniqueID.
     *
     * @param uniqueIDKey authentication token.
     */
    @Override
    public void updateUniqueIDKey(String uniqueIDKey) {
        // The new key applies to requests built after this call, since each method reads
        // uniqueIDKey when it assembles its parameters. A request already posted keeps the old
        // value.
        super.updateUniqueIDKey(uniqueIDKey);
    }

    /**
     * Retrieve the N most recent wall posts.
     *
     * @param limit maximum number of wall posts requested.
     * @param responseHandler reference to the handler providing the caller's callback method.
     */
    public void getLastPosts(int limit, final SelsaBexGetLastPostsResponseHandler responseHandler) {

        // This is checked before any parameter is built, so no request goes out while the server
        // is flagged down.
        if (this.isServerDown()) {
            this.logServerDowntime(TAG, "getLastPosts");
            return;
        }

        // Build up the request URL
        final String fullURL = baseURL + "getlastposts";

        // Prepare associative container for POST params
        RequestParams rp = new RequestParams();
        // id and auth identify the requesting user and are read from the fields at call time.
        rp.put("id", this.uniqueID);
        rp.put("auth", this.uniqueIDKey);
        rp.put("limit", limit);

        // Execute the query asynchronously with a JsonHttpResponseHandler matching onSuccess(JSONObject)
        client.post(fullURL, rp, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        super.onSuccess(statusCode, headers, response);

                        Log.d(TAG, "getLastPosts: HTTP succeeded [" + statusCode + "] " + response.toString());

                        // With no handler the response is only logged, and nothing is parsed.
                        if (responseHandler == null) {
                            Log.d(TAG, "getLastPosts: callback undefined, discarding data");
                            return;
                        }

                        // Initialise empty posts list to be populated
                        ArrayList<Post> posts = new ArrayList<Post>();

                        // The response's JSONObject should come with an integer child identified
                        // under the 'postnum' tag
                        try {

                            // getInt throws when postnum is absent or not numeric. That lands in
                            // the JSONException branch below, which reports onFailure.
                            int itemNum = response.getInt("postnum");

                            // A count of zero or less takes the unavailable path without reading
                            // the posts array, even if the server sent one.
                            if (itemNum > 0) {

                                // If the 'postnum' is truly positive, then extract the expected
                                // data labelled as 'posts' in the JSONArray type
                                JSONArray items = response.getJSONArray("posts");

                                // Double-check the number of elements in the array as it may
                                // differ from the 'postnum' value
                                int arrayLen = items.length();
                                // The mismatch is only logged, and the loop follows the array
                                // length. For example, postnum 5 with a 3-element array yields at
                                // most 3 posts.
                                if (arrayLen != itemNum) {
                                    Log.d(TAG, "getLastPosts: postnum differs from the actual number of posts received.");
                                }

                                for (int i = 0; i < arrayLen; i++) {

                                    // The per-item try keeps one malformed entry from discarding
                                    // the rest of the list.
                                    try {

                                        // Grab first or next Post object value as JSONObject instance
                                        JSONObject next = items.getJSONObject(i);

                                        // A null result means a required field was missing. The
                                        // item is skipped and the remaining indexes still run, so
                                        // onSuccess can follow a shorter or even empty list.
                                        Post p = parsePostFromJson(next, i);
                                        if (p != null) {
                                            posts.add(p);
                                        }

                                    }
                                    catch (JSONException e) {
                                        Log.e(TAG, "getLastPosts: parsing individual post item[" + i + "]: JSONException thrown.", e);
                                    }

                                }

                                // Callback return
                                responseHandler.onLastPostsReceived(posts);
                                // This runs after the list callback, so a handler that finishes
                                // its work in onSuccess already has the posts.
                                responseHandler.onSuccess();
                            }
                            else {
                                Log.v(TAG, "getLastPosts: postnum is zero.");
                                responseHandler.onLastPostsUnavailable();
                            }

                        }
                        catch (JSONException je) {
                            // This is reached when postnum is missing, or when postnum is positive
                            // but posts is absent or not an array.
                            Log.e(TAG, "getLastPosts: parsing response data (postnum/posts array): JSONException thrown.", je);
                            responseHandler.onFailure();
                        }
                        catch (Exception e) {
                            // This also catches exceptions thrown from the handler's own
                            // onLastPostsReceived or onSuccess. A handler may therefore get its
                            // list callback followed by onFailure.
                            Log.e(TAG, "getLastPosts: processing response data: general exception thrown.", e);
                            responseHandler.onFailure();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {

                        super.onFailure(statusCode, headers, throwable, response);

                        String err = safeGetErrorResponse(response);
                        logError(TAG, "getLastPosts", statusCode, err, throwable);

                        //  Pass the error status back to the caller
                        if (responseHandler != null) {
                            responseHandler.onFailure();
                        }
                    }

                }

        );

    }

    /**
     * Retrieve all the user's wall posts.
     *
     * @param userID target user uniqueID.
     * @param responseHandler reference to the handler providing the caller's callback method.
     */
    public void getUserPosts(String userID, final SelsaBexGetUserPostsResponseHandler responseHandler) {

        if (this.isServerDown()) {
            this.logServerDowntime(TAG, "getUserPosts");
            return;
        }

        // Build up the request URL
        final String fullURL = baseURL + "getuserposts2";

        // Prepare associative container for POST params
        RequestParams rp = new RequestParams();
        rp.put("id", this.uniqueID);
        rp.put("auth", this.uniqueIDKey);
        // userID names the wall being read, while id and auth identify the requester.
        rp.put("user", userID);

        // Execute the query asynchronously with a JsonHttpResponseHandler matching onSuccess(JSONObject)
        client.post(fullURL, rp, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        super.onSuccess(statusCode, headers, response);

                        Log.d(TAG, "getUserPosts: HTTP succeeded [" + statusCode + "] " + response.toString());

                        if (responseHandler == null) {
                            Log.d(TAG, "getUserPosts: callback undefined, discarding data");
                            return;
                        }

                        // Initialise empty posts list to be populated
                        ArrayList<Post> posts = new ArrayList<Post>();

                        // The response's JSONObject should come with an integer child identified
                        // under the 'postnum' tag
                        try {

                            // Same contract as getLastPosts: a missing postnum or posts array ends
                            // in onFailure, and a count of zero or less ends in
                            // onUserPostsUnavailable.
                            int itemNum = response.getInt("postnum");

                            if (itemNum > 0) {

                                // If the 'postnum' is truly positive, then extract the expected
                                // data labelled as 'posts' in the JSONArray type
                                JSONArray items = response.getJSONArray("posts");

                                // Double-check the number of elements in the array as it may
                                // differ from the 'postnum' value
                                int arrayLen = items.length();
                                // This is logged only; the array length decides how many items are
                                // parsed.
                                if (arrayLen != itemNum) {
                                    Log.d(TAG, "getUserPosts: postnum differs from the actual number of posts received.");
                                }

                                for (int i = 0; i < arrayLen; i++) {

                                    try {

                                        // Grab first or next Post object value as JSONObject instance
                                        JSONObject next = items.getJSONObject(i);

                                        // Items lacking required fields are dropped, so onSuccess
                                        // can follow an empty list.
                                        Post p = parsePostFromJson(next, i);
                                        if (p != null) {
                                            posts.add(p);
                                        }

                                    }
                                    catch (JSONException e) {
                                        Log.e(TAG, "getUserPosts: parsing individual post item[" + i + "]: JSONException thrown.", e);
                                    }

                                }

                                // Callback return
                                responseHandler.onUserPostsReceived(posts);
                                responseHandler.onSuccess();
                            }
                            else {
                                Log.v(TAG, "getUserPosts: postnum is zero.");
                                responseHandler.onUserPostsUnavailable();
                            }

                        }
                        catch (JSONException je) {
                            Log.e(TAG, "getUserPosts: parsing response data (postnum/posts array): JSONException thrown.", je);
                            responseHandler.onFailure();
                        }
                        catch (Exception e) {
                            // This also catches exceptions from onUserPostsReceived, so onFailure
                            // can arrive after the list callback.
                            Log.e(TAG, "getUserPosts: processing response data: general exception thrown.", e);
                            responseHandler.onFailure();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {

                        super.onFailure(statusCode, headers, throwable, response);

                        String err = safeGetErrorResponse(response);
                        logError(TAG, "getUserPosts", statusCode, err, throwable);

                        //  Pass the error status back to the caller
                        if (responseHandler != null) {
                            responseHandler.onFailure();
                        }
                    }

                }

        );

    }

    /**
     * Create a new post on the user's wall.
     *
     * @param body body of the text of the post.
     * @param responseHandler reference to the handler providing the caller's callback method.
     */
    public void addUserPost(String body, final SelsaBexAddUserPostResponseHandler responseHandler) {

        if (this.isServerDown()) {
            this.logServerDowntime(TAG, "addUserPost");
            return;
        }

        // Build up the request URL
        final String fullURL = baseURL + "adduserpost";

        // Prepare associative container for POST params
        RequestParams rp = new RequestParams();
        rp.put("id", this.uniqueID);
        rp.put("auth", this.uniqueIDKey);
        // body goes into the POST parameters unchanged, and no length or emptiness check is made
        // here.
        rp.put("body", body);

        // Execute the query asynchronously with a JsonHttpResponseHandler matching onSuccess(JSONObject)
        client.post(fullURL, rp, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        super.onSuccess(statusCode, headers, response);

                        // Any response routed to onSuccess counts as a successful post. The body
                        // is logged but not inspected.
                        Log.d(TAG, "addUserPost: HTTP succeeded [" + statusCode + "] " + response.toString());

                        // Report execution success back to caller
                        if (responseHandler != null) {
                            responseHandler.onSuccess();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {

                        super.onFailure(statusCode, headers, throwable, response);

                        String err = safeGetErrorResponse(response);
                        logError(TAG, "addUserPost", statusCode, err, throwable);

                        //  Pass the error status back to the caller
                        if (responseHandler != null) {
                            responseHandler.onFailure();
                        }
                    }

                }

        );

    }

    /**
     * Overload definition allowing the lightweight call to addUserPost() without being concerned
     * providing a SelsaBexAddUserPostResponseHandler argument i.e. addUserPost("my string text");
     *
     * @param body body of the text of the post.
     */
    public void addUserPost(String body) {
        // Simply pass a null instance to be interpreted as a '// devnull' by the upstream call
        addUserPost(body, null);
    }

    /**
     * Retrieve all the user's feedbacks.
     *
     * @param userID target user uniqueID.
     * @param responseHandler reference to the handler providing the caller's callback method.
     */
    public void getUserFeedbacks(String userID, final SelsaBexGetUserFeedbacksResponseHandler responseHandler) {

        if (this.isServerDown()) {
            this.logServerDowntime(TAG, "getUserFeedbacks");
            return;
        }

        // Build up the request URL
        final String fullURL = baseURL + "getuserfeedbacks";

        // Prepare associative container for POST params
        RequestParams rp = new RequestParams();
        rp.put("id", this.uniqueID);
        rp.put("auth", this.uniqueIDKey);
        rp.put("user", userID);

        // Execute the query asynchronously with a JsonHttpResponseHandler matching onSuccess(JSONObject)
        client.post(fullURL, rp, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        super.onSuccess(statusCode, headers, response);

                        Log.d(TAG, "getUserFeedbacks: HTTP succeeded [" + statusCode + "] " + response.toString());

                        if (responseHandler == null) {
                            Log.d(TAG, "getUserFeedbacks: callback undefined, discarding data");
                            return;
                        }

                        // Initialise empty fbks list to be populated
                        ArrayList<Feedback> fbks = new ArrayList<Feedback>();

                        // The response's JSONObject should come with an integer child identified
                        // under the 'feedbacknum' tag
                        try {

                            // feedbacknum plays the same role as postnum in the post lookups.
                            int itemNum = response.getInt("feedbacknum");

                            // A count of zero or less calls onUserFeedbacksUnavailable without
                            // reading the feedbacks array.
                            if (itemNum > 0) {

                                // If the 'feedbacknum' is truly positive, then extract the expected
                                // data labelled as 'feedbacks' in the JSONArray type
                                JSONArray items = response.getJSONArray("feedbacks");

                                // Double-check the number of elements in the array as it may
                                // differ from the 'feedbacknum' value
                                int arrayLen = items.length();
                                // This is logged only; the loop follows the array length.
                                if (arrayLen != itemNum) {
                                    Log.d(TAG, "getUserFeedbacks: feedbacknum differs from the actual number of feedbacks received.");
                                }

                                for (int i = 0; i < arrayLen; i++) {

                                    try {

                                        // Grab first or next Feedback object value as JSONObject instance
                                        JSONObject next = items.getJSONObject(i);

                                        // Only items missing id, body or a timestamp are dropped.
                                        // A missing rating or author still yields a Feedback.
                                        Feedback f = parseFeedbackFromJson(next, i);
                                        if (f != null) {
                                            fbks.add(f);
                                        }

                                    }
                                    catch (JSONException e) {
                                        Log.e(TAG, "getUserFeedbacks: parsing individual feedback item[" + i + "]: JSONException thrown.", e);
                                    }

                                }

                                // Callback return
                                responseHandler.onUserFeedbacksReceived(fbks);
                                responseHandler.onSuccess();
                            }
                            else {
                                Log.v(TAG, "getUserFeedbacks: feedbacknum is zero.");
                                responseHandler.onUserFeedbacksUnavailable();
                            }

                        }
                        catch (JSONException je) {
                            Log.e(TAG, "getUserFeedbacks: parsing response data (feedbacknum/feedbacks array): JSONException thrown.", je);
                            responseHandler.onFailure();
                        }
                        catch (Exception e) {
                            Log.e(TAG, "getUserFeedbacks: processing response data: general exception thrown.", e);
                            responseHandler.onFailure();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {

                        super.onFailure(statusCode, headers, throwable, response);

                        String err = safeGetErrorResponse(response);
                        logError(TAG, "getUserFeedbacks", statusCode, err, throwable);

                        //  Pass the error status back to the caller
                        if (responseHandler != null) {
                            responseHandler.onFailure();
                        }
                    }

                }

        );

    }

    /**
     * Create a new feedback for the nominated user's wall.
     *
     * @param userID target user uniqueID.
     * @param body body of the text of the feedback.
     * @param rating rating.
     * @param responseHandler reference to the handler providing the caller's callback method.
     */
    public void addUserFeedback(String userID, String body, float rating, final SelsaBexAddUserFeedbackResponseHandler responseHandler) {

        if (this.isServerDown()) {
            this.logServerDowntime(TAG, "addUserFeedback");
            return;
        }

        // Build up the request URL
        final String fullURL = baseURL + "adduserfeedback";

        // Prepare associative container for POST params
        RequestParams rp = new RequestParams();
        rp.put("id", this.uniqueID);
        rp.put("auth", this.uniqueIDKey);
        // user is the target of the feedback, while id and auth identify the sender.
        rp.put("user", userID);
        rp.put("body", body);
        // The rating is sent as a float, but parseFeedbackFromJson reads the rating field with
        // getInt, which drops any fraction.
        rp.put("rating", rating);

        // Execute the query asynchronously with a JsonHttpResponseHandler matching onSuccess(JSONObject)
        client.post(fullURL, rp, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        super.onSuccess(statusCode, headers, response);

                        // Any response routed here counts as success, and the body is only logged.
                        Log.d(TAG, "addUserFeedback: HTTP succeeded [" + statusCode + "] " + response.toString());

                        // Report execution success back to caller
                        if (responseHandler != null) {
                            responseHandler.onSuccess();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {

                        super.onFailure(statusCode, headers, throwable, response);

                        String err = safeGetErrorResponse(response);
                        logError(TAG, "addUserFeedback", statusCode, err, throwable);

                        //  Pass the error status back to the caller
                        if (responseHandler != null) {
                            responseHandler.onFailure();
                        }
                    }

                }

        );

    }

    /**
     * Overload definition allowing the lightweight call to addUserFeedback() without being concerned
     * providing a SelsaBexAddUserFeedbackResponseHandler argument i.e. addUserFeedback("userID", "my string text", 2);
     *
     * @param userID target user uniqueID.
     * @param body body of the text of the feedback.
     * @param rating rating.
     */
    public void addUserFeedback(String userID, String body, float rating) {
        // Simply pass a null instance to be interpreted as a '// devnull' by the upstream call
        addUserFeedback(userID, body, rating, null);
    }

    /**
     * Parse the given JSONObject into Post instance.
     *
     * @param jsobj given JSONObject instance.
     * @param idx index of the item in the received array, used for logging.
     */
    private Post parsePostFromJson(JSONObject jsobj, int idx) {

        // This returns null rather than throwing, so the fetch loops only need a null check. Both
        // author fields are mandatory here.
        Post rpost;

        String tsFirst, tsLast;

        try {

            Log.d(TAG, "parsePostFromJson: JSON structure for item[" + idx + "]: " + jsobj.toString());

            // Extract the required Post fields
            int id = jsobj.getInt("id");
            // The four fields id, body, ts_first and ts_last are all required. A missing one
            // throws to the outer catch and the item is dropped.
            String body = jsobj.getString("body");
            tsFirst = jsobj.getString("ts_first");
            tsLast = jsobj.getString("ts_last");

            String authorID;
            String authorNick;

            // Author failures are logged separately from the other required fields, but the
            // outcome is the same: the caller receives null and skips the item.
            try {
                // Attempt to extract the author fields
                authorID = jsobj.getString("author_id");
                authorNick = jsobj.getString("author_nickname");
            }
            catch (JSONException error) {
                Log.e(TAG, "parsePostFromJson: extracting author fields for item[" + idx + "]: JSONException thrown.", error);
                // The author fields are required: drop the item
                return null;
            }

            // Issue new Post instance to hold the extracted values
            rpost = new Post(id, authorID, authorNick, body, tsFirst, tsLast, jsobj);

        }
        catch (JSONException je) {

            // Required fields could not be extracted, therefore to drop the returned object instance
            Log.e(TAG, "parsePostFromJson: extracting required fields for item[" + idx + "]: JSONException thrown.", je);

            rpost = null;

        }

        return rpost;

    }

    /**
     * Parse the given JSONObject into Feedback instance.
     *
     * @param jsobj given JSONObject instance.
     * @param idx index of the item in the received array, used for logging.
     */
    private Feedback parseFeedbackFromJson(JSONObject jsobj, int idx) {

        // Unlike parsePostFromJson, only id, body, ts_first and ts_last are required here. A
        // missing rating or author still yields a Feedback, built with the defaults below.
        Feedback rfbk;

        String tsFirst, tsLast;

        try {

            // Extract the required Feedback fields
            int id = jsobj.getInt("id");
            String body = jsobj.getString("body");
            tsFirst = jsobj.getString("ts_first");
            tsLast = jsobj.getString("ts_last");

            // Initialise feedback with default data for the non-mandatory fields
            Integer rating = null;
            // The fallback is the four-letter string "null", not a Java null, so a consumer
            // testing for null will not treat it as a missing author.
            String authorID = "null";
            String authorNick = "Anonymous";

            // getInt also accepts numeric strings and truncates fractions, so "4" and 4.7 both
            // give 4. rating stays null only when the field is absent or not numeric.
            try {
                // Attempt to extract the rating field
                rating = jsobj.getInt("rating");
            }
            catch (JSONException error) {
                Log.e(TAG, "parseFeedbackFromJson: extracting rating field for item[" + idx + "]: JSONException thrown.", error);
                // But, here it's ok if the rating field is missing
            }

            // Both author fields are assigned in order, so if author_id is present but
            // author_nickname is not, authorID keeps the real id while authorNick stays
            // "Anonymous".
            try {
                // Attempt to extract the author fields
                authorID = jsobj.getString("author_id");
                authorNick = jsobj.getString("author_nickname");
            }
            catch (JSONException error) {
                Log.e(TAG, "parseFeedbackFromJson: extracting author fields (author_id|author_nickname) for item[" + idx + "]: JSONException thrown.", error);
                // Missing author fields keep their default values
            }

            // Issue new Feedback instance to hold the extracted values
            rfbk = new Feedback(id, body, rating, authorID, authorNick, tsFirst, tsLast, jsobj);

        }
        catch (JSONException je) {

            // Required fields could not be extracted, therefore to drop the returned object instance
            Log.e(TAG, "parseFeedbackFromJson: extracting required fields for item[" + idx + "]: JSONException thrown.", je);

            rfbk = null;

        }

        return rfbk;

    }

}
