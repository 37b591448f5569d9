package com.google.android.gms.location;

import androidx.annotation.NonNull;

/** Stand-in (stubs/gms, see README): receives the fixes of a location request. */
public abstract class LocationCallback {
    public void onLocationResult(@NonNull LocationResult result) {}
}
