package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in (stubs/gms, see README): makes marker images. */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    /**
     * Works without map initialization, which the real factory needs first.
     */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image.copy(image.getConfig(), false));
    }
}
