package com.google.android.gms.maps.model;

/** Stand-in (stubs/gms, see README): the map draws no IndoorBuildings; the type exists for the listener interfaces only. */
public final class IndoorBuilding {
}
