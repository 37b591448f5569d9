package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

import java.util.List;

/** Stand-in (stubs/gms, see README): a marker that a map holds until it is removed. */
public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> map;

    /** A marker as the map keeps it: in its list of markers, which remove() takes it off. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void remove() {
        map.remove(this);
    }

    @NonNull
    @Override
    public String toString() {
        return "Marker{" + getTitle() + " " + getPosition() + "}";
    }
}
