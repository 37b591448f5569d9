package app.selsabex.model;

import android.os.Build;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Post - Modello rappresentante una pubblicazione dell'utilizzatore nell'app
 * 
 * SCOPO:
 * Rappresenta una pubblicazione creata da un utilizzatore.
 * Include contenuto testuale, informazioni su autore e timestamp di creazione
 * e modifica.
 * 
 * PROPRIETÀ:
 * - id: identificativo della pubblicazione
 * - authorId/authorNickname: identificazione dell'autore
 * - body: contenuto testuale della pubblicazione
 * - tsFirst/tsLast: timestamp di creazione e ultima modifica
 * - raw: dati JSON grezzi (opzionali)
 */
public class Post{
    private static final String TAG="GM-Post";

    // Campi della pubblicazione
    private final int id;
    private final String authorId;
    private final String authorNickname;
    private final String body;
    private final String tsFirst;
    private final String tsLast;
     
    // Campi opzionali
    private final JSONObject raw;

    public Post(int id, String authorId, String authorNickname, String body, String tsFirst, String tsLast, JSONObject raw){
        // No fallback is applied, so unlike Comment and Feedback the author nickname may be null
        // or empty.
        this.id=id; this.authorId=authorId; this.authorNickname=authorNickname; this.body=body; this.tsFirst=tsFirst; this.tsLast=tsLast; this.raw = raw;
    }

    public String toString(){
        String info = getBody();
        // Objects.requireNonNullElseGet exists only from API 30 (R), hence the version check. Both
        // branches return the body, or Object.toString when it is null.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ? Objects.requireNonNullElseGet(info, super::toString) : (info != null ? info : super.toString());
    }

    //----------------- Getters -----------------
    public String getAuthorId(){ return this.authorId; }
    public String getAuthorNickname(){ return this.authorNickname; }
    public String getBody(){ return this.body; }
    public String getTsFirst(){ return this.tsFirst; }
    public String getTsLast(){ return this.tsLast; }
    public JSONObject getRaw(){ return this.raw; }


}
