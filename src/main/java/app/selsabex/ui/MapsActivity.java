/*
 * Shows a Google Map of places and other users held in the shared application object, and reports
 * the device location to the server. Location updates start in onResume when coarse location is
 * granted and stop in onPause. Each fix goes through the callback built in onCreate, which stores
 * it and sends it only when the stored fix is over an hour old or the device has moved far enough.
 * onMapReady sets up the map and registers a one-shot layout listener that moves the camera to the
 * last saved or default bounds. Each users reply from refreshUsers replaces the user list and
 * rebuilds all markers. Location permission denials are counted to choose how the missing-position
 * card looks, and onStop writes the counters and last visible bounds to the activity's
 * preferences.
 */
package app.selsabex.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;

import app.selsabex.AppContainer;
import app.selsabex.PlacesClusterManager;
import app.selsabex.PlacesMarkerManager;
import app.selsabex.R;
import app.selsabex.UsersClusterManager;
import app.selsabex.api.handlers.SelsaBexGetUsersResponseHandler;
import app.selsabex.databinding.ActivityMapsBinding;
import app.selsabex.model.Place;
import app.selsabex.model.User;
import app.selsabex.util.BottomBarHelper;
import app.selsabex.util.MarkerUtils;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The activity is its own listener for clicks, layout and map events. Most of the implemented map
 * callbacks only write a log line. The ones that change state or navigate are onMapReady,
 * onGlobalLayout, onMarkerClick, onCameraMove and onCameraIdle, together with onClick for the two
 * card buttons.
 */
public class MapsActivity extends AppCompatActivity implements
        View.OnClickListener
        , ViewTreeObserver.OnGlobalLayoutListener
        , OnMapReadyCallback
        , GoogleMap.OnMapLoadedCallback
        , GoogleMap.CancelableCallback
        , GoogleMap.SnapshotReadyCallback
        , GoogleMap.InfoWindowAdapter
        , GoogleMap.OnCameraIdleListener
        , GoogleMap.OnCameraMoveCanceledListener
        , GoogleMap.OnCameraMoveListener
        , GoogleMap.OnCameraMoveStartedListener
        , GoogleMap.OnCircleClickListener
        , GoogleMap.OnGroundOverlayClickListener
        , GoogleMap.OnIndoorStateChangeListener
        , GoogleMap.OnInfoWindowClickListener
        , GoogleMap.OnInfoWindowCloseListener
        , GoogleMap.OnInfoWindowLongClickListener
        , GoogleMap.OnMapClickListener
        , GoogleMap.OnMapLongClickListener
        , GoogleMap.OnMarkerClickListener
        , GoogleMap.OnMarkerDragListener
        , GoogleMap.OnMyLocationButtonClickListener
        , GoogleMap.OnMyLocationClickListener
        , GoogleMap.OnPoiClickListener
        , GoogleMap.OnPolygonClickListener
        , GoogleMap.OnPolylineClickListener
{

    // variables
    //
    //
    private static final String TAG = "GM-MapsActivity";

    /**
     * Inflated in onCreate, and its root becomes the content view; the views are still looked up
     * with findViewById after that.
     */
    private ActivityMapsBinding mBinding;
    /**
     * The application object, cast in onCreate. It holds the state this screen shares with others:
     * the API client, the location client, the last fix and its time, the user and place lists,
     * permission results and denial counters, the last bounds and the stealth and god flags.
     */
    private AppContainer appContainer;

    // map
    private GoogleMap mMap;
    /**
     * Stays null until onMapReady runs. updateMapControls checks it because onResume can run
     * before the map is ready.
     */
    private UiSettings mUiSettings;

    // total map moves and
    // last map moves counter.
    // Used to detect when the map cameras is moved.
    private static long mMapMoveCounter, mMapMoveCounterLast;

    // fragments
    //
    private FragmentContainerView mMapContainerView;
    /**
     * Looked up by the same id as mMapContainerView. getMapAsync on it leads to onMapReady, and
     * its view carries the one-shot layout listener.
     */
    private SupportMapFragment mMapFragment;

    // position request settings
    //
    private LocationRequest mLocationRequest = null;
    /**
     * Built once in onCreate. The same instance goes to every requestLocationUpdates call and to
     * removeLocationUpdates, so the removal in onPause matches registrations from both onResume
     * and onRequestPermissionsResult.
     */
    private LocationCallback mLocationCallback = null;

    // xml ui object
    //
    private CardView mCardMissingPosition;
    /**
     * Shown only after two or more fine-location denials, in place of the request button.
     */
    private TextView mTextMissingPositionPermanent;
    private Button mButtonMissingPositionOpenSystemSettings, mButtonMissingPositionRequestPermissions;
    /**
     * Made visible by updateMapControls while the map view is hidden in stealth mode.
     */
    private TextView stealthModeIndicator;

    // places and markers
    //
    private PlacesClusterManager mPlaces;
    private PlacesMarkerManager mPlacesMarkerManager;
    private UsersClusterManager mUsers;

    // Bottom navigation bar
    private BottomBarHelper bottomBarHelper;

    /**
     * Supplies the single icon that addPlaceMarkers shares across every place marker.
     */
    private MarkerUtils markerUtils;

    // lifecycle callbacks
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.v(TAG, "onCreate: versionCode=[107] versionName=[0.1.7]");
        // Every later step reads or writes shared state through this reference, so it has to be
        // assigned before anything else below.
        appContainer = (AppContainer) getApplication();

        markerUtils = new MarkerUtils(this);

        // setContentView must run before the findViewById calls that follow, or they return null.
        mBinding = ActivityMapsBinding.inflate(getLayoutInflater());

        setContentView(mBinding.getRoot());

        mMapContainerView = findViewById(R.id.map);
        mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady. Until then mMap is null, and several methods
        // check for that.
        Objects.requireNonNull(mMapFragment).getMapAsync(this);

        // Setup bottom navigation bar
        setupBottomBar();

        // missing user position alert view
        mCardMissingPosition = findViewById(R.id.cardMissingPosition);
        // These card views are shown or hidden by onResume and onRequestPermissionsResult
        // according to the fine-location denial counter.
        mTextMissingPositionPermanent = findViewById(R.id.textMissingPositionPermanent);
        mButtonMissingPositionRequestPermissions = findViewById(R.id.buttonMissingPositionRequestPermissions);
        // Both card buttons route to this activity's onClick, which tells them apart by reference.
        mButtonMissingPositionRequestPermissions.setOnClickListener(this);
        mButtonMissingPositionOpenSystemSettings = findViewById(R.id.buttonMissingPositionOpenSystemSettings);
        mButtonMissingPositionOpenSystemSettings.setOnClickListener(this);

        // Stealth mode indicator
        stealthModeIndicator = findViewById(R.id.stealthModeIndicator);

        // The client is stored on the shared application object, so onPause and the permission
        // result handler use it from there.
        appContainer.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // setup map position request
        mLocationRequest = LocationRequest.create();
        // 10 * 60000 ms is 600000 ms, a preferred interval of ten minutes. The fastest interval of
        // 60000 ms lets fixes requested elsewhere arrive as often as once a minute.
        mLocationRequest.setInterval(10 * 60000);
        mLocationRequest.setFastestInterval(60000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // position updates: store the new location and send it to the server
        mLocationCallback = new LocationCallback() {
            // Runs on the main looper, because that is the looper passed to
            // requestLocationUpdates.
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                Log.v(TAG, "onLocationResult");
                // Check if API is initialized
                if (appContainer.api == null) {
                    // Fixes that arrive before the API client exists are dropped without being
                    // stored. The stored fix and its time stay unchanged, so the next fix is
                    // compared with the older one.
                    Log.w(TAG, "onLocationResult: API not initialized, skipping update");
                    return;
                }

                // A result can batch several fixes; only the most recent one is used.
                Location newLocation = locationResult.getLastLocation();
                if (appContainer.getLastLocation() == null)
                    Log.d(TAG, "onLocationResult: appContainer.lastLocation is null");

                // Use current location if lastLocation is null to avoid NPE
                Location referenceLocation = (appContainer.getLastLocation() != null) ? appContainer.getLastLocation() : newLocation;
                // The distance is in meters. With a stored fix and a new fix 250 m away, distance
                // is 250. Whether that is sent depends on updateMinDisplacement.
                float distance = newLocation.distanceTo(referenceLocation);
                // Age counts from the last time a fix was sent, not from when it was measured.
                long age = System.currentTimeMillis() - appContainer.lastLocationTime;
                Objects.requireNonNull(appContainer);
                // Age is in milliseconds, so 3600000 is one hour since the last stored fix. On the
                // first fix the reference falls back to the new location, so the distance is 0 and
                // only the age counts. Later fixes are sent once the user has moved far enough.
                if (age > 3600000L || distance >= appContainer.updateMinDisplacement) {

                    // The time, the stored fix and the server update change together. A fix that
                    // is not sent therefore leaves the reference point in place, and small moves
                    // add up until they pass the threshold.
                    appContainer.lastLocationTime = System.currentTimeMillis();

                    appContainer.setLastLocation(newLocation);

                    // Other screens read this same stored fix. refreshUsers needs it before it can
                    // ask for users.
                    appContainer.api.updatePosition(newLocation);
                }
                Log.d(TAG, "onLocationResult: dist=" + distance + " age=" + age);
            }
        };

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. It restarts location updates, reshows the card or
        // asks for fine location, schedules refreshUsers 1000 ms later and reapplies the stealth
        // controls.
        Log.v(TAG, "onResume");

        // coarse location permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "onResume: ACCESS_COARSE_LOCATION granted");
            try {
                Log.v(TAG, "onResume: requestLocationUpdates");
                // Exceptions are only logged. The screen still works, but no fixes are stored
                // until updates are requested again.
                appContainer.fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
            } catch (Exception eReqLocUpd) {
                Log.d(TAG, "onResume: requestLocationUpdates failed [" + eReqLocUpd + "]");
            }
            try {
                if (mMap != null) {
                    Log.v(TAG, "onResume: setMyLocationEnabled");
                    // The blue dot is enabled here only when the map already exists. On a first
                    // start, onGlobalLayout enables it once the map has been laid out.
                    mMap.setMyLocationEnabled(true);
                } else
                    Log.v(TAG, "onResume: cannot setMyLocationEnabled because mMap==null");
            } catch (Exception eSetLoc) {
                Log.d(TAG, "onResume: setMyLocationEnabled failed [" + eSetLoc + "]");
            }
        } else
            Log.v(TAG, "onResume: ACCESS_COARSE_LOCATION denied");

        // fine location permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "onResume: ACCESS_FINE_LOCATION granted");
        } else {
            Log.v(TAG, "onResume: ACCESS_FINE_LOCATION denied");

            // Runtime permission requests exist from API level 23 onward. Below that, the denial
            // branch only logs.
            if (Build.VERSION.SDK_INT >= 23) {
                // With no recorded denial, the system dialog is shown on each resume until the
                // user answers. The answer arrives in onRequestPermissionsResult.
                if (appContainer.permLocationFineDeniedCounter == 0) {

                    Log.v(TAG, "onResume: requesting ACCESS_FINE_LOCATION permission (#" + (appContainer.permReqCode + 1) + ")");

                    // The request code grows with each request. The result handler ignores the
                    // code, so any value works.
                    appContainer.permReqCode++;

                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, appContainer.permReqCode);
                } else {

                    Log.v(TAG, "onResume: show CardMissingPosition");

                    // For example, counter 1 shows the request button. After a second denial the
                    // counter is 2, and the card switches to the permanent text and the settings
                    // button.
                    if (appContainer.permLocationFineDeniedCounter < 2) {
                        // denied once: keep offering the "Request Permission" button
                        mButtonMissingPositionRequestPermissions.setVisibility(View.VISIBLE);
                        mTextMissingPositionPermanent.setVisibility(View.GONE);
                        mButtonMissingPositionOpenSystemSettings.setVisibility(View.GONE);
                    } else {
                        // denied repeatedly - disable Request Permission and enable Open System Settings
                        mButtonMissingPositionRequestPermissions.setVisibility(View.GONE);
                        mTextMissingPositionPermanent.setVisibility(View.VISIBLE);
                        mButtonMissingPositionOpenSystemSettings.setVisibility(View.VISIBLE);
                    }

                    // The card is never hidden on this path. onRequestPermissionsResult hides it
                    // once fine location is granted.
                    mCardMissingPosition.setVisibility(View.VISIBLE);
                }
            } else
                Log.d(TAG, "onResume: ACCESS_FINE_LOCATION denied and API level " + Build.VERSION.SDK_INT + " (< 23)");
        }

        // Refresh users after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(this::refreshUsers, 1000);

        // Ensure map controls are correctly configured after resume
        updateMapControls();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");

        // This pairs with the request in onResume, so location is tracked only while the activity
        // is in the foreground.
        if (appContainer.fusedLocationClient != null && mLocationCallback != null) {
            appContainer.fusedLocationClient.removeLocationUpdates(mLocationCallback);
            Log.d(TAG, "onPause: removeLocationUpdates");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v(TAG, "onStop");

        // The visible region is stored so onGlobalLayout can reopen the same view instead of the
        // default bounds. A map that is not ready yet leaves the bounds stored before.
        if (mMap != null)
            appContainer.setLastLatLngBounds(mMap.getProjection().getVisibleRegion().latLngBounds);
        // Called after the bounds are stored, so the freshly captured region is the one written to
        // preferences.
        savePreferences();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
    }

    // activity utility functions
    //
    //

    private void savePreferences() {
        // The denial counters and the last visible bounds go to this activity's private
        // preferences file.
        Log.v(TAG, "savePreferences");

        // getPreferences uses a file tied to this activity class, which is separate from the
        // shared preferences read by maxPositionAgeHours.
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // All three counters are written on every stop, including ones that never changed.
        editor.putInt("permLocationCoarseDeniedCounter", appContainer.permLocationCoarseDeniedCounter);
        editor.putInt("permLocationFineDeniedCounter", appContainer.permLocationFineDeniedCounter);
        editor.putInt("permLocationBackgroundDeniedCounter", appContainer.permLocationBackgroundDeniedCounter);

        LatLngBounds lastBounds = appContainer.getLastLatLngBounds();
        // Coordinates are narrowed to float, which keeps about seven significant digits:
        // 47.1153931748 is stored as about 47.11539. There are no bounds yet when the map was
        // never ready.
        if (lastBounds != null) {
            editor.putFloat("swlat", (float) lastBounds.southwest.latitude);
            editor.putFloat("swlng", (float) lastBounds.southwest.longitude);
            editor.putFloat("nelat", (float) lastBounds.northeast.latitude);
            editor.putFloat("nelng", (float) lastBounds.northeast.longitude);
        }

        // apply writes in the background, so onStop does not wait for the disk.
        editor.apply();
    }


    // Setup bottom navigation bar
    private void setupBottomBar() {
        try {
            // If construction throws, bottomBarHelper stays null and only a toast reports it.
            bottomBarHelper = new BottomBarHelper(this);
            bottomBarHelper.setButtonHighlighted(BottomBarHelper.ButtonType.MAPS, true);
            Log.d(TAG, "Bottom bar setup completed");
        } catch (Exception e) {
            Log.e(TAG, "setupBottomBar: failed to initialize bottom bar", e);
            Toast.makeText(this, "Navigation setup failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Center map on user's current location with a reasonable zoom level
     */
    public void centerMapOnUserLocation() {
        // The method needs both a ready map and a stored fix. Either one missing leads to the
        // toast instead of a camera move.
        if (mMap != null && appContainer.getLastLocation() != null) {
            Location userLocation = appContainer.getLastLocation();
            // Zoom 7 shows a regional view around the stored fix rather than a street-level one.
            LatLng userLatLng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());

            // Zoom level 7
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLatLng, 7f));

            Log.d(TAG, "Map centered on user location: " + userLatLng);
        } else {
            Log.w(TAG, "Cannot center map: " + (mMap == null ? "map not ready" : "location not available"));
            Toast.makeText(this, R.string.location_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        // Buttons are matched by identity with the fields set in onCreate. Any other view only
        // logs.
        if (v == mButtonMissingPositionRequestPermissions) {
            Log.v(TAG, "onClick: mButtonMissingPositionRequestPermissions");
            if (Build.VERSION.SDK_INT >= 23) {

                // Unlike onResume, this button asks again no matter how often permission was
                // denied.
                appContainer.permReqCode++;

                Log.v(TAG, "onClick: mButtonMissingPositionRequestPermissions: requesting ACCESS_FINE_LOCATION permission (#" + appContainer.permReqCode + ")");

                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, appContainer.permReqCode);
            } else
                Log.d(TAG, "onClick: ButtonMissingPosition and API level " + Build.VERSION.SDK_INT + " (< 23)");
        } else if (v == mButtonMissingPositionOpenSystemSettings) {
            Log.v(TAG, "onClick: mButtonMissingPositionOpenSystemSettings");

            // The intent opens the system details page for this app's own package, where the user
            // can grant location by hand.
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // With NO_HISTORY and EXCLUDE_FROM_RECENTS, the settings screen does not stay in the
            // back stack or the recents list. Returning runs onResume, which checks the permission
            // again.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else
            Log.d(TAG, "onClick: undefined view [" + v.toString() + "]");
    }

    // Application callbacks
    //
    //

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This activity only ever requests ACCESS_FINE_LOCATION. The coarse and background
        // branches below act only when a result lists those permissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.v(TAG, "onRequestPermissionsResult");

        // If the request was cancelled, both arrays are empty and the loop body never runs. Only
        // the final grant check then applies, using previously stored values.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            Log.v(TAG, "onRequestPermissionsResult: " + ((grantResults[i] == PackageManager.PERMISSION_GRANTED) ? "granted" : "denied") + " " + perm);

            // coarse
            if (perm.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // The raw grant value is kept so the checks after the loop can use it. Each denial
                // adds one to the counter that onResume uses to choose the card layout.
                appContainer.permLocationCoarse = grantResults[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                    appContainer.permLocationCoarseDeniedCounter++;
            }
            // fine
            if (perm.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                appContainer.permLocationFine = grantResults[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                    appContainer.permLocationFineDeniedCounter++;
            }

            // background
            if (perm.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                appContainer.permLocationBackground = grantResults[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                    appContainer.permLocationBackgroundDeniedCounter++;
            }

            // This is checked for every entry, so a fine denial stored from an earlier result also
            // shows the card, and a grant hides it again.
            if (appContainer.permLocationFine == PackageManager.PERMISSION_DENIED) {
                // Showing the card here covers the first denial, because onResume only shows it
                // once the counter is above zero.
                Log.v(TAG, "onRequestPermissionsResult: show CardMissingPosition");
                mCardMissingPosition.setVisibility(View.VISIBLE);
            } else if (appContainer.permLocationFine == PackageManager.PERMISSION_GRANTED) {
                mCardMissingPosition.setVisibility(View.GONE);
            }
        }

        // Either grant is enough to start updates. A repeated request with the same callback
        // replaces the earlier one rather than adding a second stream.
        if (appContainer.permLocationCoarse == PackageManager.PERMISSION_GRANTED
                || appContainer.permLocationFine == PackageManager.PERMISSION_GRANTED) {

            // Unlike onResume, this call is not wrapped in a try block.
            appContainer.fusedLocationClient
                    .requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());

            // Sets the location button as stealth mode allows, once the map is ready.
            updateMapControls();
        }
    }

    // Google Maps callbacks
    //
    //

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map may already be set, and the reference is then simply replaced by the new
        // instance.
        Log.v(TAG, "onMapReady: mMap[" + mMap + "] googleMap[" + googleMap + "]");

        if (mMap != null) {
            Log.v(TAG, "onMapReady called and mMap != null");
        }

        mMap = googleMap;

        // Adjust map padding to account for bottom app bar height
        View bottomAppBar = findViewById(R.id.bottomAppBar);
        // The height is read in a post because the bar may not be measured yet, and getHeight
        // would return 0. With a 168 px bar, for example, the bottom padding becomes 168, so
        // controls and camera fits stay above the bar.
        bottomAppBar.post(() -> {
            int height = bottomAppBar.getHeight();
            mMap.setPadding(0, 0, 0, height);
        });

        // Hybrid shows satellite imagery with road and label overlays.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // These settings are the same ones updateMapControls sets. Later resumes and permission
        // results use that method to keep them in line with the stealth flags.
        mUiSettings = mMap.getUiSettings();
        mUiSettings.setCompassEnabled(true);

        // In stealth mode without god mode, disable map gestures
        if (appContainer.isMyStealthModeEnabled() && ! appContainer.isMyGodModeEnabled()) {
            mUiSettings.setAllGesturesEnabled(false);
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            Log.d(TAG, "Map gestures disabled - stealth mode active");
        } else {
            mUiSettings.setAllGesturesEnabled(true);
            mUiSettings.setMyLocationButtonEnabled(true);
            mUiSettings.setZoomControlsEnabled(true);
            Log.d(TAG, "Map gestures enabled - stealth mode inactive");
        }

        // onMapLoaded only logs, so the initial camera move is driven by the layout listener below
        // instead.
        mMap.setOnMapLoadedCallback(this);

        View view = mMapFragment.getView();

        // newLatLngBounds fails on a map with no size. Waiting for a global layout makes sure the
        // map view is measured before onGlobalLayout moves the camera.
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(this);
        }
        else {
            Log.v(TAG, "onMapReady: mMapFragment view is null.");
        }

        // Marker drag, info window click and long click listeners and an info window adapter are
        // not set here, so those callbacks of this class receive nothing from this map.
        mMap.setOnMapClickListener(this);
        mMap.setOnMapLongClickListener(this);
        mMap.setOnCameraMoveStartedListener(this);
        mMap.setOnCameraMoveListener(this);
        mMap.setOnCameraMoveCanceledListener(this);
        mMap.setOnCameraIdleListener(this);
        mMap.setOnGroundOverlayClickListener(this);
        mMap.setOnIndoorStateChangeListener(this);
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMyLocationClickListener(this);
        mMap.setOnMarkerClickListener(this);
        mMap.setOnPoiClickListener(this);
        mMap.setOnCircleClickListener(this);
        mMap.setOnPolygonClickListener(this);
        mMap.setOnPolylineClickListener(this);
        mMap.setOnInfoWindowCloseListener(this);

        if (appContainer.places == null)
            Log.v(TAG, "onMapReady: places not available at the moment.");
        // addPlaceMarkers runs before the user markers. This uses mMap, which is now set.
        addPlaceMarkers();

        // Show cached users immediately if available
        if (appContainer.users != null && !appContainer.users.isEmpty()) {
            // A non-empty cached list is drawn at once, so markers show before the server replies.
            // The reply later replaces them through refreshUserMarkers.
            Log.v(TAG, "onMapReady: showing " + appContainer.users.size() + " cached users immediately");
            addUserMarkers();
        }

        // Immediately request fresh user data from server
        refreshUsers();
    }

    // Update map controls based on stealth mode
    private void updateMapControls() {
        // God mode overrides stealth. Only stealth on with god mode off counts as active.
        boolean stealthModeActive = appContainer.isMyStealthModeEnabled() && !appContainer.isMyGodModeEnabled();

        // Gestures can only be changed once the map is ready. The visibility changes below apply
        // even before that.
        if (mUiSettings != null) {
            if (stealthModeActive) {
                // Disable interactive controls in stealth mode
                mUiSettings.setAllGesturesEnabled(false);
                mUiSettings.setZoomControlsEnabled(false);
                mUiSettings.setMyLocationButtonEnabled(false);
                Log.d(TAG, "Map controls disabled - stealth mode");
            } else {
                // Enable all controls when not in stealth mode
                mUiSettings.setAllGesturesEnabled(true);
                mUiSettings.setZoomControlsEnabled(true);
                mUiSettings.setMyLocationButtonEnabled(true);
                Log.d(TAG, "Map controls enabled - normal mode");
            }
        }


        // Hide the map and show the stealth mode indicator in stealth mode

        View mapView = findViewById(R.id.map);
        // INVISIBLE keeps the map's space in the layout, so it stays measured while hidden,
        // whereas GONE would remove it from the layout.
        if (mapView != null) {
            mapView.setVisibility(stealthModeActive ? View.INVISIBLE : View.VISIBLE);
        }

        if (stealthModeIndicator != null) {
            stealthModeIndicator.setVisibility(stealthModeActive ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onGlobalLayout() {

        // Runs once. It is registered in onMapReady, so mMap is already set when it is used below.
        Log.v(TAG, "onGlobalLayout");

        View view = mMapFragment.getView();

        // The listener is removed on the first call. Later layout passes, such as the padding
        // change, would otherwise animate the camera again.
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.removeOnGlobalLayoutListener(this);
        }
        else {
            Log.v(TAG, "onGlobalLayout: mMapFragment view is null.");
        }

        LatLngBounds latLngBounds;

        // Bounds come from the stored region of the last stop. When there is none, the fixed
        // default box is used.
        if (appContainer.getLastLatLngBounds() != null)
            latLngBounds = appContainer.getLastLatLngBounds();
        else {
            // default bounds: SW and NE corners around Italy
            LatLng sw = new LatLng(36.619987291, 6.7499552751),
                    ne = new LatLng(47.1153931748,18.4802470232);
            // LatLngBounds expects the southwest corner first. Passing the corners the other way
            // round makes the constructor throw.
            latLngBounds = new LatLngBounds(sw, ne);
        }

        // Skip camera animation if in stealth mode
        if (appContainer.isMyStealthModeEnabled() && !appContainer.isMyGodModeEnabled()) {
            // In stealth mode the camera keeps its default position, and the map view is hidden
            // anyway.
            Log.d(TAG, "Skipping camera animation - stealth mode active");
        } else {
            // The animation leaves 50 px around the bounds and lasts 1000 ms. The callback is
            // null, so this activity's onFinish and onCancel are not called for it.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50)
                    , 1000
                    , null);
        }

        // Enabling the blue dot needs a location permission. Coarse is enough for this check.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "onMapLoaded: setMyLocationEnabled");
            mMap.setMyLocationEnabled(true);
        } else {
            Log.v(TAG, "onMapLoaded: cannot enable current position 'blu dot' due to missing permissions");
        }
    }

    /**
     * Registered in onMapReady but intentionally empty apart from the log. The camera setup
     * happens in onGlobalLayout.
     */
    @Override
    public void onMapLoaded() {
        Log.v(TAG, "onMapLoaded");


    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        Log.v(TAG, "onSnapshotReady(" + ((bitmap == null) ? "null" : bitmap.toString()) + ")");
    }

    /**
     * These are the CancelableCallback methods. The camera animation in this class passes null, so
     * they are not reached from it.
     */
    @Override
    public void onFinish() {
        Log.v(TAG, "onFinish");
    }

    @Override
    public void onCancel() {
        Log.v(TAG, "onCancel");
    }

    @Override
    public void onMapClick(@NonNull LatLng latLng) {
        Log.v(TAG, "onMapClick(" + latLng + ")");
    }

    @Override
    public void onMapLongClick(@NonNull LatLng latLng) {
        Log.v(TAG, "onMapLongClick(" + latLng + ")");
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        Log.v(TAG, "onCameraMoveStarted(" + reason + ")");
    }

    /**
     * Called for every camera frame while it moves, so the counter can grow fast. It is static and
     * therefore shared across activity instances in the same process.
     */
    @Override
    public void onCameraMove() {
        mMapMoveCounter++;
    }

    @Override
    public void onCameraMoveCanceled() {
        Log.v(TAG, "onCameraMoveCanceled");
    }

    /**
     * For example, 40 move frames since the previous idle log as onCameraIdle[40]. Storing the
     * total then makes the next idle count from zero again.
     */
    @Override
    public void onCameraIdle() {
        Log.v(TAG, "onCameraIdle[" + (mMapMoveCounter - mMapMoveCounterLast) + "]");
        mMapMoveCounterLast = mMapMoveCounter;
    }

    @Override
    public void onGroundOverlayClick(@NonNull GroundOverlay groundOverlay) {
        Log.v(TAG, "onGroundOverlayClick(" + groundOverlay + ")");
    }

    @Override
    public void onIndoorLevelActivated(@NonNull IndoorBuilding indoorBuilding) {
        Log.v(TAG, "onIndoorLevelActivated(" + indoorBuilding + ")");
    }

    @Override
    public void onIndoorBuildingFocused() {
        Log.v(TAG, "onIndoorBuildingFocused");
    }

    // callback - user position circle button
    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map run its default action of moving the camera to the user's
        // position.
        Log.v(TAG, "onMyLocationButtonClick");
        return false;
    }

    // callback - user position blue dot
    @Override
    public void onMyLocationClick(@NonNull Location location) {
        Log.v(TAG, "onMyLocationClick(" + location + ")");
    }

    /**
     * Matches the tapped marker against the stored marker references by a linear scan, checking
     * users before places. The first match opens a detail screen.
     */
    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {

        Log.v(TAG, "onMarkerClick(" + marker + ")");

        // Users management
        if (appContainer.users != null) {

            // The size is read once before the loop. The list is not changed inside the loop,
            // which returns as soon as a match is found.
            for (int i = 0, size = appContainer.users.size(); i < size; i++) {
                User user = appContainer.users.get(i);

                // Users whose marker was cleared have null here and never match. equals works with
                // a null argument, so no check is needed.
                if (marker.equals(user.getMarker())) {
                    Log.v(TAG, "onMarkerClick: user[" + user.getTitle() + "]");

                    Intent uIntent = new Intent(this, UserActivity.class);
                    Bundle uBundle = new Bundle();
                    // The user id goes in as a String under "id", while a place id goes in as an
                    // int under the same key. The two detail screens read different types.
                    uBundle.putString("id", user.getID());
                    uIntent.putExtras(uBundle);

                    // start UserActivity activity
                    startActivity(uIntent);
                    return true;
                }
            }
        }

        // Places management
        if (appContainer.places != null) {

            for (int i = 0, size = appContainer.places.size(); i < size; i++) {

                Place place = appContainer.places.get(i);

                // Place markers are reassigned in each refreshUserMarkers, so the stored
                // references stay those of the markers currently on the map.
                if (marker.equals(place.getMarker())) {

                    Log.v(TAG, "onMarkerClick: place[" + place.getTitle() + "]");

                    Intent pIntent = new Intent(this, PlaceActivity.class);
                    Bundle pBundle = new Bundle();
                    pBundle.putInt("id", place.getId());
                    pIntent.putExtras(pBundle);

                    // start PlaceActivity activity
                    startActivity(pIntent);
                    return true;
                }
            }
        }

        // No user or place matched, for example a marker added elsewhere.
        Log.v(TAG, "onMarkerClick(" + marker + ")");

        // return false to allow default behavior and camera move to marker
        // return true prevents default behavior
        return false;
    }

    @Override
    public void onMarkerDragStart(@NonNull Marker marker) {
        Log.v(TAG, "onMarkerDragStart(" + marker + ")");
    }

    @Override
    public void onMarkerDrag(@NonNull Marker marker) {
        Log.v(TAG, "onMarkerDrag(" + marker + ")");
    }

    @Override
    public void onMarkerDragEnd(@NonNull Marker marker) {
        Log.v(TAG, "onMarkerDragEnd(" + marker + ")");
    }

    @Override
    public void onPoiClick(@NonNull PointOfInterest poi) {
        Log.v(TAG, "onPoiClick(" + poi + ")");
    }

    @Override
    public void onCircleClick(@NonNull Circle circle) {
        Log.v(TAG, "onCircleClick(" + circle + ")");
    }

    @Override
    public void onPolygonClick(@NonNull Polygon polygon) {
        Log.v(TAG, "onPolygonClick(" + polygon + ")");
    }

    @Override
    public void onPolylineClick(@NonNull Polyline polyline) {
        Log.v(TAG, "onPolylineClick(" + polyline + ")");
    }

    /**
     * Returning null from both methods means the default info window is used wherever an adapter
     * calls them.
     */
    @Override
    public View getInfoWindow(@NonNull Marker marker) {
        Log.v(TAG, "getInfoWindow(" + marker + ")");
        return null;
    }

    @Override
    public View getInfoContents(@NonNull Marker marker) {
        Log.v(TAG, "getInfoContents(" + marker + ")");
        return null;
    }

    @Override
    public void onInfoWindowClick(@NonNull Marker marker) {
        Log.v(TAG, "onInfoWindowClick(" + marker + ")");
    }

    @Override
    public void onInfoWindowLongClick(@NonNull Marker marker) {
        Log.v(TAG, "onInfoWindowLongClick(" + marker + ")");
    }

    @Override
    public void onInfoWindowClose(@NonNull Marker marker) {
        Log.v(TAG, "onInfoWindowClose(" + marker + ")");
    }

    // places management
    //
    //

    public void addPlaceMarkers() {

        // Draws one marker per place from the shared list and keeps each marker on its place so
        // taps can be matched. Callers must have a ready map, because mMap is used without a
        // check.
        Log.v(TAG, "addPlaceMarkers");

        // With no place list yet, nothing is drawn. Later places appear only on the next call,
        // such as the rebuild done after a users reply.
        if (appContainer.places != null) {

            // Cache bitmap descriptor to avoid recreating it for each marker
            BitmapDescriptor markerIcon = markerUtils.getBitmapFromVector(R.drawable.ic_parking_marker);

            // Each call adds new markers without removing older ones. refreshUserMarkers clears
            // the map first, so repeated rebuilds do not stack duplicates.
            for (Place place : appContainer.places) {

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(place.getPosition())
                        .title(place.getTitle())
                        .icon(markerIcon);

                Marker newMarker = mMap.addMarker(markerOptions);
                // The stored reference is what onMarkerClick compares against.
                place.setMarker(newMarker);
            }
        } else
            Log.v(TAG, "addPlaceMarkers: places not available at the moment.");
    }

    public void addPlaceMarkers_old() {

        Log.v(TAG, "addPlaceMarkers");

        if (appContainer.places != null) {

            for (int i = 0, size = appContainer.places.size(); i < size; i++) {

                Place place = appContainer.places.get(i);

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.draggable(false);
                markerOptions.position(place.getPosition());
                markerOptions.title(place.getTitle());

                Marker newMarker = mMap.addMarker(markerOptions);

                place.setMarker(newMarker);

            }
        } else
            Log.v(TAG, "addPlaceMarkers: places not available at the moment.");
    }

    // Helper method to request user data immediately
    private void refreshUsers() {
        // Asks the server for users near the stored fix and hands the reply to a handler that
        // rebuilds the markers. It is called from onMapReady and 1000 ms after each resume.
        Log.d(TAG, "refreshUsers - requesting updated user list");

        // Check if API is initialized
        if (appContainer.api == null) {
            // Without an API client or a stored fix the call is skipped, and nothing retries it
            // until the next resume or map ready.
            Log.w(TAG, "refreshUsers: API not initialized yet, skipping");
            return;
        }

        if (appContainer.getLastLocation() == null) {
            Log.w(TAG, "refreshUsers: No location available yet, skipping");
            return;
        }

        // The fix is read only for the log line here. The API call below receives only the age
        // limit.
        Location lastLocation = appContainer.getLastLocation();
        Log.d(TAG, "refreshUsers: Using location: " + lastLocation.getLatitude() + ", " + lastLocation.getLongitude());

        // Handler that rebuilds the markers when users are received
        SelsaBexGetUsersResponseHandler directHandler = new SelsaBexGetUsersResponseHandler() {
            @Override
            public void onUsersReceived(ArrayList<User> usersList) {
                // usersList is used directly, so an empty list gives zero markers rather than the
                // unavailable path.
                Log.d(TAG, "refreshUsers: received " + usersList.size() + " users");
                // The new list replaces the shared one. Markers from the old list are removed by
                // the map clear inside refreshUserMarkers.
                appContainer.users = usersList;
                // Rebuild markers
                refreshUserMarkers();
            }

            @Override
            public void onUsersUnavailable() {
                Log.d(TAG, "refreshUsers: no users available");
                // Each marker is removed from the map before its reference is dropped, and place
                // markers are left alone. The list is then emptied in place, so any other holder
                // of the same list sees it empty too.
                if (appContainer.users != null) {
                    // Clear existing markers
                    for (User user : appContainer.users) {
                        if (user.getMarker() != null) {
                            user.getMarker().remove();
                            user.setMarker(null);
                        }
                    }
                    appContainer.users.clear();
                }
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "refreshUsers: API call successful");
            }

            @Override
            public void onFailure() {
                Log.w(TAG, "refreshUsers: API call failed");
            }
        };

        // The age limit comes from the app-wide shared preferences, not the activity preferences
        // written by savePreferences.
        appContainer.api.getUsers(maxPositionAgeHours(appContainer.getSharedPreferences()), directHandler);
    }

    /**
     * The oldest position, in hours, that the "userFilter" setting lets the map show.
     */
    static int maxPositionAgeHours(SharedPreferences settings) {
        // Maps the "userFilter" setting to hours. Online gives 1, recent gives 24, weekly gives
        // 168, and a missing setting counts as recent, so it gives 24. The method is static and
        // takes the preferences as a parameter, so it does not depend on the activity.
        int maxTime = 1;
        int selectedTime = settings.getInt("userFilter", SettingsActivity.USER_FILTER_RECENT); // Default to 24 hours
        Log.w(TAG, "refreshUsers: userFilter=" + selectedTime);
        // The initial 1 is always overwritten, because every case, including default, assigns a
        // value.
        switch (selectedTime) {
            case SettingsActivity.USER_FILTER_ONLINE:
                maxTime = 1;     // 1 hour
                break;
            case SettingsActivity.USER_FILTER_RECENT:
                maxTime = 24;    // 24 hours
                break;
            case SettingsActivity.USER_FILTER_WEEKLY:
                maxTime = 168;   // 1 week
                break;
            // An unknown stored value, such as one left over from an older set of options, gets
            // the widest window of 168 hours.
            default:
                maxTime = 168;   // 1 week
                break;
        }
        return maxTime;
    }

    /**
     * Adds one marker per user with an icon chosen by category. It needs both the user list and a
     * ready map. It does not remove existing markers, which is left to the caller.
     */
    private void addUserMarkers() {

        Log.v(TAG, "addUserMarkers");

        // A user list that arrives while the map is still null is drawn later by onMapReady.
        if (appContainer.users == null) {
            Log.v(TAG, "addUserMarkers: users not available at the moment.");
            return;
        }

        // Users that arrive before the map is ready are drawn by onMapReady.
        if (mMap == null) {
            Log.v(TAG, "addUserMarkers: map not ready yet.");
            return;
        }

        // createBitmapFromVector catches its own errors and returns the default pin. An exception
        // reaching the catch below therefore comes from the marker loop.
        try {
            // Create bitmap descriptors from vector drawables with error handling
            BitmapDescriptor questionDescriptor = createBitmapFromVector(R.drawable.ic_marker_unknown);
            // The five descriptors are built once per call and shared by every marker with that
            // category.
            BitmapDescriptor maleDescriptor = createBitmapFromVector(R.drawable.ic_marker_male);
            BitmapDescriptor femaleDescriptor = createBitmapFromVector(R.drawable.ic_marker_female);
            BitmapDescriptor coupleDescriptor = createBitmapFromVector(R.drawable.ic_marker_couple);
            BitmapDescriptor transDescriptor = createBitmapFromVector(R.drawable.ic_marker_trans);

            Log.d(TAG, "addUserMarkers - Total users: " + appContainer.users.size());
            Log.d(TAG, "All icons loaded successfully");

        for (User user : appContainer.users) {

            // A null nickname is shown as "Anonymous".
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(user.getPosition())
                    .title(user.getNickname() != null ? user.getNickname() : "Anonymous")
                    .draggable(false);

            // Set appropriate icon based on user category
            switch (user.getCategory()) {
                // The switch is on the category enum. A null category throws here, which moves the
                // remaining users to the fallback default pins below.
                case MALE:
                    markerOptions.icon(maleDescriptor);
                    break;
                case FEMALE:
                    markerOptions.icon(femaleDescriptor);
                    break;
                case COUPLE:
                    markerOptions.icon(coupleDescriptor);
                    break;
                case TRANS:
                    markerOptions.icon(transDescriptor);
                    break;
                // Any category not listed above gets the unknown icon.
                default:
                    markerOptions.icon(questionDescriptor);
                    break;
            }

            Marker newMarker = mMap.addMarker(markerOptions);
            // The stored reference lets onMarkerClick open this user and lets refreshUserMarkers
            // and onUsersUnavailable find it later.
            user.setMarker(newMarker);
        }

        Log.d(TAG, "addUserMarkers completed successfully");
        } catch (Exception e) {
            // The markers already added keep their icons. Only users whose marker is still null,
            // which refreshUserMarkers ensures for all users before this call, get the default
            // pin.
            Log.e(TAG, "Error in addUserMarkers", e);
            // Fallback to default markers for users still without a marker
            for (User user : appContainer.users) {
                if (user.getMarker() == null) {
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(user.getPosition())
                            .title(user.getNickname() != null ? user.getNickname() : "Anonymous")
                            .icon(BitmapDescriptorFactory.defaultMarker())
                            .draggable(false);

                    Marker newMarker = mMap.addMarker(markerOptions);
                    user.setMarker(newMarker);
                }
            }
        }
    }

    /**
     * Helper method to safely create BitmapDescriptor from vector drawable
     */
    private BitmapDescriptor createBitmapFromVector(int drawableResId) {
        // Turns a drawable resource into a marker icon by drawing it onto an ARGB_8888 bitmap. Any
        // failure returns the default pin, so callers always get a usable descriptor.
        try {
            Drawable drawable = ContextCompat.getDrawable(this, drawableResId);
            // getDrawable returns null for a resource it cannot load, and the default pin is used
            // instead.
            if (drawable == null) {
                Log.e(TAG, "Could not load drawable: " + drawableResId);
                return BitmapDescriptorFactory.defaultMarker();
            }

            // Get the drawable's original size
            int width = drawable.getIntrinsicWidth();
            // Drawables without a fixed size, such as a ColorDrawable, report -1 here, which gives
            // a 96 x 96 bitmap.
            int height = drawable.getIntrinsicHeight();

            // Ensure minimum size if intrinsic size is not available
            if (width <= 0 || height <= 0) {
                width = 96; // Default marker size
                height = 96;
            }

            // Bounds must be set before draw. A drawable with empty bounds draws nothing, which
            // would leave the bitmap transparent.
            drawable.setBounds(0, 0, width, height);

            // The bitmap matches the bounds exactly, so a 96 x 96 drawable fills a 96 x 96 bitmap
            // with alpha kept around the shape.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);

            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (Exception e) {
            // The resource id is logged as a number, since only the id is at hand here.
            Log.e(TAG, "Error converting vector to bitmap for resId: " + drawableResId, e);
            return BitmapDescriptorFactory.defaultMarker();
        }
    }

    // Method to refresh user markers on map
    private void refreshUserMarkers() {
        // Rebuilds all markers in three steps: clear the map and redraw places, drop old user
        // marker references, then draw users. This order keeps place markers present and gives
        // every user a fresh marker.
        Log.v(TAG, "refreshUserMarkers - Starting");

        // Clear existing markers first
        if (mMap != null) {
            // clear() removes every marker and shape on mMap, not only user markers, so the
            // place markers are added again right after.
            mMap.clear();
            Log.d(TAG, "Cleared all markers from map");
            // Placed inside the map check, because addPlaceMarkers uses mMap without checking it.
            addPlaceMarkers();
        }

        // Reset marker references
        if (appContainer.users != null) {
            for (User user : appContainer.users) {
                // References to markers that clear already removed are dropped, so onMarkerClick
                // cannot match them and the fallback in addUserMarkers sees every user as needing
                // a marker.
                user.setMarker(null);
            }
        }

        // Add fresh markers
        addUserMarkers();
        // When the map is still null, addUserMarkers returns early, and nothing is drawn until
        // onMapReady.
        Log.d(TAG, "refreshUserMarkers - Completed");
    }
}
