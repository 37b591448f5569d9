package app.selsabex.model;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User - Modello rappresentante l'utenza dell'applicazione
 * 
 * SCOPO:
 * Classe che gestisce la rappresentazione e la visualizzazione dell'utenza
 * nell'applicazione.
 * 
 * SISTEMA CATEGORIA:
 * Utilizza una singola enumerazione per i valori di categoria.
 * 
 * BENEFICI:
 * - Mappatura coerente con database
 * - Type-safety per prevenire errori
 * - Convenient methods per conversioni
 */
public class User implements ClusterItem{
    private static final String TAG="GM-User";

    // ========== ENUMERAZIONE DA BASE DATI ==========
    public enum Category {
        // Valori corrispondono a quelli del database
        UNKNOWN("", "Unknown"),
        MALE("male", "Male"),
        FEMALE("female", "Female"),
        COUPLE("couple", "Couple"),
        TRANS("trans", "Trans/Trav");
        
        private final String dbValue;
        private final String displayName;
        
        Category(String dbValue, String displayName) {
            this.dbValue = dbValue;
            this.displayName = displayName;
        }
        
        public String getDbValue() { return dbValue; }
        public String getDisplayName() { return displayName; }
        
        // Metodi per backward compatibility con valori numerici
        @Deprecated
        public int getCategoryAsInt() {
            // These codes must stay in step with fromOldConstant, so that
            // fromOldConstant(c.getCategoryAsInt()) returns c for every constant.
            switch (this) {
                case MALE: return 1;
                case FEMALE: return 2;
                case COUPLE: return 3;
                case TRANS: return 4;
                default: return 0; // UNKNOWN
            }
        }
        
        // Conversione da stringa database
        public static Category fromDbValue(String dbValue) {
            // Null is handled first. equals is case-sensitive, so "Male" does not match "male" and
            // yields UNKNOWN.
            if (dbValue == null) return UNKNOWN;
            for (Category c : values()) {
                if (c.dbValue.equals(dbValue)) return c;
            }
            return UNKNOWN;
        }
        
        // Conversione da valori numerici precedenti (livello di backward compatibility)
        public static Category fromOldConstant(int constant) {
            // Any other code, for example 0, 5 or -1, yields UNKNOWN.
            switch (constant) {
                case 1: return MALE;
                case 2: return FEMALE;
                case 3: return COUPLE;
                case 4: return TRANS;
                default: return UNKNOWN;
            }
        }
    }

    // Campi persistenti
    private final String id;                        // ID univoco dell'utilizzatore
    private final LatLng position;                  // Posizione geografica
    /**
     * Boxed, but getAltitude and getLocation unbox it, so it must be non-null whenever they are
     * called.
     */
    private final Double altitude;                  // Altitudine
    private final int positionAge;                  // Età della posizione
    private final String nickname;
    
    // Campi opzionali
    private final String description;
    private ArrayList<Post> posts;
    private ArrayList<Feedback> feedbacks;
    /**
     * Defaults to 0 until setRating is called.
     */
    private float rating;
    private int placesCount = 0;
    private Category category;           // Categoria dell'utenza
    private final JSONObject raw;
    
    /**
     * Marker di Google Maps associato a questo utilizzatore
     */
    protected Marker marker;


    public User(String id, LatLng position){
        // Chained defaults: altitude 0.0, position age 0, nickname "", description "" and category
        // UNKNOWN.
        this(id, position, 0.0d);
    }
    public User(String id, LatLng position, Double altitude){
        this(id, position, altitude, 0);
    }
    public User(String id, LatLng position, Double altitude, int positionAge){
        this(id, position, altitude, positionAge, "");
    }
    public User(String id, LatLng position, Double altitude, int positionAge, String nickname){
        this(id, position, altitude, positionAge, nickname, "");
    }
    public User(String id, LatLng position, Double altitude, int positionAge, String nickname, String description){
        this(id, position, altitude, positionAge, nickname, description, Category.UNKNOWN);
    }
    public User(String id, LatLng position, Double altitude, int positionAge, String nickname, String description, String categoryDbValue){
        // fromDbValue maps null or unrecognised strings to UNKNOWN.
        this(id, position, altitude, positionAge, nickname, description, Category.fromDbValue(categoryDbValue));
    }
    public User(String id, LatLng position, Double altitude, int positionAge, String nickname, String description, Category category, String rawJson) throws  JSONException {
        // Throws JSONException if rawJson is not valid JSON object text.
        this(id, position, altitude, positionAge, nickname, description, category, new JSONObject(rawJson));
    }
    public User(String id, LatLng position, Double altitude, int positionAge, String nickname, String description, Category category){
        // The cast selects the JSONObject overload; a bare null would be ambiguous with the String
        // one.
        this(id, position, altitude, positionAge, nickname, description, category, (JSONObject) null);
    }

    /**
     * The category is stored as given, without the UNKNOWN fallback of setCategory. It must be
     * non-null, because getCategoryDbValue, getCategoryName and getCategoryAsInt dereference it.
     */
    public User(String id, LatLng position, Double altitude, int positionAge, String nickname, String description, Category category, JSONObject raw){
        this.id = id;
        this.position = position;
        this.altitude = altitude;
        this.positionAge = positionAge;
        this.nickname = nickname;
        this.description = description;
        this.category = category;
        this.raw = raw;
    }
    /**
     * Override di toString() che restituisce il titolo dell'utenza
     * Utilizzato per visualizzare l'utenza in liste Android
     */
    @Override
    public String toString(){
        String info;
        // getTitle returns the nickname, so a null nickname falls back to Object.toString.
        return ((info = getTitle()) != null) ? info : super.toString();
    }
    //------------------------ Setters/Getters ------------------------
    public void setPosts(ArrayList<Post> p){ this.posts=p; }
    public void setFeedbacks(ArrayList<Feedback> f){ this.feedbacks=f; }
    public void setRating(float r){ this.rating = r; }
    public void setPlacesCount(int c){ this.placesCount = c; }
    public void setMarker(Marker m){ this.marker = m; }
    public String getID(){ return this.id; }
    public String getUserID(){ return this.id; }
    public double getLatitude(){ return (this.position!=null)? this.position.latitude : 0; }

    /**
     * Alias per getLatitude() - più conciso
     */
    public double getLat(){ return this.getLatitude(); }

    public double getLongitude(){ return (this.position!=null)? this.position.longitude : 0; }

    /**
     * Alias per getLongitude() - più conciso
     */
    public double getLng(){ return this.getLongitude(); }

    public double getAltitude(){ return this.altitude; }

    /**
     * Alias per getAltitude() - più conciso
     */
    public double getAlt(){ return this.getAltitude(); }
    /**
     * Implementa getPosition() di ClusterItem
     */
    @Override
    public LatLng getPosition(){ return this.position; }
    public Location getLocation(){
        // Unlike getLatitude, this dereferences position directly, so position must be non-null.
        // The provider name is left empty.
        Location location=new Location("");
        location.setLatitude(this.position.latitude);
        location.setLongitude(this.position.longitude);
        location.setAltitude(this.altitude);
        return location;
    }
    /**
     * Restituisce l'età della posizione
     */
    public int getPositionAge(){ return this.positionAge; }
    public String getNickname(){ return this.nickname; }
    public String getDescription(){ return this.description; }
    
    /**
     * Override di getTitle(): restituisce il nickname
     */
    @Override
    public String getTitle(){
        return this.nickname;
    }
    public Marker getMarker(){ return this.marker; }
    
    /**
     *  Implementa getSnippet() di ClusterItem
     */
    @Override
    public String getSnippet(){ return null; }
    public ArrayList<Feedback> getFeedbacks(){ return this.feedbacks; }
    /**
     * Lists stay null until set. The counts report 0 in that case, while getFeedbacks and getPosts
     * return null.
     */
    public int getFeedbacksCount(){ return (this.feedbacks!=null)? this.feedbacks.size() : 0; }
    public ArrayList<Post> getPosts(){ return this.posts; }
    public int getPostsCount(){ return (this.posts!=null)? this.posts.size() : 0; }
    public float getRating(){ return this.rating; }
    public int getPlacesCount(){ return this.placesCount; }

    /**
     * Restituisce la categoria di tipo enum
     */
    public Category getCategory(){ return this.category; }
    
    /**
     * Imposta la categoria
     */
    public void setCategory(Category c) { this.category = c != null ? c : Category.UNKNOWN; }
    
    /**
     * Imposta la categoria dal valore del database
     */
    public void setCategoryFromDb(String dbValue) { this.category = Category.fromDbValue(dbValue); }
    
    /**
     * Ottiene la categoria come valore per il database
     */
    public String getCategoryDbValue() { return this.category.getDbValue(); }
    
    /**
     * Ottiene il nome leggibile della categoria
     */
    public String getCategoryName() { return this.category.getDisplayName(); }
    
    /**
     * Metodi helper per type-safety
     */
    public boolean isCategory(Category category) { return this.category == category; }
    
    /**
     * Ottiene la categoria come intero per backward compatibility
     * 
     * @deprecated Usare getCategory() per type-safety
     */
    @Deprecated
    public int getCategoryAsInt() { return this.category.getCategoryAsInt(); }
    
    /**
     * Metodi transitivi per mantenere backward compatibility con gender esistenti
     * 
     * @deprecated Usare setCategory(Category) per type-safety
     */
    @Deprecated
    public void setCategory(int categoryInt) { 
        // Codes outside 1..4 map to UNKNOWN. The warning is logged on every call.
        this.category = Category.fromOldConstant(categoryInt);
        Log.w(TAG, "Using deprecated integer category setter. Use setCategory(Category) instead.");
    }
    


}
