package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

/** Stand-in (stubs/gms, see README): what part of the world the map shows. */
public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
