package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in (stubs/gms, see README): a marker image; a null bitmap is the default marker. */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
