/*
 * Tests the start screen against backend server processes. A normal start stores the auth key,
 * loads the places and opens a map showing nearby users and places. A system message from a
 * separate server, seeded from a temporary file, keeps the start screen up without moving on. An
 * unreachable address shows the error layout and starts nothing. Before each test the backend is
 * made to run and releaseApi is called.
 */
package app.selsabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.selsabex.AppContainer;
import app.selsabex.R;
import app.selsabex.TestBackend;
import app.selsabex.TestScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Before
    public void startBackend() throws Exception {
        TestBackend.ensureRunning();
        TestBackend.releaseApi();
    }

    @Test
    public void startReachesTheMapWithTheUsersAndPlacesOfTheBackend() throws Exception {
        String nick = TestBackend.unique("Zed");
        // Places a new user at latitude 45.07, longitude 7.68 so its nickname is expected among
        // the map markers.
        TestBackend.placeUser(TestBackend.newUser(nick), 45.07, 7.68);

        StartupActivity startup = TestScreens.start();
        // Finishing shows the start screen handed over to the next screen.
        assertTrue(startup.isFinishing());
        AppContainer app = TestScreens.app();
        assertEquals(app.getAuthKey(), app.getSharedPreferences().getString("authKey", null));
        // The backend holds three places, the three named in the marker check below.
        assertEquals(3, app.places.size());

        MapsActivity maps = TestScreens.openMap(TestScreens.nextStarted());
        List<String> markers = TestScreens.markerTitles(TestScreens.mapOf(maps));
        assertTrue(markers.containsAll(List.of("Piazza del Duomo", "Colosseo", "Ponte Vecchio", nick, "Anna")));
        // The default filter shows a day: Marco's position is 30 hours old.
        assertFalse(markers.contains("Marco"));
    }

    @Test
    public void aSystemMessageShowsAndTheStartStops() throws Exception {
        Path seed = Files.createTempFile("seed", ".tsv");
        Files.write(seed, "sysmsg\tMaintenance\tBack at noon.\n".getBytes(StandardCharsets.UTF_8));
        int port;
        // Binding port 0 lets the system pick a free port, which is released again before the
        // second server takes it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Starts a separate server on that port, seeded with one sysmsg row holding a title and a
        // body.
        Process maintenance = TestBackend.startServer(port, seed.toString());
        try {
            // Points the next API at the separate server with a new user id and the key from
            // apiKey.
            TestBackend.newApiAt("http://localhost:" + port + "/", TestBackend.newUserId(), TestBackend.apiKey(), null);
            StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
            TestBackend.await(() -> startup.findViewById(R.id.cardSysMsg).getVisibility() == View.VISIBLE);
            assertEquals("Maintenance", ((TextView) startup.findViewById(R.id.textSysMsgTitle)).getText().toString());
            assertEquals("Back at noon.", ((TextView) startup.findViewById(R.id.textSysMsgBody)).getText().toString());
            // Idling runs pending main-thread work; no next screen and no finishing mean the
            // message halts the start.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(TestScreens.nextStarted());
            assertFalse(startup.isFinishing());
        } finally {
            maintenance.destroy();
            Files.delete(seed);
        }
    }

    @Test
    public void unreachableBackendShowsTheErrorAndStops() throws Exception {
        // Port 1 on localhost has no server here, so the first request fails.
        TestBackend.newApiAt("http://localhost:1/", TestBackend.newUserId(), TestBackend.apiKey(), null);
        StartupActivity startup = TestScreens.start();
        assertNull(TestScreens.nextStarted());
        assertEquals(View.VISIBLE, startup.findViewById(R.id.layoutError).getVisibility());
        assertEquals(startup.getString(R.string.startup_api_failed),
                ((TextView) startup.findViewById(R.id.textError)).getText().toString());
    }
}
