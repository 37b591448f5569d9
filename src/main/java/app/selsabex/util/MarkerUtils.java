package app.selsabex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

/**
 * Utility class for handling Google Maps marker operations.
 * Provides methods for converting vector drawables to bitmaps and randomizing marker positions.
 */
public class MarkerUtils {
    private static final String TAG = "MarkerUtils";
    /**
     * Default marker size in pixels, also used as the fallback for non-positive sizes.
     */
    private static final int DEFAULT_MARKER_WIDTH = 96;
    private static final int DEFAULT_MARKER_HEIGHT = 96;

    private Context context;

    /**
     * The context is used only for resource lookups when building markers.
     */
    public MarkerUtils(Context context) {
        this.context = context;
    }

    /**
     * Converts a vector drawable resource to a BitmapDescriptor for use as a map marker.
     *
     * @param resourceId The resource ID of the vector drawable
     * @return BitmapDescriptor for use with Google Maps API, or default marker if conversion fails
     */
    public BitmapDescriptor getBitmapFromVector(int resourceId) {
        return getBitmapFromVector(resourceId, DEFAULT_MARKER_WIDTH, DEFAULT_MARKER_HEIGHT);
    }

    /**
     * Converts a vector drawable resource to a BitmapDescriptor with specified dimensions.
     *
     * @param resourceId The resource ID of the vector drawable
     * @param width Width in pixels for the bitmap
     * @param height Height in pixels for the bitmap
     * @return BitmapDescriptor for use with Google Maps API, or default marker if conversion fails
     */
    public BitmapDescriptor getBitmapFromVector(int resourceId, int width, int height) {
        try {
            // Retrieve the actual vector drawable from resources
            Drawable vectorDrawable = ResourcesCompat.getDrawable(context.getResources(), resourceId, null);
            if (vectorDrawable == null) {
                Log.e(TAG, "Drawable non trovato per la risorsa ID: " + resourceId);
                return BitmapDescriptorFactory.defaultMarker();
            }

            // Fall back to default dimensions if not positive
            if (width <= 0) width = DEFAULT_MARKER_WIDTH;
            if (height <= 0) height = DEFAULT_MARKER_HEIGHT;

            // Set specific dimensions for the marker
            vectorDrawable.setBounds(0, 0, width, height);

            // Create bitmap and render the vector drawable to it
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            vectorDrawable.draw(new Canvas(bitmap));

            // Convert bitmap to BitmapDescriptor for Google Maps
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (Exception e) {
            // Any failure yields the default marker, so callers cannot tell it apart from success.
            Log.e(TAG, "Errore durante la creazione del bitmap: " + e.getMessage());
            // Return default marker as fallback
            return BitmapDescriptorFactory.defaultMarker();
        }
    }

    /**
     * Randomizes a location within a specified radius of the original location.
     *
     * @param originalLocation The original LatLng location
     * @param maxRadiusMeters Maximum radius in meters for randomization
     * @return A new LatLng that is randomly positioned within the radius
     */
    public LatLng randomizeLocation(LatLng originalLocation, double maxRadiusMeters) {
        // Generate random angle between 0 and 2*PI
        double randomAngle = Math.random() * 2 * Math.PI;

        // Generate random distance, using square root for uniform distribution within the circle
        double randomDistance = Math.sqrt(Math.random()) * maxRadiusMeters;

        // Calculate latitude and longitude offsets based on angle and distance
        // Approximate length in meters of one degree of latitude
        double metersPerDegreeLatitude = 111320.0;
        // Flat-earth approximation for small radii. For example, 500 m north gives 500 / 111320 ≈
        // 0.00449° of latitude.
        double latOffset = (randomDistance * Math.sin(randomAngle)) / metersPerDegreeLatitude;
        // A degree of longitude shrinks with cos(latitude). At 45° one degree is about 78,715 m,
        // so 500 m east gives ≈ 0.00635°.
        double lonOffset = (randomDistance * Math.cos(randomAngle)) /
                (metersPerDegreeLatitude * Math.cos(Math.toRadians(originalLocation.latitude)));

        // Return new LatLng with offsets applied
        return new LatLng(
                originalLocation.latitude + latOffset,
                originalLocation.longitude + lonOffset
        );
    }
}
