package app.selsabex;

import android.content.Context;

import app.selsabex.model.Place;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;

/**
 * Wraps a fixed list of places, like UsersClusterManager does for users. The items are added and
 * clustered once, at construction.
 */
public class PlacesClusterManager extends ClusterManager<Place> {

    public PlacesClusterManager(Context context, GoogleMap map, ArrayList<Place> places) {
        super(context, map);
        addItems(places);
        cluster();
    }
}
