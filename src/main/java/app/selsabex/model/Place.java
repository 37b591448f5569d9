package app.selsabex.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Place - Rappresentazione di un luogo su mappa
 * 
 * SCOPO:
 * Modello per un luogo nell'applicazione SelsaBex. Rappresenta
 * un punto geografico con descrizione, indicazioni e
 * frequentazione. Implementa ClusterItem per supporto mappe.
 * 
 * CAMPI:
 * - id: Identificativo del luogo
 * - position: Coordinate geografiche
 * - title/description: Dettagli luogo
 * - directions: Indicazioni
 * - frequentation: Frequentazione
 * - marker: Riferimento a Google Maps
 * 
 * UTILIZZO:
 * - Creare marker su mappa
 * - Popolare cluster di luoghi
 */
public class Place implements ClusterItem{
    private static final String TAG="GM-Place";

    // Campi del luogo
    protected final Integer id;
    protected final LatLng position;
    protected final String title;
    protected final String description;
    protected final String directions;
    protected final String frequentation;
     
    // Campi opzionali
    protected final JSONObject raw;
    /**
     * The only mutable field. It stays null until setMarker is called.
     */
    protected Marker marker;

    public Place(Integer id, LatLng position){
        // Omitted texts default to "" rather than null.
        this(id, position, "", "", "");
    }
    public Place(Integer id, LatLng position, String title){
        this(id, position, title, "", "");
    }

    public Place(Integer id, LatLng position, String title, String description){
        this(id, position, title, description, "");
    }

    public Place(Integer id, LatLng position, String title, String description, String directions){
        this(id, position, title, description, directions, "");
    }

    public Place(Integer id, LatLng position, String title, String description, String directions, String frequentation){
        // The cast selects the JSONObject overload; a bare null would be ambiguous with the String
        // one.
        this(id, position, title, description, directions, frequentation, (JSONObject) null);
    }
    public Place(Integer id,  LatLng position, String title, String description, String directions, String frequentation, String jsonStr) throws  JSONException {
        // Throws JSONException if jsonStr is not valid JSON object text.
        this(id, position, title, description, directions, frequentation, new JSONObject(jsonStr));
    }

    public Place(Integer id, LatLng position, String title, String description, String directions, String frequentation, JSONObject raw){
        this.id = id;
        this.position = position;
        this.title = title;
        this.description = description;
        this.directions = directions;
        this.frequentation = frequentation;
        this.raw = raw;
    }
    /**
     * Override di toString() che restituisce il titolo del luogo
     * Utilizzato per visualizzare il luogo in liste Android
     */
    public String toString(){
        String info;
        // getTitle never returns null, so in practice this returns the title or the coordinate
        // text.
        return ((info=getTitle())!=null)? info : super.toString();
    }

    //----------------- Getters -----------------
    public double getLatitude(){ return (this.position!=null)? this.position.latitude : 0; }
    public Integer getId(){ return this.id; }
    public String getDescription(){ return this.description; }
    public String getDirections(){ return this.directions; }
    public String getFrequentation(){ return this.frequentation; }

    /**
     * Alias per getLatitude() - più conciso
     */
    public double getLat(){ return this.getLatitude(); }

    /**
     * Both coordinate getters return 0 when position is null, so getTitle still produces "0.0,
     * 0.0" instead of throwing.
     */
    public double getLongitude(){ return (this.position!=null)? this.position.longitude : 0; }

    /**
     * Alias per getLongitude() - più conciso
     */
    public double getLng(){ return this.getLongitude(); }


    /**
     * Implementa getPosition() di ClusterItem
     * Restituisce le coordinate geografiche del luogo
     * 
     * @return LatLng con latitudine e longitudine del luogo
     */
    @Override
    public LatLng getPosition(){
        // Returns null when the place was built without a position.
        return this.position;
    }
    /**
     * Override di getTitle() con gestione valore di default
     * Sovrascrive il metodo di ClusterItem per gestire titoli null/vuoti
     * 
     * @return Titolo del luogo o coordinate se titolo mancante
     */
    @Override
    public String getTitle(){
        // A null or empty title is replaced by the coordinates. For example, latitude 45.0 and
        // longitude 9.5 give "45.0, 9.5".
        return (this.title==null || this.title.equals(""))?(""+getLatitude()+", "+getLongitude()) : this.title;
    }
    /**
     * Implementa getSnippet() di ClusterItem
     * 
     * @return null (non utilizzato in questa implementazione)
     */
    @Override
    public String getSnippet(){
        // Always null, so callers get no snippet text.
        return null;
    }
    /**
     * Restituisce il marker Google Maps associato a questo luogo
     * 
     * @return Marker per questo luogo
     */
    public Marker getMarker(){ return this.marker; }
    
    /**
     * Imposta il marker Google Maps per questo luogo
     * 
     * @param m Marker da associare
     */
    public void setMarker(Marker m){ this.marker=m; }
}
