package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

/** Stand-in (stubs/gms, see README): a marker that a map holds until it is removed. */
public final class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;

    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void remove() {
        onRemove.run();
    }

    @NonNull
    @Override
    public String toString() {
        return "Marker{" + getTitle() + " " + getPosition() + "}";
    }
}
