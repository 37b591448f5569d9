package app.selsabex.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message - Modello rappresentante un singolo messaggio nel sistema SelsaBex
 * 
 * SCOPO:
 * Modello semplificato per gestire i dati di messaggi tra utilizzatori.
 * 
 * PROPRIETÀ CHIAVE:
 * - id: Identificativo univoco
 * - src/dst: ID utilizzatori mittente/destinatario
 * - body: Contenuto testuale del messaggio
 * - timestamp: Momento di invio
 * - raw: Dati JSON grezzi (opzionali)
 */
public class Message {
    private static final String TAG="GM-Message";

    // Campi del messaggio
    private final Integer id;
    private final String src;
    private final String dst;
    private final String body;
    private final String timestamp;
    private final JSONObject raw;

    // ========== CONSTRUCTOR CON SUPPORTO JSON ==========
    
    /**
     * Constructor principale con supporto JSON
     */
    public Message(Integer id,  String src, String dst, String body, String timestamp, JSONObject raw){
        // No defaults are applied; every field may be null.
        this.id = id;
        this.src=src;
        this.dst=dst;
        this.body=body;
        this.timestamp=timestamp;
        this.raw = raw;
    }
    
    /**
     * Constructor da stringa JSON
     */
    public Message(Integer id,  String src, String dst, String body, String timestamp, String jsonStr) throws  JSONException {
        // Throws JSONException if jsonStr is not valid JSON object text.
        this(id, src, dst, body, timestamp, new JSONObject(jsonStr));
    }
    
    /**
     * Constructor senza dati JSON
     */
    public Message(Integer id,  String src, String dst, String body, String timestamp){
        // The cast selects the JSONObject overload; a bare null would be ambiguous with the String
        // one.
        this(id, src, dst, body, timestamp, (JSONObject) null);
    }

    public String toString(){
        // Returns the body directly, so this may return null, unlike the other models.
        return getBody();
    }

    // ========== GETTERS ==========
    
    /**
     * Restituisce l'ID del messaggio
     */
    public Integer getId(){ return this.id; }
    
    /**
     * Restituisce l'ID dell'utilizzatore mittente
     */
    public String getSrc(){ return this.src; }
    
    /**
     * Alias per getSrc() - più chiaro semanticamente
     */
    public String getSenderID(){ return this.src; }
    
    /**
     * Restituisce l'ID dell'utilizzatore destinatario
     */
    public String getDst(){ return this.dst; }
    
    /**
     * Alias per getDst() - più chiaro semanticamente
     */
    public String getReceiverID(){ return this.dst; }
    
    /**
     * Restituisce il contenuto testuale del messaggio
     */
    public String getBody(){ return this.body; }
    
    /**
     * Alias per getBody() - più chiaro semanticamente
     */
    public String getText(){ return this.body; }
    
    /**
     * Restituisce il timestamp del messaggio
     */
    public String getTimestamp(){ return this.timestamp; }
    
    /**
     * Restituisce il JSON grezzo per accesso a campi aggiuntivi
     */
    public JSONObject getRaw(){ return this.raw; }

    
}
