package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Stand-in (stubs/gms, see README): makes camera moves. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null);
    }

    /** The zoom that fits the bounds is the one whose world width (360 degrees at zoom 0) halves to their span. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double span = Math.max(bounds.northeast.longitude - bounds.southwest.longitude,
                bounds.northeast.latitude - bounds.southwest.latitude);
        float zoom = (float) Math.max(0, Math.floor(Math.log(360 / Math.max(span, 1e-6)) / Math.log(2)));
        return new CameraUpdate(bounds.getCenter(), zoom, bounds);
    }
}
