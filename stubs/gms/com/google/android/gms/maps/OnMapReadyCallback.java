package com.google.android.gms.maps;

/** Stand-in (stubs/gms, see README): told when a map can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
