package com.google.android.gms.location;

import android.content.Context;

/** Stand-in (stubs/gms, see README): the entry point to the location client. */
public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
