package app.selsabex.api.services;

import android.util.Log;

import app.selsabex.api.BaseApiService;
import app.selsabex.api.handlers.SelsaBexGetAllMessagesResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserMessagesResponseHandler;
import app.selsabex.api.handlers.SelsaBexSendMessageResponseHandler;
import app.selsabex.model.Message;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the messaging endpoints. Each call is an asynchronous POST to baseURL plus an
 * endpoint name, always carrying id and auth, and results come back through the handler. A
 * server-down flag is reported to the handler as onFailure.
 */
public class MessagingService extends BaseApiService {
    private static final String TAG = "GM-MessagingService";

    /**
     * Constructor
     *
     * @param baseURL most generic part of the application base URL.
     * @param apiKey application globally unique key.
     * @param uniqueID user identifier.
     * @param uniqueIDKey user personal key.
     */
    public MessagingService(String baseURL, String apiKey, String uniqueID, String uniqueIDKey) {
        super(baseURL, apiKey, uniqueID, uniqueIDKey);
    }

    /**
     * Flag the server as being down to avoid HTTP requests (and parsing) to spuriously fail.
     *
     * @param serverDown server state.
     */
    @Override
    public void setServerDown(boolean serverDown) {
        // This only delegates. While the flag is true, each request method here reports onFailure
        // and posts nothing.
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
        // uniqueIDKey when it assembles its parameters.
        super.updateUniqueIDKey(uniqueIDKey);
    }

    /**
     * Retrieve the UserMessage entries for the nominated remote peer.
     *
     * @param peer nomination of peer's uniqueID.
     * @param responseHandler reference to the handler providing the caller's callback method.
     */
    public void getUserMessages(String peer, final SelsaBexGetUserMessagesResponseHandler responseHandler) {

        // The down flag short-circuits the request but still reports onFailure, so a caller
        // waiting for a completion callback gets one.
        if (this.isServerDown()) {
            this.logServerDowntime(TAG, "getUserMessages");
            if (responseHandler!= null) {
                responseHandler.onFailure();
            }
            return;
        }

        // Build up the request URL
        final String fullURL = baseURL + "getusermessages";

        // Prepare associative container for POST params
        RequestParams rp = new RequestParams();
        rp.put("id", this.uniqueID);
        rp.put("auth", this.uniqueIDKey);
        // peer selects the other party of the conversation, while id and auth identify the
        // requesting user.
        rp.put("peer", peer);

        // Execute the query asynchronously with a JsonHttpResponseHandler matching onSuccess(JSONObject)
        client.post(fullURL, rp, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        super.onSuccess(statusCode, headers, response);

                        Log.v(TAG, "getUserMessages: HTTP succeeded [" + statusCode + "] " + response.toString());

                        // Without a handler the response is logged only and never parsed.
                        if (responseHandler == null) {
                            Log.d(TAG, "getUserMessages: callback undefined, discarding data");
                            return;
                        }

                        // Initialise empty messages list to be populated
                        ArrayList<Message> messages = new ArrayList<Message>();

                        // The response's JSONObject should come with an integer child identified
                        // under the 'messagenum' tag
                        try {

                            // getInt throws when messagenum is absent or not numeric, which sends
                            // control to the JSONException branch below.
                            int itemNum = response.getInt("messagenum");

                            // A count of zero or less calls onUserMessagesUnavailable and never
                            // reads the messages array.
                            if (itemNum > 0) {

                                // If the 'messagenum' is truly positive, then extract the expected
                                // data labelled as 'messages' in the JSONArray type
                                JSONArray items = response.getJSONArray("messages");

                                // Double-check the number of elements in the array as it may
                                // differ from the 'messagenum' value
                                int arrayLen = items.length();
                                // The mismatch is only logged, and the array length bounds the
                                // loop. For example, messagenum 4 with 2 entries yields at most 2
                                // messages.
                                if (arrayLen != itemNum) {
                                    Log.d(TAG, "getUserMessages: messagenum differs from the actual number of messages received.");
                                }

                                for (int i = 0; i < arrayLen; i++) {

                                    // The per-item try lets one malformed entry fail alone while
                                    // the rest are still parsed.
                                    try {

                                        // Grab first or next Message object value as JSONObject instance
                                        JSONObject next = items.getJSONObject(i);

                                        // Entries missing any field are dropped, so onSuccess can
                                        // follow a short or empty list.
                                        Message m = parseMessageFromJson(next, i);
                                        if (m != null) {
                                            messages.add(m);
                                        }

                                    }
                                    catch (JSONException e) {
                                        Log.e(TAG, "getUserMessages: parsing individual message item[" + i + "]: JSONException thrown.", e);
                                    }

                                }

                            // The list callback runs first and onSuccess second, so the messages
                            // are in place when onSuccess fires.
                            responseHandler.onUserMessagesReceived(messages);
                            responseHandler.onSuccess();
                            }
                            else {
                                Log.v(TAG, "getUserMessages: messagenum is zero.");
                                responseHandler.onUserMessagesUnavailable();
                            }

                        }
                        catch (JSONException je) {
                            Log.e(TAG, "getUserMessages: parsing response data (messagenum/messages array): JSONException thrown.", je);
                            responseHandler.onFailure();
                        }
                        catch (Exception e) {
                            Log.e(TAG, "getUserMessages: processing response data: general exception thrown.", e);
                            responseHandler.onFailure();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {

                        super.onFailure(statusCode, headers, throwable, response);

                        String err = safeGetErrorResponse(response);
                        logError(TAG, "getUserMessages", statusCode, err, throwable);

                        //  Pass the error status back to the caller
                        if (responseHandler != null) {
                            responseHandler.onFailure();
                        }

                    }

                }

        );

    }

    /**
     * Get all user's own messages.
     *
     * @param responseHandler reference to the handler providing the caller's callback method.
     */
    public void getAllMessages(final SelsaBexGetAllMessagesResponseHandler responseHandler) {

        if (this.isServerDown()) {
            this.logServerDowntime(TAG, "getAllMessages");
            if (responseHandler!= null) {
                responseHandler.onFailure();
            }
            return;
        }

        // Build up the request URL
        final String fullURL = baseURL + "getallmessages";

        // Prepare associative container for POST params
        RequestParams rp = new RequestParams();
        // No peer parameter is sent, so the result is not limited to one conversation.
        rp.put("id", this.uniqueID);
        rp.put("auth", this.uniqueIDKey);

        // Execute the query asynchronously with a JsonHttpResponseHandler matching onSuccess(JSONObject)
        client.post(fullURL, rp, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                super.onSuccess(statusCode, headers, response);

                Log.v(TAG, "getAllMessages: HTTP succeeded [" + statusCode + "] " + response.toString());

                if (responseHandler == null) {
                    Log.d(TAG, "getAllMessages: callback undefined, discarding data");
                    return;
                }

                // Initialise empty messages list to be populated
                ArrayList<Message> messages = new ArrayList<Message>();

                // The response's JSONObject should come with an integer child identified
                // under the 'messagenum' tag
                try {

                    int itemNum = response.getInt("messagenum");

                    // Same contract as getUserMessages, delivered through the onAllMessages
                    // callbacks instead.
                    if (itemNum > 0) {

                        // If the 'messagenum' is truly positive, then extract the expected
                        // data labelled as 'messages' in the JSONArray type
                        JSONArray items = response.getJSONArray("messages");

                        // Double-check the number of elements in the array as it may
                        // differ from the 'messagenum' value
                        int arrayLen = items.length();
                        if (arrayLen != itemNum) {
                            Log.d(TAG, "getAllMessages: messagenum differs from the actual number of messages received.");
                        }

                        for (int i = 0; i < arrayLen; i++) {

                            try {

                                // Grab first or next Message object value as JSONObject instance
                                JSONObject next = items.getJSONObject(i);

                                Message m = parseMessageFromJson(next, i);
                                if (m != null) {
                                    messages.add(m);
                                }

                            }
                            catch (JSONException e) {
                                Log.e(TAG, "getAllMessages: parsing individual message item[" + i + "]: JSONException thrown.", e);
                            }

                        }

                        responseHandler.onAllMessagesReceived(messages);
                        responseHandler.onSuccess();
                    }
                    else {
                        Log.v(TAG, "getAllMessages: messagenum is zero.");
                        responseHandler.onAllMessagesUnavailable();
                    }

                }
                catch (JSONException je) {
                    Log.e(TAG, "getAllMessages: parsing response data (messagenum/messages array): JSONException thrown.", je);
                    responseHandler.onFailure();
                }
                catch (Exception e) {
                    Log.e(TAG, "getAllMessages: processing response data: general exception thrown.", e);
                    responseHandler.onFailure();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {

                super.onFailure(statusCode, headers, throwable, response);

                String err = safeGetErrorResponse(response);
                logError(TAG, "getAllMessages", statusCode, err, throwable);

                //  Pass the error status back to the caller
                if (responseHandler != null) {
                    responseHandler.onFailure();
                }

            }

            // This overload receives failures whose body arrived as plain text rather than a JSON
            // object, so those are still logged and passed on as onFailure.
            @Override
            public void onFailure(int statusCode, Header[] headers, String errmsg, Throwable throwable) {

                // The raw error text is logged directly, with no JSON error extraction.
                logError(TAG, "getAllMessages", statusCode, errmsg, throwable);

                //  Pass the error status back to the caller
                if (responseHandler != null) {
                    responseHandler.onFailure();
                }

            }

        }

        );

    }

    /**
     * Send a message to a designated user.
     *
     * @param peer nomination of peer's uniqueID.
     * @param body text body of the message.
     * @param responseHandler reference to the handler providing the caller's callback method.
     */
    public void sendMessage(String peer, String body, final SelsaBexSendMessageResponseHandler responseHandler) {

        if (this.isServerDown()) {
            this.logServerDowntime(TAG, "sendMessage");
            if (responseHandler!= null) {
                responseHandler.onFailure();
            }
            return;
        }

        // Build up the request URL
        final String fullURL = baseURL + "sendmessage";

        // Prepare associative container for POST params
        RequestParams rp = new RequestParams();
        rp.put("id", this.uniqueID);
        rp.put("auth", this.uniqueIDKey);
        // The recipient travels under dst, the same key parseMessageFromJson reads back as the
        // destination.
        rp.put("dst", peer);
        rp.put("body", body);

        // Execute the query asynchronously with a JsonHttpResponseHandler matching onSuccess(JSONObject)
        client.post(fullURL, rp, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        super.onSuccess(statusCode, headers, response);

                        // Any response routed here counts as sent, and the body is only logged.
                        Log.d(TAG, "sendMessage: HTTP succeeded [" + statusCode + "] " + response.toString());

                        // Report execution success back to caller
                        if (responseHandler != null) {
                            responseHandler.onSuccess();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {

                        super.onFailure(statusCode, headers, throwable, response);

                        String err = safeGetErrorResponse(response);
                        logError(TAG, "sendMessage", statusCode, err, throwable);

                        //  Pass the error status back to the caller
                        if (responseHandler != null) {
                            responseHandler.onFailure();
                        }

                    }

                }

        );

    }

    /**
     * Parse the given JSONObject into a Message instance.
     *
     * @param jsobj given JSONObject instance.
     * @param itemNo index of the item in the received array, used for logging.
     */
    private Message parseMessageFromJson(JSONObject jsobj, int itemNo) {

        // All five fields id, src, dst, body and ts are required. A missing one yields null, which
        // the fetch loops skip.
        Message rmsg;

        try {

            // Extract the required Message fields
            Integer id = jsobj.getInt("id");
            String from = jsobj.getString("src");
            String to = jsobj.getString("dst");
            String body = jsobj.getString("body");
            String ts = jsobj.getString("ts");

            // Issue new Message instance to hold the extracted values
            rmsg = new Message(id, from, to, body, ts);

        }
        catch (JSONException je) {

            // Required fields could not be extracted, therefore to drop the returned object instance
            Log.e(TAG, "parseMessageFromJson: extracting required fields for item[" + itemNo + "]: JSONException thrown.", je);

            rmsg = null;
        }

        return rmsg;

    }

}
