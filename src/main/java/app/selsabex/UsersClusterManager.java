/*
 * Wraps a map clustering manager around a list of User items. Either constructor adds every user
 * and clusters at once, so the items are grouped as soon as the object exists. The second
 * constructor shares a caller's marker manager, while the first leaves that field null.
 */
package app.selsabex;

import android.content.Context;
import android.util.Log;

import app.selsabex.model.User;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.collections.MarkerManager;

import java.util.ArrayList;

public class UsersClusterManager extends ClusterManager<User> {
    private static final String TAG = "GM-UsersClusterManager";

    private final Context mContext;
    private final GoogleMap mMap;
    private final MarkerManager mMarkerManager;
    private final ArrayList<User> mUsers;

    public UsersClusterManager(Context context, GoogleMap map, ArrayList<User> users) {
        super(context, map);
        this.mContext = context;
        this.mMap = map;
        this.mMarkerManager = null;
        this.mUsers = users;
        addItems(users);
        cluster();
    }

    public UsersClusterManager(Context context, GoogleMap map, MarkerManager markerManager, ArrayList<User> users) {
        super(context, map, markerManager);
        this.mContext = context;
        this.mMap = map;
        this.mMarkerManager = markerManager;
        this.mUsers = users;
        addItems(users);
        cluster();
    }

    /**
     * Returns the list passed to the constructor, not a copy, so later changes to it show in
     * getAll and count but were never added for clustering.
     */
    public ArrayList<User> getAll() {
        return mUsers;
    }

    public int count() {
        return mUsers.size();
    }

    @Override
    public void setOnClusterItemClickListener(OnClusterItemClickListener<User> listener) {
        super.setOnClusterItemClickListener(listener);
        Log.v(TAG, "setOnClusterItemClickListener");
    }
}
