/*
 * Wraps the server's contact endpoints (friends, sent and received friend requests, blocked users,
 * and the add, accept, reject, cancel, remove, block and unblock actions) as asynchronous POST
 * calls built on the client, base URL and credentials inherited from BaseApiService. Every public
 * request method first checks isServerDown() and, if set, reports failure to its handler at once
 * without any network call. Requests that do go out carry the "id" and "auth" form fields, plus
 * "targetid" for actions and checks. List endpoints parse a "count" and an array into Contact
 * objects through four parse methods. Actions share executeContactAction with a per-endpoint
 * expected status, and checks share executeCheckOperation, which encodes a yes/no answer as a
 * zero- or one-element list.
 */
package app.selsabex.api.services;

import android.util.Log;

import app.selsabex.api.BaseApiService;
import app.selsabex.api.handlers.SelsaBexAcceptFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexAddFriendResponseHandler;
import app.selsabex.api.handlers.SelsaBexBlockUserResponseHandler;
import app.selsabex.api.handlers.SelsaBexCancelFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetContactsResponseHandler;
import app.selsabex.api.handlers.SelsaBexRejectFriendRequestResponseHandler;
import app.selsabex.api.handlers.SelsaBexRemoveFriendResponseHandler;
import app.selsabex.api.handlers.SelsaBexUnblockUserResponseHandler;
import app.selsabex.model.Contact;
import app.selsabex.model.User;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Servizio per la gestione dei contatti (amici, richieste di amicizia, utenti bloccati).
 * Contiene la logica HTTP e il parsing delle risposte del server.
 *
 * Endpoint supportati:
 * - getfriends, getsentfriendrequests, getreceivedfriendrequests, getblockedusers
 * - addfriend, acceptfriendrequest, rejectfriendrequest, cancelfriendrequest
 * - removefriend, blockuser, unblockuser
 * - isuserfriend, isuserblocked
 */
public class ContactsService extends BaseApiService {

    /**
     * Single log tag used by every Log call and by the logServerDowntime and logError helpers in
     * this class, so all contact traffic can be filtered together.
     */
    private static final String TAG = "GM-ContactsService";

    /**
     * Costruttore del servizio contatti.
     *
     * @param baseURL Indirizzo base del server API
     * @param apiKey Chiave dell'API
     * @param uniqueID Identificativo univoco dell'utente
     * @param uniqueIDKey Chiave per l'autenticazione
     */
    public ContactsService(String baseURL, String apiKey, String uniqueID, String uniqueIDKey) {
        super(baseURL, apiKey, uniqueID, uniqueIDKey);
    }

    /**
     * Metodo per impostare lo stato del server
     */
    @Override
    public void setServerDown(boolean serverDown) {
        super.setServerDown(serverDown);
    }

    /**
     * Metodo per aggiornare la chiave di autenticazione
     */
    @Override
    public void updateUniqueIDKey(String newUniqueIDKey) {
        super.updateUniqueIDKey(newUniqueIDKey);
    }

    // GET OPERATIONS

    /**
     * Recupera la lista degli amici dell'utente.
     *
     * @param responseHandler Handler per la risposta
     */
    public void getFriends(SelsaBexGetContactsResponseHandler responseHandler) {
        // The downtime check runs before any parameters are built, so while the server is flagged
        // down the handler's onFailure runs synchronously on the caller's thread, before
        // getFriends returns, and no request is sent.
        if (isServerDown()) {
            logServerDowntime(TAG, "getFriends");
            if (responseHandler != null) responseHandler.onFailure("Server in manutenzione");
            return;
        }

        // The user's own ID and auth key are read from the inherited fields when the request is
        // built, so the values in effect at call time are the ones sent.
        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);

        // The method returns right after posting; the contact list reaches the caller only through
        // the handler callbacks below.
        client.post(baseURL + "getfriends", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v(TAG, "getFriends: HTTP succeeded [" + statusCode + "]");

                // With a null handler the response is not parsed at all, since nobody would
                // receive the result.
                if (responseHandler != null) {
                    try {
                        ArrayList<Contact> friends = new ArrayList<>();
                        // A missing "count" key throws JSONException, which the catch below turns
                        // into "Errore parsing".
                        int count = response.getInt("count");

                        // When count is zero or negative the "friends" array is never read, so an
                        // empty list is delivered even if the key is absent; when count is
                        // positive but "friends" is missing, getJSONArray throws and the call
                        // fails.
                        if (count > 0) {
                            JSONArray friendsArray = response.getJSONArray("friends");
                            // The loop follows the array's real length, not count: a response with
                            // count 3 and two array entries yields two contacts.
                            for (int i = 0; i < friendsArray.length(); i++) {
                                // getJSONObject sits outside parseFriend's own try, so an array
                                // entry that is not an object fails the whole call, while an
                                // object lacking "user_id_to" only makes parseFriend return null.
                                Contact friend = parseFriend(friendsArray.getJSONObject(i));
                                // Null results from parseFriend are dropped, so one bad entry
                                // shortens the list instead of failing it.
                                if (friend != null) friends.add(friend);
                            }
                        }
                        // This call is inside the try, so an exception thrown by the handler's own
                        // onSuccess is caught and followed by onFailure("Errore parsing").
                        responseHandler.onSuccess(friends);
                    } catch (Exception e) {
                        Log.e(TAG, "getFriends error", e);
                        responseHandler.onFailure("Errore parsing");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                logError(TAG, "getFriends", statusCode, safeGetErrorResponse(errorResponse), throwable);
                // Only the status code reaches the caller; a 500 becomes "Errore: 500", and a 404
                // is not given the "Non trovato" text that the action and check helpers use.
                if (responseHandler != null) responseHandler.onFailure("Errore: " + statusCode);
            }
        });
    }

    /**
     * Recupera la lista delle richieste di amicizia inviate dall'utente.
     *
     * @param responseHandler Handler per la risposta
     */
    public void getSentFriendRequests(SelsaBexGetContactsResponseHandler responseHandler) {
        // Same downtime short-circuit as getFriends: immediate synchronous failure, no request.
        if (isServerDown()) {
            logServerDowntime(TAG, "getSentFriendRequests");
            if (responseHandler != null) responseHandler.onFailure("Server in manutenzione");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);

        client.post(baseURL + "getsentfriendrequests", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (responseHandler != null) {
                    try {
                        ArrayList<Contact> requests = new ArrayList<>();
                        // Sent requests use the same count-then-array shape as friends, but the
                        // array key is "requests".
                        int count = response.getInt("count");

                        if (count > 0) {
                            JSONArray requestsArray = response.getJSONArray("requests");
                            for (int i = 0; i < requestsArray.length(); i++) {
                                // Each entry is parsed with parseSentRequest, which keys on
                                // "user_id_to", the user the request was sent to.
                                Contact request = parseSentRequest(requestsArray.getJSONObject(i));
                                if (request != null) requests.add(request);
                            }
                        }
                        // Exceptions from the handler's onSuccess also land in the catch and
                        // produce a second, failure callback.
                        responseHandler.onSuccess(requests);
                    } catch (Exception e) {
                        Log.e(TAG, "getSentFriendRequests error", e);
                        responseHandler.onFailure("Errore parsing");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                logError(TAG, "getSentFriendRequests", statusCode, safeGetErrorResponse(errorResponse), throwable);
                if (responseHandler != null) responseHandler.onFailure("Errore: " + statusCode);
            }
        });
    }

    /**
     * Recupera la lista delle richieste di amicizia ricevute dall'utente.
     *
     * @param responseHandler Handler per la risposta
     */
    public void getReceivedFriendRequests(SelsaBexGetContactsResponseHandler responseHandler) {
        // Same downtime short-circuit as the other list calls.
        if (isServerDown()) {
            logServerDowntime(TAG, "getReceivedFriendRequests");
            if (responseHandler != null) responseHandler.onFailure("Server in manutenzione");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);

        client.post(baseURL + "getreceivedfriendrequests", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (responseHandler != null) {
                    try {
                        ArrayList<Contact> requests = new ArrayList<>();
                        int count = response.getInt("count");

                        if (count > 0) {
                            // Received requests also sit under "requests", but their entries are
                            // read by parseReceivedRequest, which takes the ID from "user_id_from"
                            // instead.
                            JSONArray requestsArray = response.getJSONArray("requests");
                            for (int i = 0; i < requestsArray.length(); i++) {
                                Contact request = parseReceivedRequest(requestsArray.getJSONObject(i));
                                if (request != null) requests.add(request);
                            }
                        }
                        responseHandler.onSuccess(requests);
                    } catch (Exception e) {
                        Log.e(TAG, "getReceivedFriendRequests error", e);
                        responseHandler.onFailure("Errore parsing");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Error text is built only from the status code, as in the other list calls.
                logError(TAG, "getReceivedFriendRequests", statusCode, safeGetErrorResponse(errorResponse), throwable);
                if (responseHandler != null) responseHandler.onFailure("Errore: " + statusCode);
            }
        });
    }

    /**
     * Recupera la lista degli utenti bloccati dall'utente.
     *
     * @param responseHandler Handler per la risposta
     */
    public void getBlockedUsers(SelsaBexGetContactsResponseHandler responseHandler) {
        // Same downtime short-circuit as the other list calls.
        if (isServerDown()) {
            logServerDowntime(TAG, "getBlockedUsers");
            if (responseHandler != null) responseHandler.onFailure("Server in manutenzione");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);

        client.post(baseURL + "getblockedusers", params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                if (responseHandler != null) {
                    try {
                        ArrayList<Contact> blockedUsers = new ArrayList<>();
                        int count = response.getInt("count");

                        if (count > 0) {
                            // Blocked users come under the key "users", and each entry carries its
                            // ID in "userid" rather than the "user_id_*" keys the other lists use.
                            JSONArray usersArray = response.getJSONArray("users");
                            for (int i = 0; i < usersArray.length(); i++) {
                                Contact user = parseBlockedUser(usersArray.getJSONObject(i));
                                if (user != null) blockedUsers.add(user);
                            }
                        }
                        // An empty list means either zero blocked users or a non-positive count;
                        // both reach the caller the same way.
                        responseHandler.onSuccess(blockedUsers);
                    } catch (Exception e) {
                        Log.e(TAG, "getBlockedUsers error", e);
                        responseHandler.onFailure("Errore parsing");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failure reporting matches the other list calls.
                logError(TAG, "getBlockedUsers", statusCode, safeGetErrorResponse(errorResponse), throwable);
                if (responseHandler != null) responseHandler.onFailure("Errore: " + statusCode);
            }
        });
    }

    // POST OPERATIONS

    /**
     * Invia una richiesta di amicizia a un altro utente.
     *
     * @param targetUserID ID dell'utente a cui inviare la richiesta
     * @param responseHandler Handler per la risposta
     */
    public void addFriend(String targetUserID, SelsaBexAddFriendResponseHandler responseHandler) {
        // Add, accept and reject expect HTTP 201; any other success-range status such as 200 is
        // reported through onFailure with the server's "errmsg".
        executeContactAction("addfriend", targetUserID, responseHandler, 201);
    }

    /**
     * Accetta una richiesta di amicizia ricevuta.
     *
     * @param requesterUserID ID dell'utente che ha inviato la richiesta
     * @param responseHandler Handler per la risposta
     */
    public void acceptFriendRequest(String requesterUserID, SelsaBexAcceptFriendRequestResponseHandler responseHandler) {
        executeContactAction("acceptfriendrequest", requesterUserID, responseHandler, 201);
    }

    /**
     * Rifiuta una richiesta di amicizia ricevuta.
     *
     * @param requesterUserID ID dell'utente che ha inviato la richiesta
     * @param responseHandler Handler per la risposta
     */
    public void rejectFriendRequest(String requesterUserID, SelsaBexRejectFriendRequestResponseHandler responseHandler) {
        executeContactAction("rejectfriendrequest", requesterUserID, responseHandler, 201);
    }

    /**
     * Cancella una richiesta di amicizia inviata.
     *
     * @param targetUserID ID dell'utente a cui è stata inviata la richiesta
     * @param responseHandler Handler per la risposta
     */
    public void cancelFriendRequest(String targetUserID, SelsaBexCancelFriendRequestResponseHandler responseHandler) {
        // Cancel, remove, block and unblock expect HTTP 200, so a 201 from these endpoints would
        // be treated as a failure.
        executeContactAction("cancelfriendrequest", targetUserID, responseHandler, 200);
    }

    /**
     * Rimuove un amico dalla lista dell'utente.
     *
     * @param friendUserID ID dell'amico da rimuovere
     * @param responseHandler Handler per la risposta
     */
    public void removeFriend(String friendUserID, SelsaBexRemoveFriendResponseHandler responseHandler) {
        executeContactAction("removefriend", friendUserID, responseHandler, 200);
    }

    /**
     * Blocca un utente.
     *
     * @param targetUserID ID dell'utente da bloccare
     * @param responseHandler Handler per la risposta
     */
    public void blockUser(String targetUserID, SelsaBexBlockUserResponseHandler responseHandler) {
        executeContactAction("blockuser", targetUserID, responseHandler, 200);
    }

    /**
     * Sblocca un utente precedentemente bloccato.
     *
     * @param targetUserID ID dell'utente da sbloccare
     * @param responseHandler Handler per la risposta
     */
    public void unblockUser(String targetUserID, SelsaBexUnblockUserResponseHandler responseHandler) {
        executeContactAction("unblockuser", targetUserID, responseHandler, 200);
    }

    // CHECK OPERATIONS

    /**
     * Verifica se un utente è già amico dell'utente corrente (asincrono).
     *
     * @param targetUserID ID dell'utente da verificare
     * @param responseHandler Handler per la risposta
     */
    public void isUserFriend(String targetUserID, SelsaBexGetContactsResponseHandler responseHandler) {
        // The result arrives as a list: empty for false, one placeholder contact carrying
        // targetUserID for true.
        executeCheckOperation("isuserfriend", targetUserID, responseHandler);
    }

    /**
     * Verifica se un utente è bloccato dall'utente corrente (asincrono).
     *
     * @param targetUserID ID dell'utente da verificare
     * @param responseHandler Handler per la risposta
     */
    public void isUserBlocked(String targetUserID, SelsaBexGetContactsResponseHandler responseHandler) {
        // Same list encoding as isUserFriend, read from the "is_blocked" field of the response.
        executeCheckOperation("isuserblocked", targetUserID, responseHandler);
    }

    /**
     * Verifica sincrona se un utente è amico dell'utente corrente; non implementata.
     *
     * @param targetUserID ID dell'utente da verificare
     * @return sempre false
     */
    public boolean isUserFriend(String targetUserID) {
        Log.d(TAG, "isUserFriend: synchronous check for user " + targetUserID + " - returning false for safety");
        return false;
    }

    /**
     * Verifica sincrona se un utente è bloccato dall'utente corrente; non implementata.
     *
     * @param targetUserID ID dell'utente da verificare
     * @return sempre false
     */
    public boolean isUserBlocked(String targetUserID) {
        Log.d(TAG, "isUserBlocked: synchronous check for user " + targetUserID + " - returning false for safety");
        return false;
    }

    // PRIVATE HELPER METHODS

    private void executeContactAction(String operation, String targetUserID, Object responseHandler, int expectedStatusCode) {
        // A downtime flag ends the call with a synchronous failure through callOnFailure, so a
        // null handler is tolerated here too.
        if (isServerDown()) {
            logServerDowntime(TAG, operation);
            callOnFailure(responseHandler, "Server in manutenzione");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);
        // "targetid" is the only field that separates actions from the list calls; it is sent as
        // given, even if null.
        params.put("targetid", targetUserID);

        client.post(baseURL + operation, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v(TAG, operation + ": HTTP succeeded [" + statusCode + "]");

                try {
                    // Success is an exact match with the code the public method passed in, so a
                    // 2xx status that differs from it goes down the error branch.
                    if (statusCode == expectedStatusCode) {
                        Log.d(TAG, operation + ": success");
                        callOnSuccess(responseHandler);
                    } else {
                        // The server's "errmsg" is passed through when present, otherwise "Errore
                        // sconosciuto"; e.g. status 200 on addfriend with {"errmsg":"x"} gives
                        // onFailure("x").
                        String errorMsg = response.optString("errmsg", "Errore sconosciuto");
                        Log.d(TAG, operation + ": unexpected status: " + statusCode);
                        callOnFailure(responseHandler, errorMsg);
                    }
                } catch (Exception e) {
                    Log.e(TAG, operation + " error", e);
                    callOnFailure(responseHandler, "Errore parsing");
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                logError(TAG, operation, statusCode, safeGetErrorResponse(errorResponse), throwable);
                // 404 gets the fixed text "Non trovato"; any other code, for example 409, becomes
                // "Errore: 409".
                String errorMsg = statusCode == 404 ? "Non trovato" : "Errore: " + statusCode;
                callOnFailure(responseHandler, errorMsg);
            }

            // This overload receives error bodies that did not parse as JSON, so plain-text or
            // HTML error pages still reach the caller with the same status-based message.
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                logError(TAG, operation, statusCode, responseString, throwable);
                String errorMsg = statusCode == 404 ? "Non trovato" : "Errore: " + statusCode;
                callOnFailure(responseHandler, errorMsg);
            }
        });
    }

    /**
     * Dispatches to onSuccess on whichever of the seven action handler types the object is;
     * instanceof is false for null, so a null handler or one of any other type receives nothing.
     */
    private void callOnSuccess(Object responseHandler) {
        if (responseHandler instanceof SelsaBexAddFriendResponseHandler) {
            ((SelsaBexAddFriendResponseHandler) responseHandler).onSuccess();
        } else if (responseHandler instanceof SelsaBexAcceptFriendRequestResponseHandler) {
            ((SelsaBexAcceptFriendRequestResponseHandler) responseHandler).onSuccess();
        } else if (responseHandler instanceof SelsaBexRejectFriendRequestResponseHandler) {
            ((SelsaBexRejectFriendRequestResponseHandler) responseHandler).onSuccess();
        } else if (responseHandler instanceof SelsaBexCancelFriendRequestResponseHandler) {
            ((SelsaBexCancelFriendRequestResponseHandler) responseHandler).onSuccess();
        } else if (responseHandler instanceof SelsaBexRemoveFriendResponseHandler) {
            ((SelsaBexRemoveFriendResponseHandler) responseHandler).onSuccess();
        } else if (responseHandler instanceof SelsaBexBlockUserResponseHandler) {
            ((SelsaBexBlockUserResponseHandler) responseHandler).onSuccess();
        } else if (responseHandler instanceof SelsaBexUnblockUserResponseHandler) {
            ((SelsaBexUnblockUserResponseHandler) responseHandler).onSuccess();
        }
    }

    /**
     * Failure counterpart of callOnSuccess with the same type checks; the explicit null check has
     * the same effect as the instanceof tests, so a null handler is silently skipped.
     */
    private void callOnFailure(Object responseHandler, String errorMessage) {
        if (responseHandler != null) {
            if (responseHandler instanceof SelsaBexAddFriendResponseHandler) {
                ((SelsaBexAddFriendResponseHandler) responseHandler).onFailure(errorMessage);
            } else if (responseHandler instanceof SelsaBexAcceptFriendRequestResponseHandler) {
                ((SelsaBexAcceptFriendRequestResponseHandler) responseHandler).onFailure(errorMessage);
            } else if (responseHandler instanceof SelsaBexRejectFriendRequestResponseHandler) {
                ((SelsaBexRejectFriendRequestResponseHandler) responseHandler).onFailure(errorMessage);
            } else if (responseHandler instanceof SelsaBexCancelFriendRequestResponseHandler) {
                ((SelsaBexCancelFriendRequestResponseHandler) responseHandler).onFailure(errorMessage);
            } else if (responseHandler instanceof SelsaBexRemoveFriendResponseHandler) {
                ((SelsaBexRemoveFriendResponseHandler) responseHandler).onFailure(errorMessage);
            } else if (responseHandler instanceof SelsaBexBlockUserResponseHandler) {
                ((SelsaBexBlockUserResponseHandler) responseHandler).onFailure(errorMessage);
            } else if (responseHandler instanceof SelsaBexUnblockUserResponseHandler) {
                ((SelsaBexUnblockUserResponseHandler) responseHandler).onFailure(errorMessage);
            }
        }
    }

    /**
     * Shared path for the two asynchronous checks; unlike the actions it always expects HTTP 200
     * and reports through the list-based contacts handler.
     */
    private void executeCheckOperation(String operation, String targetUserID, SelsaBexGetContactsResponseHandler responseHandler) {
        if (isServerDown()) {
            logServerDowntime(TAG, operation);
            if (responseHandler != null) responseHandler.onFailure("Server in manutenzione");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("id", uniqueID);
        params.put("auth", uniqueIDKey);
        // Sends the same three fields as an action, so the server tells checks apart only by the
        // endpoint name.
        params.put("targetid", targetUserID);

        client.post(baseURL + operation, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.v(TAG, operation + ": HTTP succeeded [" + statusCode + "]");

                if (responseHandler != null) {
                    try {
                        // Any status other than 200, even inside the success range, goes to the
                        // error branch with the server's "errmsg".
                        if (statusCode == 200) {
                            boolean result = false;

                            // The response field is chosen by endpoint name; an operation other
                            // than these two leaves result false, which the caller sees as an
                            // empty list.
                            if (operation.equals("isuserfriend")) {
                                // optBoolean with a false default means a missing or non-boolean
                                // field reads as "not a friend" instead of an error.
                                result = response.optBoolean("is_friend", false);
                            } else if (operation.equals("isuserblocked")) {
                                result = response.optBoolean("is_blocked", false);
                            }

                            Log.d(TAG, operation + ": result for user " + targetUserID + ": " + result);

                            // Converte il risultato in lista di contatti
                            ArrayList<Contact> resultContacts = new ArrayList<>();
                            // A true answer becomes a single Contact holding only targetUserID,
                            // empty nickname and description, and category UNKNOWN; callers should
                            // test the list size and not read profile data from it.
                            if (result) {
                                // Crea un contatto fittizio per indicare il risultato positivo
                                Contact contact = new Contact(targetUserID, "", "", User.Category.UNKNOWN);
                                resultContacts.add(contact);
                            }
                            // The handler's onSuccess runs inside the try, so an exception it
                            // throws is reported back as "Errore parsing".
                            responseHandler.onSuccess(resultContacts);
                        } else {
                            String errorMsg = response.optString("errmsg", "Errore sconosciuto");
                            Log.d(TAG, operation + ": unexpected status: " + statusCode);
                            responseHandler.onFailure(errorMsg);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, operation + " error", e);
                        responseHandler.onFailure("Errore parsing");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                logError(TAG, operation, statusCode, safeGetErrorResponse(errorResponse), throwable);
                // Same status mapping as the actions: 404 gives "Non trovato", anything else
                // "Errore: <code>".
                String errorMsg = statusCode == 404 ? "Non trovato" : "Errore: " + statusCode;
                if (responseHandler != null) responseHandler.onFailure(errorMsg);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
                // Non-JSON error bodies are handled here as well, with the same message rules.
                logError(TAG, operation, statusCode, responseString, throwable);
                String errorMsg = statusCode == 404 ? "Non trovato" : "Errore: " + statusCode;
                if (responseHandler != null) responseHandler.onFailure(errorMsg);
            }
        });
    }

    // PARSING METHODS

    private Contact parseFriend(JSONObject json) {
        // Only "user_id_to" is required: a missing ID throws JSONException and yields null, which
        // the caller drops; every other field falls back to an empty string.
        try {
            String userIDFriend = json.getString("user_id_to");
            String nicknameFriend = json.optString("nickname", "");
            String descriptionFriend = json.optString("description", "");
            // For friends only, the literal text "null" (how a JSON null can come back from
            // optString) and the empty string both become a real null description; the other three
            // parsers keep such values as strings.
            if (descriptionFriend.equals("null") || descriptionFriend.isEmpty()) {
                descriptionFriend = null;
            }
            String categoryFriendString = json.optString("category", "");
            // The raw category text, or "" when the field is absent, is handed to
            // User.Category.fromDbValue to map it onto the enum.
            User.Category categoryFriend = User.Category.fromDbValue(categoryFriendString);
            return new Contact(userIDFriend, nicknameFriend, descriptionFriend, categoryFriend);
        } catch (JSONException e) {
            Log.e(TAG, "parseFriend error", e);
            return null;
        }
    }

    /**
     * Same shape as parseFriend, keyed on "user_id_to", but the description is kept exactly as
     * received.
     */
    private Contact parseSentRequest(JSONObject json) {
        try {
            String targetUserID = json.getString("user_id_to");
            String nickname = json.optString("nickname", "");
            String description = json.optString("description", "");
            String categoryString = json.optString("category", "");
            User.Category category = User.Category.fromDbValue(categoryString);
            return new Contact(targetUserID, nickname, description, category);
        } catch (JSONException e) {
            Log.e(TAG, "parseSentRequest error", e);
            return null;
        }
    }

    /**
     * Received requests are keyed on "user_id_from", so the resulting Contact is the sender, not
     * the current user.
     */
    private Contact parseReceivedRequest(JSONObject json) {
        try {
            String senderUserID = json.getString("user_id_from");
            String nickname = json.optString("nickname", "");
            String description = json.optString("description", "");
            String categoryString = json.optString("category", "");
            User.Category category = User.Category.fromDbValue(categoryString);
            return new Contact(senderUserID, nickname, description, category);
        } catch (JSONException e) {
            Log.e(TAG, "parseReceivedRequest error", e);
            return null;
        }
    }

    /**
     * Blocked-user entries carry their ID under "userid"; a missing ID yields null, and
     * getBlockedUsers drops that entry.
     */
    private Contact parseBlockedUser(JSONObject json) {
        try {
            String blockedUserID = json.getString("userid");
            String nickname = json.optString("nickname", "");
            String description = json.optString("description", "");
            String categoryString = json.optString("category", "");
            User.Category category = User.Category.fromDbValue(categoryString);
            return new Contact(blockedUserID, nickname, description, category);
        } catch (JSONException e) {
            Log.e(TAG, "parseBlockedUser error", e);
            return null;
        }
    }
}
