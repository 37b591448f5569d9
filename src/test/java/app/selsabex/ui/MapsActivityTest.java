/*
 * Tests the map screen: user and place markers, location fixes sent to the backend, the time
 * filter, stealth mode, the permission card and the bottom bar. Before each test the backend is
 * ensured running and TestBackend.releaseApi is called; TestScreens then starts the app up to the
 * map, or opens the map from the next started intent. Positions flow from a simulated
 * LocationManager fix into the app's last location and on to the backend, where a second user's
 * client polls for them. Map content is read back through TestScreens helpers on the GoogleMap.
 */
package app.selsabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.TestBackend;
import app.selsabex.TestScreens;
import app.selsabex.api.SelsaBexAPI;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.ensureRunning();
        TestBackend.releaseApi();
    }

    /**
     * Sets both the wall-clock time and the elapsed-realtime timestamp to now, so the fix is
     * current by either clock.
     */
    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void tapOnAUserMarkerOpensThatUser() throws Exception {
        String nick = TestBackend.unique("Tap");
        SelsaBexAPI other = TestBackend.newUser(nick);
        // The other user gets a position before the map starts, so it can show among the markers.
        TestBackend.placeUser(other, 44.49, 11.34);
        GoogleMap map = TestScreens.mapOf(TestScreens.startToMap());

        // A user marker opens UserActivity with the user's id as a String extra.
        assertTrue(map.clickMarker(TestScreens.marker(map, nick)));
        Intent opened = TestScreens.nextStarted();
        assertEquals(UserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(TestBackend.idOf(other), opened.getStringExtra("id"));

        assertTrue(map.clickMarker(TestScreens.marker(map, "Colosseo")));
        // A place marker opens its screen with the place id as an int extra; the default 0 would
        // mean the extra is missing.
        assertEquals(2, TestScreens.nextStarted().getIntExtra("id", 0));
    }

    @Test
    public void locationFixesReachTheBackendOnceTheUserHasMoved() throws Exception {
        // Both location permissions are granted before the map starts.
        shadowOf(TestScreens.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MapsActivity maps = TestScreens.startToMap();
        String me = TestScreens.app().getMyUserId();
        // A second user with no nickname only watches the map from outside.
        SelsaBexAPI other = TestBackend.newUser(null);
        LocationManager locationManager = (LocationManager) maps.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(location(40.85, 14.27));
        // The simulated fix is delivered on the main looper, so idling it runs the listener; the
        // last location updates at once, while the backend side is polled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40.85, TestScreens.app().getLastLocation().getLatitude(), 0);
        TestBackend.awaitOnTheMap(other, u -> u.getID().equals(me) && u.getLat() == 40.85 && u.getLng() == 14.27);

        // Two minutes later, some 30 km away: sent although the last one is recent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        shadowOf(locationManager).simulateLocation(location(40.63, 14.38));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40.63, TestScreens.app().getLastLocation().getLatitude(), 0);
        TestBackend.awaitOnTheMap(other, u -> u.getID().equals(me) && u.getLat() == 40.63 && u.getLng() == 14.38);
    }

    @Test
    public void userFilterLeavesOutOlderPositions() throws Exception {
        String nick = TestBackend.unique("Now");
        TestBackend.placeUser(TestBackend.newUser(nick), 45.44, 12.33);
        // One hour: Anna reported her position two hours ago.
        TestScreens.app().getSharedPreferences().edit().putInt("userFilter", 0).commit();
        // The app starts, the last location is set and only then is the map opened from the
        // started intent.
        TestScreens.start();
        TestScreens.app().setLastLocation(location(45.0, 10.0));
        GoogleMap map = TestScreens.mapOf(TestScreens.openMap(TestScreens.nextStarted()));
        // Two seconds of main-looper time let delayed map work run before the markers are polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.await(() -> TestScreens.markerTitles(map).contains(nick));
        // Under the one-hour filter the fresh user shows and the seeded user with the older
        // position does not, while place markers stay.
        assertFalse(TestScreens.markerTitles(map).contains("Anna"));
        assertTrue(TestScreens.markerTitles(map).contains("Ponte Vecchio"));
    }

    @Test
    public void stealthModeHidesTheMap() throws Exception {
        TestScreens.start();
        AppContainer app = TestScreens.app();
        // Stealth is set before the map opens, so the screen starts hidden.
        app.setMyStealthMode(true);
        MapsActivity maps = TestScreens.openMap(TestScreens.nextStarted());
        assertEquals(View.INVISIBLE, maps.findViewById(R.id.map).getVisibility());
        assertEquals(View.VISIBLE, maps.findViewById(R.id.stealthModeIndicator).getVisibility());
        // Scrolling is off as well, so the hidden map cannot be moved.
        assertFalse(TestScreens.mapOf(maps).getUiSettings().isScrollGesturesEnabled());
    }

    @Test
    public void aGrantFromThePermissionCardHidesItAndStealthKeepsTheLocationButtonOff() throws Exception {
        TestScreens.start();
        TestScreens.app().setMyStealthMode(true);
        MapsActivity maps = TestScreens.openMap(TestScreens.nextStarted());
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        // A denial delivered with request code 1 shows the card asking for the position.
        maps.onRequestPermissionsResult(1, fine, new int[] {PackageManager.PERMISSION_DENIED});
        View card = maps.findViewById(R.id.cardMissingPosition);
        assertEquals(View.VISIBLE, card.getVisibility());

        maps.findViewById(R.id.buttonMissingPositionRequestPermissions).performClick();
        shadowOf(TestScreens.app()).grantPermissions(fine);
        // The card's button asks again; that answer comes with request code 2, and a grant hides
        // the card.
        maps.onRequestPermissionsResult(2, fine, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, card.getVisibility());
        // In stealth the my-location button stays off even with the permission granted.
        assertFalse(TestScreens.mapOf(maps).getUiSettings().isMyLocationButtonEnabled());
    }

    @Test
    public void theMapScreenCanBeAnsweredAndLeftBeforeTheMapIsReady() throws Exception {
        TestScreens.start();
        // Only create, start and resume run, without the postCreate and visible steps setup adds,
        // so the test acts before the map is ready.
        ActivityController<MapsActivity> maps = Robolectric.buildActivity(MapsActivity.class, TestScreens.nextStarted()).create().start().resume();
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(TestScreens.app()).grantPermissions(fine);
        maps.get().onRequestPermissionsResult(1, fine, new int[] {PackageManager.PERMISSION_GRANTED});
        maps.pause().stop();
        // Answering the permission request and leaving before the map is ready must not fail, and
        // no map bounds are saved.
        assertEquals(null, TestScreens.app().getLastLatLngBounds());
    }

    @Test
    public void bottomBarButtonsOpenTheirScreensAndTheFabCentresTheMap() throws Exception {
        MapsActivity maps = TestScreens.startToMap();
        // Map.of keeps no order, so each button is checked on its own against its screen.
        Map<Integer, Class<?>> targets = Map.of(R.id.buttonChat, MessagesActivity.class, R.id.buttonContacts, ContactsActivity.class,
                R.id.buttonPosts, PostsActivity.class, R.id.buttonProfile, ProfileActivity.class, R.id.buttonSettings, SettingsActivity.class);
        for (Map.Entry<Integer, Class<?>> target : targets.entrySet()) {
            maps.findViewById(target.getKey()).performClick();
            assertEquals(target.getValue().getName(), TestScreens.nextStarted().getComponent().getClassName());
        }

        maps.findViewById(R.id.fab).performClick();
        // With no last location the fab only shows a toast.
        assertEquals(maps.getString(R.string.location_not_available), ShadowToast.getTextOfLatestToast());
        TestScreens.app().setLastLocation(location(43.77, 11.25));
        maps.findViewById(R.id.fab).performClick();
        GoogleMap map = TestScreens.mapOf(maps);
        assertEquals(new LatLng(43.77, 11.25), map.getCameraPosition().target);
        // Once a location is set, the fab centres the camera on it at zoom 7.
        assertEquals(7f, map.getCameraPosition().zoom, 0);
    }
}
