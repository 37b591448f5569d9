package app.selsabex;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.collections.MarkerManager;

/**
 * The place markers' manager, like UsersMarkerManager for users.
 */
public class PlacesMarkerManager extends MarkerManager {

    public PlacesMarkerManager(GoogleMap map) {
        super(map);
    }
}
