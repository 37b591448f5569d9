/*
 * Logs each clicked marker at verbose level, then passes the click to the inherited handling and
 * returns its result unchanged.
 */
package app.selsabex;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.collections.MarkerManager;

public class UsersMarkerManager extends MarkerManager {
    private static final String TAG = "GM-UsersMarkerManager";

    public UsersMarkerManager(GoogleMap map) {
        super(map);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.v(TAG, "onMarkerClick: " + marker.toString());
        return super.onMarkerClick(marker);
    }
}
