/*
 * Wraps three back-end endpoints: listing places, listing the comments of one place, and posting a
 * comment. Each public method first checks the inherited isServerDown flag. It then posts the
 * inherited uniqueID and uniqueIDKey as "id" and "auth" through the inherited client to baseURL
 * plus an endpoint name, and answers later through the caller's handler. The two list calls share
 * one pattern: a count field chooses between the unavailable callback and parsing, and the private
 * parse helpers build the items, with parsePlaceFromJson reading optional text through
 * extractStringField.
 */
package app.selsabex.api.services;

import android.util.Log;

import app.selsabex.api.BaseApiService;
import app.selsabex.api.handlers.SelsaBexAddPlaceCommentResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetPlaceCommentsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetPlacesResponseHandler;
import app.selsabex.model.Comment;
import app.selsabex.model.Place;

import com.google.android.gms.maps.model.LatLng;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service per la gestione degli endpoint relativi ai luoghi e i relativi commenti.
 */
public class PlacesService extends BaseApiService {
    /**
     * Identificatore per i log di questo service.
     */
    private static final String TAG = "GM-PlacesService";

    /**
     * Costruttore con configurazione specifica.
     *
     * @param baseURL URL base delle API
     * @param apiKey Chiave del server
     * @param uniqueID ID unico dell'utente
     * @param uniqueIDKey Chiave di autenticazione
     */
    public PlacesService(String baseURL, String apiKey, String uniqueID, String uniqueIDKey) {
        super(baseURL, apiKey, uniqueID, uniqueIDKey);
    }

    /**
     * Richiesta al back-end Car Crush dei luoghi.
     *
     * @param responseHandler Handler delle risposte del back-end Car Crush
     */
    public void getPlaces(final SelsaBexGetPlacesResponseHandler responseHandler) {
        // While the server is flagged down, the method returns without a request and the handler
        // gets no callback at all, so a caller waiting on it is never notified; addPlaceComment
        // and getPlaceComments behave the same way.
        if (isServerDown()) {
            logServerDowntime(TAG, "getPlaces");
            return;
        }
        
        // The endpoint name is appended to baseURL with no separator added here.
        String getPlacesURL = baseURL + "getplaces";

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", uniqueID);
        requestParams.put("auth", uniqueIDKey);

        // The request is asynchronous: getPlaces returns at once, and the outcome arrives later in
        // one of the two overrides below.
        client.post(getPlacesURL, requestParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "getPlaces: HTTP succeeded [" + statusCode + "] " + response.toString());

                // A null handler is accepted; the response is then logged and dropped without
                // being parsed.
                if (responseHandler == null) {
                    Log.d(TAG, "getPlaces: callback undefined, discarding data");
                    return;
                }

                ArrayList<Place> places = new ArrayList<>();

                try {
                    // If "placenum" is missing or not numeric, this throws and the catch below
                    // reports onFailure.
                    int placeNum = response.getInt("placenum");

                    // A placenum of zero or below goes to onPlacesUnavailable. A positive one
                    // needs a "places" array, and if that key is missing the JSONException falls
                    // to the outer catch and onFailure.
                    if (placeNum > 0) {
                        JSONArray placesJSONArray = response.getJSONArray("places");
                        int actualPlaceNum = placesJSONArray.length();

                        // The mismatch is only logged and the loop follows the array length, so
                        // placenum 3 with a two-entry array yields at most two places.
                        if (actualPlaceNum != placeNum) {
                            Log.d(TAG, "getPlaces: placenum differs from the actual number of places received.");
                        }

                        // Estrazione dei luoghi dalla risposta JSON.
                        for (int placeIndex = 0; placeIndex < actualPlaceNum; placeIndex++) {
                            // An entry that is not a JSON object throws here and is skipped. An
                            // object missing a required field comes back null from
                            // parsePlaceFromJson and is skipped below. Example: three entries
                            // where the second lacks "lat" give a list of two places, then
                            // onPlacesReceived and onSuccess.
                            try {
                                JSONObject placeJSON = placesJSONArray.getJSONObject(placeIndex);
                                Place place = parsePlaceFromJson(placeJSON, placeIndex);
                                if (place != null) {
                                    places.add(place);
                                }
                            }
                            catch (JSONException e) {
                                Log.e(TAG, "getPlaces: item[" + placeIndex + "]: JSONException thrown.", e);
                            }
                        }

                        // onPlacesReceived comes before onSuccess and can receive an empty list
                        // when every entry was skipped; onSuccess is not called on the unavailable
                        // or failure paths.
                        responseHandler.onPlacesReceived(places);
                        responseHandler.onSuccess();
                    }
                    else {
                        // Il valore di 'placenum' non è positivo: nessun luogo disponibile.
                        Log.v(TAG, "getPlaces: placenum is zero.");
                        responseHandler.onPlacesUnavailable();
                    }
                }
                catch (JSONException e) {
                    Log.e(TAG, "getPlaces: JSONException thrown.", e);
                    responseHandler.onFailure();
                }
                catch (Exception e) {
                    Log.e(TAG, "getPlaces: exception thrown.", e);
                    responseHandler.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The error body is turned into text by the inherited helper only for the log; the
                // handler gets a bare onFailure with no status or message.
                String errorString = safeGetErrorResponse(errorResponse);
                logError(TAG, "getPlaces", statusCode, errorString, throwable);
                if (responseHandler != null) {
                    responseHandler.onFailure();
                }
            }
        });
    }

    /**
     * Inserimento di un commento per il luogo indicato.
     *
     * @param placeId ID del luogo a cui aggiungere il commento.
     * @param comment Commento scritto dall'utente.
     * @param responseHandler Handler della risposta del back-end Car Crush.
     */
    public void addPlaceComment(int placeId, String comment, final SelsaBexAddPlaceCommentResponseHandler responseHandler) {
        if (isServerDown()) {
            logServerDowntime(TAG, "addPlaceComment");
            return;
        }
        
        final String addPlacesCommentURL = baseURL + "addplacecomment";

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", uniqueID);
        requestParams.put("auth", uniqueIDKey);
        requestParams.put("place", placeId);
        // placeId goes out as a number and comment as given; no length or emptiness check is made
        // here.
        requestParams.put("comment", comment);

        client.post(addPlacesCommentURL, requestParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "addPlaceComment: HTTP succeeded [" + statusCode + "] " + response.toString());

                // Any HTTP success counts as a posted comment. The body is logged but not checked
                // for a status field, unlike the support calls.
                if (responseHandler != null) {
                    responseHandler.onSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorString = safeGetErrorResponse(errorResponse);
                logError(TAG, "addPlaceComment", statusCode, errorString, throwable);
                if (responseHandler != null) {
                    responseHandler.onFailure();
                }
            }
        });
    }

    /**
     * Inserimento di un commento per il luogo indicato.
     *
     * @param placeId ID del luogo a cui aggiungere il commento.
     * @param comment Commento scritto dall'utente.
     */
    public void addPlaceComment(int placeId, String comment) {
        // Fire-and-forget form: with a null handler both callbacks above skip notification, so the
        // outcome shows only in the log.
        addPlaceComment(placeId, comment, null);
    }

    /**
     * Richiesta dei commenti per il luogo indicato.
     *
     * @param placeId ID del luogo di cui recuperare i commenti.
     * @param responseHandler Handler della risposta del back-end Car Crush.
     */
    public void getPlaceComments(int placeId, final SelsaBexGetPlaceCommentsResponseHandler responseHandler) {
        if (isServerDown()) {
            logServerDowntime(TAG, "getPlaceComments");
            return;
        }
        
        final String placesCommentURL = baseURL + "getplacecomments";

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", uniqueID);
        requestParams.put("auth", uniqueIDKey);
        requestParams.put("place", placeId);

        client.post(placesCommentURL, requestParams, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d(TAG, "getPlaceComments: HTTP succeeded [" + statusCode + "] " + response.toString());

                // As in getPlaces, a null handler means the reply is logged and not parsed.
                if (responseHandler == null) {
                    Log.d(TAG, "getPlaceComments: callback undefined, discarding data");
                    return;
                }

                ArrayList<Comment> placeComments = new ArrayList<>();

                try {
                    int commentNum = response.getInt("commentnum");

                    // Same count rule as getPlaces: a commentnum at or below zero calls
                    // onPlaceCommentsUnavailable, and a positive value needs a "comments" array or
                    // the outer catch reports onFailure.
                    if (commentNum > 0) {
                        JSONArray commentsJSONArray = response.getJSONArray("comments");
                        int actualCommentNum = commentsJSONArray.length();

                        // Only logged; the array length bounds the loop.
                        if (actualCommentNum != commentNum) {
                            Log.d(TAG, "getPlaceComments: commentnum differs from the actual number of comments received.");
                        }

                        // Estrazione dei commenti dalla risposta JSON.
                        for (int commentIndex = 0; commentIndex < actualCommentNum; commentIndex++) {
                            // Entries that are not objects throw here, and entries missing id,
                            // body or ts come back null; both kinds are skipped, so the delivered
                            // list can be shorter than commentnum.
                            try {
                                JSONObject commentJSON = commentsJSONArray.getJSONObject(commentIndex);
                                Comment comment = parseCommentFromJson(commentJSON, commentIndex);
                                if (comment != null) {
                                    placeComments.add(comment);
                                }
                            }
                            catch (JSONException e) {
                                Log.e(TAG, "getPlaceComments: item[" + commentIndex + "]: JSONException thrown.", e);
                            }
                        }

                        // onPlaceCommentsReceived precedes onSuccess even when the list is empty,
                        // and handler exceptions here reach the outer catch and onFailure.
                        responseHandler.onPlaceCommentsReceived(placeComments);
                        responseHandler.onSuccess();
                    }
                    else {
                        // Il valore di 'commentnum' non è positivo: nessun commento disponibile.
                        Log.v(TAG, "getPlaceComments: commentnum is zero.");
                        responseHandler.onPlaceCommentsUnavailable();
                    }
                }
                catch (JSONException e) {
                    Log.e(TAG, "getPlaceComments: JSONException thrown.", e);
                    responseHandler.onFailure();
                }
                catch (Exception e) {
                    Log.e(TAG, "getPlaceComments: exception thrown.", e);
                    responseHandler.onFailure();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                String errorString = safeGetErrorResponse(errorResponse);
                logError(TAG, "getPlaceComments", statusCode, errorString, throwable);
                if (responseHandler != null) {
                    responseHandler.onFailure();
                }
            }
        });
    }

    /**
     * Helper per parsare un luogo da JSON.
     */
    private Place parsePlaceFromJson(JSONObject placeJSON, int placeIndex) {
        try {
            // id, lat and lng are required: if any of them is missing or not numeric, the catch
            // below returns null and the caller skips the entry.
            int id = placeJSON.getInt("id");
            LatLng placeCoordinates = new LatLng(placeJSON.getDouble("lat"), placeJSON.getDouble("lng"));
            
            // The four text fields are optional and fall back to an empty string, so none of them
            // is passed to Place as null.
            String title = extractStringField(placeJSON, "title", "", placeIndex);
            String description = extractStringField(placeJSON, "description", "", placeIndex);
            String directions = extractStringField(placeJSON, "directions", "", placeIndex);
            String frequentation = extractStringField(placeJSON, "frequentation", "", placeIndex);

            return new Place(id, placeCoordinates, title, description, directions, frequentation, placeJSON);
        }
        catch (JSONException e) {
            Log.e(TAG, "getPlaces: item[" + placeIndex + "]: required fields: JSONException thrown.", e);
            return null;
        }
    }

    /**
     * Helper per parsare un commento da JSON.
     */
    private Comment parseCommentFromJson(JSONObject commentJSON, int commentIndex) {
        try {
            // id, body and ts are required; if one is missing, the whole comment becomes null.
            int commentId = commentJSON.getInt("id");
            String body = commentJSON.getString("body");
            String timestamp = commentJSON.getString("ts");

            // Seguono due campi il cui valore potrebbe essere mancante.
            String authorId = "null";
            String authorNick = "Anonymous";
            // Both author fields share one try. If author_id is missing, neither is read and both
            // keep their defaults. If author_id is present but author_nickname is missing,
            // authorId keeps the value read while authorNick stays "Anonymous". In both cases the
            // comment is still returned.
            try {
                authorId = commentJSON.getString("author_id");
                authorNick = commentJSON.getString("author_nickname");
            }
            catch (JSONException e) {
                Log.e(TAG, "getPlaceComments: item[" + commentIndex + "][author_id|author_nickname]: JSONException thrown.", e);
            }

            return new Comment(commentId, body, authorId, authorNick, timestamp, commentJSON);
        }
        catch (JSONException e) {
            Log.e(TAG, "getPlaceComments: item[" + commentIndex + "]: required fields: JSONException thrown.", e);
            return null;
        }
    }

    /**
     * Helper per estrarre campi stringa dal JSON con fallback.
     */
    private String extractStringField(JSONObject json, String fieldName, String defaultValue, int index) {
        try {
            // isNull is true both for an absent key and for a JSON null, so both yield the default
            // without throwing.
            if (!json.isNull(fieldName)) {
                String fieldValue = json.getString(fieldName);
                // A value that is the text "null" also maps to the default. Example:
                // {"title":"null"}, {"title":null} and no title key all give "".
                return !fieldValue.equals("null") ? fieldValue : defaultValue;
            }
            return defaultValue;
        }
        catch (JSONException e) {
            // The log names getPlaces because in this class only parsePlaceFromJson calls this
            // helper.
            Log.e(TAG, "getPlaces: item[" + index + "][" + fieldName + "]: JSONException thrown.", e);
            return defaultValue;
        }
    }
}
