package app.selsabex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback - Modello rappresentante un feedback/recensione
 * 
 * SCOPO:
 * Rappresenta una recensione o valutazione lasciata da un utilizzatore.
 * Include contenuto testuale, rating numerico e timestamp di prima e
 * ultima modifica.
 * 
 * PROPRIETÀ CHIAVE:
 * - id: Identificativo univoco
 * - body: Contenuto testuale del feedback
 * - rating: Valutazione numerica (opzionale)
 * - authorID/authorNickname: Identificazione autore
 * - tsFirst/tsLast: Timestamp di creazione e ultima modifica
 */
public class Feedback {
    private static final String TAG="GM-Feedback";

    // Campi persistenti
    private final int id;
    private final String body;
    private final String authorID;
    private final String authorNickname;
    private final String tsFirst;
    private final String tsLast;
     
    // Campi opzionali
    private final Integer rating;
    private final JSONObject raw;

    public Feedback(Integer id, String body, String authorID, String authorNickname, String tsFirst, String tsLast, JSONObject raw){
        // Overloads without a rating store null.
        this(id, body, null, authorID, authorNickname, tsFirst, tsLast, raw);
    }

    public Feedback(Integer id, String body, String authorID, String authorNickname, String tsFirst, String tsLast, String rawStr) throws  JSONException {
        // new JSONObject throws JSONException on invalid JSON text, before any field is set.
        this(id, body, null, authorID, authorNickname, tsFirst, tsLast, new JSONObject(rawStr));
    }

    public Feedback(Integer id,  String body, Integer rating, String authorID, String authorNickname, String tsFirst, String tsLast, JSONObject raw){
        // id is unboxed, so a null id throws NullPointerException. A null or empty nickname is
        // stored as "Anonymous".
        this.id=id.intValue(); this.body=body; this.rating=rating; this.authorID=authorID; this.authorNickname=(authorNickname==null || authorNickname.isEmpty())?"Anonymous":authorNickname; this.tsFirst=tsFirst; this.tsLast=tsLast; this.raw = raw;
    }
    public Feedback(Integer id,  String body, Integer rating, String authorID, String authorNickname, String tsFirst, String tsLast, String rawStr) throws  JSONException {
        this(id, body, rating, authorID, authorNickname, tsFirst, tsLast, new JSONObject(rawStr));
    }
    /**
     * Override di toString() che restituisce il contenuto del feedback
     * Utilizzato per visualizzare la previsualizzazione della recensione in liste Android
     */
    public String toString(){
        String info;
        // Falls back to Object.toString when the body is null, so the result is never null.
        return ((info=getBody())!=null)?  info : super.toString();
    }
    //----------------- Getters -----------------
    public int getId(){ return this.id; }
    public String getBody(){ return this.body; }
    public Integer getRating(){ return this.rating; }
    public String getAuthorID(){ return this.authorID; }
    public String getAuthorNickname(){ return this.authorNickname;  }
    public String getTsFirst(){ return this.tsFirst;}
    public String getTsLast(){ return this.tsLast;}

    public JSONObject getRaw(){ return this.raw; }


}
