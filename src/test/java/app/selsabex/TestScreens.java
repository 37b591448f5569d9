package app.selsabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.selsabex.ui.MapsActivity;
import app.selsabex.ui.StartupActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;
import java.util.List;

/** Test helper: runs the app's screens the way the device would. */
public final class TestScreens {
    private TestScreens() {}

    public static AppContainer app() {
        return (AppContainer) RuntimeEnvironment.getApplication();
    }

    /** A new user of the app: the launcher has run against the stand-in; the map it opened is not kept. */
    public static AppContainer signIn() throws Exception {
        TestBackend.ensureRunning();
        TestBackend.releaseApi();
        start();
        nextStarted();
        return app();
    }

    /** Runs the launcher until it opens the next screen (see nextStarted) or shows its error. */
    public static StartupActivity start() throws InterruptedException {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        TestBackend.await(() -> shadowOf(app()).peekNextStartedActivity() != null
                || startup.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE);
        return startup;
    }

    /** The intent of the screen started last, taken off the list; null if none. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the app and opens the map it leads to. */
    public static MapsActivity startToMap() throws InterruptedException {
        start();
        return openMap(nextStarted());
    }

    public static MapsActivity openMap(Intent intent) {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return maps;
    }

    public static GoogleMap mapOf(FragmentActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    public static List<String> markerTitles(GoogleMap map) {
        return map.getMarkers().stream().map(Marker::getTitle).collect(Collectors.toList());
    }

    public static Marker marker(GoogleMap map, String title) {
        return map.getMarkers().stream().filter(m -> title.equals(m.getTitle())).findFirst().orElseThrow();
    }
}
