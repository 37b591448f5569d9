package com.google.android.gms.maps.model;

/** Stand-in (stubs/gms, see README): the part of the map that the camera shows. */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
