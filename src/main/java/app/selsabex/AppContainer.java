/*
 * Keeps the state that the launcher fills in and the other screens read, as one Application object
 * that lives as long as the process. loadPreferences must run first: it restores the user id
 * (making and saving one on the first run), the auth key, two settings and what the map screen
 * saved. After that, the launcher's hello and list requests fill the profile, version and cache
 * fields through the setters. Only the user id and setAuthKey write to storage; every other setter
 * changes memory only, so those values are gone when the process ends.
 */
package app.selsabex;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;

import app.selsabex.api.SelsaBexAPI;
import app.selsabex.model.Feedback;
import app.selsabex.model.Place;
import app.selsabex.model.Post;
import app.selsabex.model.User;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Application state shared by every screen: the API, what hello told about the user and the app,
 * the users and places caches, the preferences, the location permission state and the last
 * location and map bounds.
 */
public class AppContainer extends Application {

    /** The file that MapsActivity.getPreferences() writes: it is named after the activity. */
    private static final String MAPS_PREFERENCES = "ui.MapsActivity";

    /** Null until the startup screen has built it. */
    public SelsaBexAPI api;
    public FusedLocationProviderClient fusedLocationClient;

    // A new position is sent when the user has moved at least this many metres.
    public float updateMinDisplacement = 100f;
    public long lastLocationTime;

    // Permission state: nothing counts as granted before a request result says so.
    public int permReqCode;
    /**
     * PERMISSION_DENIED is -1 and PERMISSION_GRANTED is 0, so a check for PERMISSION_GRANTED stays
     * false until a request result is copied in.
     */
    public int permLocationCoarse = PackageManager.PERMISSION_DENIED;
    public int permLocationFine = PackageManager.PERMISSION_DENIED;
    public int permLocationBackground = PackageManager.PERMISSION_DENIED;
    /**
     * loadPreferences restores these from the map screen's preference file; each is 0 when that
     * file has no such key.
     */
    public int permLocationCoarseDeniedCounter;
    public int permLocationFineDeniedCounter;
    public int permLocationBackgroundDeniedCounter;

    /**
     * Null until the launcher's getPlaces and getUsers replies arrive; an empty list, not null,
     * when the server says none are available.
     */
    public ArrayList<User> users;
    public ArrayList<Place> places;

    private Location lastLocation;
    private LatLngBounds lastLatLngBounds;

    private String uniqueID;
    private String authKey;
    private String myNickname;
    private String myDescription;
    /**
     * Never null: it starts as UNKNOWN and setMyCategoryFromEnum turns null into UNKNOWN.
     */
    private User.Category myCategory = User.Category.UNKNOWN;
    private boolean myStealthMode;
    private boolean myGodMode;
    private boolean notificationsEnabled;
    private float myRating;
    private ArrayList<Post> myPosts;
    private ArrayList<Feedback> myFeedbacks;

    /**
     * An Integer, so null means hello has not given a version code.
     */
    private Integer latestVersionCode;
    private String latestVersionName;
    private String latestVersionInfo;

    /** The app's default preferences file. */
    public SharedPreferences getSharedPreferences() {
        // Uses the same file name as PreferenceManager.getDefaultSharedPreferences, so it reads
        // and writes the default preferences.
        return getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
    }

    /**
     * Reads what earlier runs kept: the user id (made once, here, on the first run), the auth key,
     * the settings, and what the map screen saved (denial counters and last bounds).
     */
    public void loadPreferences() {
        SharedPreferences settings = getSharedPreferences();
        uniqueID = settings.getString("uniqueID", null);
        if (uniqueID == null) {
            // The id is made only when none is stored, so it stays the same across runs as long as
            // the app's data is kept; apply writes in the background while the field is usable at
            // once.
            uniqueID = UUID.randomUUID().toString();
            settings.edit().putString("uniqueID", uniqueID).apply();
        }
        authKey = settings.getString("authKey", null);
        // The current field values serve as defaults, so on a first run, with no key stored, both
        // stay false.
        myStealthMode = settings.getBoolean("stealthMode", myStealthMode);
        notificationsEnabled = settings.getBoolean("notificationsEnabled", notificationsEnabled);

        SharedPreferences maps = getSharedPreferences(MAPS_PREFERENCES, MODE_PRIVATE);
        permLocationCoarseDeniedCounter = maps.getInt("permLocationCoarseDeniedCounter", 0);
        permLocationFineDeniedCounter = maps.getInt("permLocationFineDeniedCounter", 0);
        permLocationBackgroundDeniedCounter = maps.getInt("permLocationBackgroundDeniedCounter", 0);
        // Only swlat is checked; the other three corners are read with 0 as default. The values
        // come back as floats, so a saved latitude such as 48.8566 returns at float precision.
        if (maps.contains("swlat")) {
            lastLatLngBounds = new LatLngBounds(
                    new LatLng(maps.getFloat("swlat", 0), maps.getFloat("swlng", 0)),
                    new LatLng(maps.getFloat("nelat", 0), maps.getFloat("nelng", 0)));
        }
    }

    public String getMyUserId() {
        return uniqueID;
    }

    public String getAuthKey() {
        return authKey;
    }

    /** Kept for the next start, when it goes to SelsaBexAPI.getInstance. */
    public void setAuthKey(String authKey) {
        this.authKey = authKey;
        // Passing null removes the stored key, as SharedPreferences.Editor.putString does with
        // null.
        getSharedPreferences().edit().putString("authKey", authKey).apply();
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location location) {
        lastLocation = location;
    }

    public LatLngBounds getLastLatLngBounds() {
        return lastLatLngBounds;
    }

    public void setLastLatLngBounds(LatLngBounds bounds) {
        lastLatLngBounds = bounds;
    }

    /**
     * A linear scan that returns the first place with that id; it returns null when the cache is
     * not loaded yet or no place matches.
     */
    public Place getPlaceById(int id) {
        if (places != null) {
            for (Place place : places) {
                if (place.getId() == id) {
                    return place;
                }
            }
        }
        return null;
    }

    public String getMyNickname() {
        return myNickname;
    }

    public void setMyNickname(String nickname) {
        myNickname = nickname;
    }

    public String getMyDescription() {
        return myDescription;
    }

    public void setMyDescription(String description) {
        myDescription = description;
    }

    public User.Category getMyCategoryAsEnum() {
        return myCategory;
    }

    public void setMyCategoryFromEnum(User.Category category) {
        myCategory = category != null ? category : User.Category.UNKNOWN;
    }

    public boolean isMyStealthModeEnabled() {
        return myStealthMode;
    }

    public void setMyStealthMode(boolean enabled) {
        myStealthMode = enabled;
    }

    public boolean isMyGodModeEnabled() {
        return myGodMode;
    }

    public void setMyGodMode(boolean enabled) {
        myGodMode = enabled;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean enabled) {
        notificationsEnabled = enabled;
    }

    public float getMyRating() {
        return myRating;
    }

    public void setMyRating(float rating) {
        myRating = rating;
    }

    public ArrayList<Post> getMyPosts() {
        return myPosts;
    }

    public void setMyPosts(ArrayList<Post> posts) {
        myPosts = posts;
    }

    public ArrayList<Feedback> getMyFeedbacks() {
        return myFeedbacks;
    }

    public void setMyFeedbacks(ArrayList<Feedback> feedbacks) {
        myFeedbacks = feedbacks;
    }

    public Integer getLatestVersionCode() {
        return latestVersionCode;
    }

    public void setLatestVersionCode(Integer code) {
        latestVersionCode = code;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public void setLatestVersionName(String name) {
        latestVersionName = name;
    }

    public String getLatestVersionInfo() {
        return latestVersionInfo;
    }

    public void setLatestVersionInfo(String info) {
        latestVersionInfo = info;
    }
}
