package app.selsabex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modello dati per i commenti
 * Include autore, corpo del commento e metadati
 */
public class Comment {
    private static final String TAG="GM-Comment";

    // Campi persistenti
    private final int id;                           // ID univoco del commento
    private final String body;                      // Contenuto del commento
    private final String authorID;                  // ID dell'autore
    private final String authorNickname;            // Nickname dell'autore
    private final String ts;                        // Timestamp del commento
     
    // Campi opzionali
    private final JSONObject raw;                   // Dati JSON grezzi (opzionali)

    public Comment(Integer id, String body, String authorID, String authorNickname, String ts){
        // The cast selects the JSONObject overload; a bare null would be ambiguous with the String
        // one.
        this(id, body, authorID, authorNickname, ts, (JSONObject) null);
    }

    public Comment(Integer id, String body, String authorID, String authorNickname, String ts, String rawJson) throws  JSONException {
        // new JSONObject throws JSONException if rawJson is not valid JSON object text.
        this(id, body, authorID, authorNickname, ts, new JSONObject(rawJson));
    }

    public Comment(Integer id, String body, String authorID, String authorNickname, String ts, JSONObject raw){
        // id is unboxed, so a null id throws NullPointerException. A null or empty nickname is
        // stored as "Anonymous", so getAuthorNickname never returns null or empty.
        this.id=id.intValue(); this.body=body; this.authorID=authorID;this.authorNickname=(authorNickname==null || authorNickname.isEmpty())?"Anonymous":authorNickname; this.ts=ts; this.raw = raw;
    }
    /**
     * Override di toString() che restituisce il contenuto del commento
     * Utilizzato per visualizzare la previsualizzazione del commento in liste Android
     */
    public String toString(){
        String info;
        // Falls back to Object.toString when the body is null, so the result is never null.
        return ((info=getBody())!=null) ? info : super.toString();
    }
    //----------------- Getters -----------------
    public int getId(){ return this.id; }
    public String getBody(){ return this.body; }
    public String getAuthorID(){ return this.authorID; }
    public String getAuthorNickname(){ return this.authorNickname;  }
    public String getTs(){ return this.ts;}

    public JSONObject getRaw(){ return this.raw; }


}
