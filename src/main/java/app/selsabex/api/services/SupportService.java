/*
 * Calls the back-end's support endpoints: sending a ticket, listing the user's tickets and listing
 * ticket categories. Each method posts the inherited uniqueID and uniqueIDKey as "id" and "auth"
 * to baseURL plus an endpoint name, and reports failures to its handler as a string message.
 * Unlike the places calls, a flagged downtime still answers a non-null handler. A successful HTTP
 * reply counts as success only when its JSON body carries "status" 200. The two list calls then
 * hand over the raw JSONArray, or an empty one when the key is absent.
 */
package app.selsabex.api.services;

import android.util.Log;

import app.selsabex.api.BaseApiService;
import app.selsabex.api.handlers.SelsaBexGetSupportCategoriesResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUserSupportTicketsResponseHandler;
import app.selsabex.api.handlers.SelsaBexSendSupportTicketResponseHandler;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service per la gestione degli endpoint relativi al sistema support dell'app Car Crush.
 */
public class SupportService extends BaseApiService {
    /**
     * Identificatore per i log specifici del sistema support.
     */
    private static final String TAG = "GM-SupportService";

    /**
     * Costruttore con configurazione specifica.
     *
     * @param baseURL URL base delle API
     * @param apiKey Chiave del server
     * @param uniqueID ID unico dell'utente
     * @param uniqueIDKey Chiave di autenticazione
     */
    public SupportService(String baseURL, String apiKey, String uniqueID, String uniqueIDKey) {
        super(baseURL, apiKey, uniqueID, uniqueIDKey);
    }

    /**
     * Invio di un ticket support al back-end Car Crush.
     *
     * @param category Categoria del ticket
     * @param subject Oggetto del messaggio
     * @param body Messaggio dettagliato
     * @param responseHandler Handler delle risposte del back-end Car Crush
     */
    public void sendSupportTicket(String category, String subject, String body, final SelsaBexSendSupportTicketResponseHandler responseHandler) {
        // While the server is flagged down, no request is made and onFailure runs before this
        // method returns, as in getUserSupportTickets and getSupportCategories.
        if (isServerDown()) {
            logServerDowntime(TAG, "sendSupportTicket");
            if (responseHandler != null) {
                responseHandler.onFailure("Server in manutenzione");
            }
            return;
        }
        
        String sendSupportTicketURL = baseURL + "sendsupportticket";

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", uniqueID);
        requestParams.put("auth", uniqueIDKey);
        requestParams.put("category", category);
        requestParams.put("subject", subject);
        requestParams.put("body", body);

        // The body is read as text. As with the other support calls, its own "status" must be 200
        // for the ticket to count as sent.
        client.post(sendSupportTicketURL, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Log.d(TAG, "sendSupportTicket: HTTP succeeded [" + statusCode + "] " + response);
                
                // With a null handler the body is only logged, neither parsed nor acted on.
                if (responseHandler != null) {
                    try {
                        // A body that is not a JSON object, or that lacks an integer "status",
                        // throws and is reported as "Parse error: " plus the exception message.
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("status") == 200) {
                            responseHandler.onSuccess();
                        } else {
                            // Any other status, for example 400, is a failure. The message is the
                            // body's "errmsg", or "Unknown error" when that key is missing.
                            responseHandler.onFailure(json.optString("errmsg", "Unknown error"));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "sendSupportTicket: Parse error: " + e.getMessage());
                        responseHandler.onFailure("Parse error: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
                // The error body arrives here as plain text and is only logged; the handler always
                // gets "HTTP Error: " plus the code, for example "HTTP Error: 500".
                logError(TAG, "sendSupportTicket", statusCode, errorResponse, throwable);
                
                if (responseHandler != null) {
                    String errorMessage = "HTTP Error: " + statusCode;
                    responseHandler.onFailure(errorMessage);
                }
            }
        });
    }

    /**
     * Recupera i ticket support dell'utente corrente.
     *
     * @param responseHandler Handler delle risposte del back-end Car Crush
     */
    public void getUserSupportTickets(final SelsaBexGetUserSupportTicketsResponseHandler responseHandler) {
        if (isServerDown()) {
            logServerDowntime(TAG, "getUserSupportTickets");
            if (responseHandler != null) {
                responseHandler.onFailure("Server in manutenzione");
            }
            return;
        }
        
        String getUserSupportTicketsURL = baseURL + "getusersupporttickets";

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", uniqueID);
        requestParams.put("auth", uniqueIDKey);

        client.post(getUserSupportTicketsURL, requestParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "getUserSupportTickets: HTTP succeeded [" + statusCode + "] " + response.toString());

                if (responseHandler != null) {
                    try {
                        // A status other than 200 fails with "errmsg" or "Unknown error". A
                        // missing or non-integer status throws to the catch and becomes a parse
                        // error.
                        if (response.getInt("status") == 200) {
                            // An absent "tickets" key is treated as an empty list, but a "tickets"
                            // value that is not an array throws and is reported as a parse error.
                            if (response.has("tickets")) {
                                JSONArray ticketsArray = response.getJSONArray("tickets");
                                responseHandler.onSuccess(ticketsArray);
                            } else {
                                responseHandler.onSuccess(new JSONArray());
                            }
                        } else {
                            String errorMessage = response.optString("errmsg", "Unknown error");
                            responseHandler.onFailure(errorMessage);
                        }
                    } catch (Exception e) {
                        // As in sendSupportTicket, exceptions thrown by the handler inside the try
                        // also land here and trigger onFailure.
                        Log.e(TAG, "getUserSupportTickets: Parse error: " + e.getMessage());
                        responseHandler.onFailure("Parse error: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorString = safeGetErrorResponse(errorResponse);
                logError(TAG, "getUserSupportTickets", statusCode, errorString, throwable);
                
                if (responseHandler != null) {
                    String errorMessage = "HTTP Error: " + statusCode;
                    // The message prefers the error body's "errmsg". A 403 with
                    // {"errmsg":"denied"} gives "denied", while a 403 with no JSON body or no
                    // errmsg gives "HTTP Error: 403".
                    if (errorResponse != null) {
                        errorMessage = errorResponse.optString("errmsg", errorMessage);
                    }
                    responseHandler.onFailure(errorMessage);
                }
            }
        });
    }

    /**
     * Recupera le categorie support dal back-end Car Crush.
     *
     * @param responseHandler Handler delle risposte del back-end Car Crush
     */
    public void getSupportCategories(final SelsaBexGetSupportCategoriesResponseHandler responseHandler) {
        if (isServerDown()) {
            logServerDowntime(TAG, "getSupportCategories");
            if (responseHandler != null) {
                responseHandler.onFailure("Server in manutenzione");
            }
            return;
        }
        
        String getSupportCategoriesURL = baseURL + "getsupportcategories";

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", uniqueID);
        requestParams.put("auth", uniqueIDKey);

        client.post(getSupportCategoriesURL, requestParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "getSupportCategories: HTTP succeeded [" + statusCode + "] " + response.toString());

                if (responseHandler != null) {
                    try {
                        // The same status and empty-array rules as getUserSupportTickets apply,
                        // here to the "categories" key.
                        if (response.getInt("status") == 200) {
                            if (response.has("categories")) {
                                JSONArray categoriesArray = response.getJSONArray("categories");
                                responseHandler.onSuccess(categoriesArray);
                            } else {
                                responseHandler.onSuccess(new JSONArray());
                            }
                        } else {
                            String errorMessage = response.optString("errmsg", "Unknown error");
                            responseHandler.onFailure(errorMessage);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "getSupportCategories: Parse error: " + e.getMessage());
                        responseHandler.onFailure("Parse error: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorString = safeGetErrorResponse(errorResponse);
                logError(TAG, "getSupportCategories", statusCode, errorString, throwable);
                
                if (responseHandler != null) {
                    String errorMessage = "HTTP Error: " + statusCode;
                    // As in getUserSupportTickets, errmsg from the error body takes precedence
                    // over the generic "HTTP Error: " text.
                    if (errorResponse != null) {
                        errorMessage = errorResponse.optString("errmsg", errorMessage);
                    }
                    responseHandler.onFailure(errorMessage);
                }
            }
        });
    }
}
