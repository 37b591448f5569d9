/*
 * Drives a full launch under Robolectric and reports the map screen as text and as an image. start
 * makes sure the backend server is running and runs the launcher through to MapsActivity. print
 * then walks the visible view tree for texts and image-button descriptions. Each map marker's
 * title and position is listed, and the decor view is drawn into a bitmap saved as a PNG.
 */
package app.selsabex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.selsabex.ui.MapsActivity;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (mvn -B -q test -Dtest=AppStart): Robolectric hosts the app, which
 * goes from its launcher to the map; then this prints what the map screen shows and saves a
 * screenshot to target/map-screen.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.ensureRunning();
        MapsActivity maps = TestScreens.startToMap();
        View screen = maps.getWindow().getDecorView();
        print(screen);
        for (Marker marker : TestScreens.mapOf(maps).getMarkers()) {
            System.out.println("marker: " + marker.getTitle() + " at " + marker.getPosition());
        }
        // The bitmap is sized to the decor view as laid out by setup, so the file has the screen's
        // pixel size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/map-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/map-screen.png");
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof ImageButton && view.getContentDescription() != null) {
            System.out.println("button: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
