package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Maps map (stubs/gms, see README). It draws nothing: it keeps the markers
 * it is given, hands a tap on one ({@link #clickMarker}) to the marker-click listener, and records
 * the camera, the padding, the map type and the UI settings.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }
    public interface InfoWindowAdapter { View getInfoWindow(Marker marker); View getInfoContents(Marker marker); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveCanceledListener { void onCameraMoveCanceled(); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraMoveStartedListener { void onCameraMoveStarted(int reason); }
    public interface OnCircleClickListener { void onCircleClick(Circle circle); }
    public interface OnGroundOverlayClickListener { void onGroundOverlayClick(GroundOverlay groundOverlay); }
    public interface OnIndoorStateChangeListener { void onIndoorBuildingFocused(); void onIndoorLevelActivated(IndoorBuilding building); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnInfoWindowCloseListener { void onInfoWindowClose(Marker marker); }
    public interface OnInfoWindowLongClickListener { void onInfoWindowLongClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng latLng); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMarkerDragListener { void onMarkerDragStart(Marker marker); void onMarkerDrag(Marker marker); void onMarkerDragEnd(Marker marker); }
    public interface OnMyLocationButtonClickListener { boolean onMyLocationButtonClick(); }
    public interface OnMyLocationClickListener { void onMyLocationClick(Location location); }
    public interface OnPoiClickListener { void onPoiClick(PointOfInterest poi); }
    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }
    public interface OnPolylineClickListener { void onPolylineClick(Polyline polyline); }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private LatLngBounds visibleBounds = new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 180));
    private final int[] padding = new int[4];
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /** The markers now on the map, in the order they were added (not in the real API). */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** A tap on a marker: the listener decides; without one, or if it declines, nothing opens (not in the real API). */
    public boolean clickMarker(Marker marker) {
        return markers.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * Moves the camera at once and calls onFinish before returning, with durationMs ignored; the
     * real map animates over the duration, reports onFinish when done, and rejects a duration that
     * is not positive.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
        if (update.bounds != null) {
            visibleBounds = update.bounds;
        } else {
            // At zoom z the map shows 360 / 2^z degrees of longitude, and half that of latitude.
            double halfLng = 180 / Math.pow(2, update.zoom), halfLat = halfLng / 2;
            // The region here ignores the view's size, unlike the real projection: target (10, 20)
            // at zoom 2 gives halfLng 45 and halfLat 22.5, so corners (-12.5, -25) and (32.5, 65);
            // longitudes past 180 stay unwrapped here.
            visibleBounds = new LatLngBounds(
                    new LatLng(Math.max(-85, update.target.latitude - halfLat), update.target.longitude - halfLng),
                    new LatLng(Math.min(85, update.target.latitude + halfLat), update.target.longitude + halfLng));
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(new VisibleRegion(visibleBounds));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /**
     * Only records the flag; the real map throws SecurityException when no location permission has
     * been granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // The map draws nothing and is never touched, so no other event ever happens: these listeners are not kept.
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {}
    public void setOnMapClickListener(OnMapClickListener listener) {}
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {}
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {}
    public void setOnCameraMoveListener(OnCameraMoveListener listener) {}
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {}
    public void setOnCameraIdleListener(OnCameraIdleListener listener) {}
    public void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) {}
    public void setOnIndoorStateChangeListener(OnIndoorStateChangeListener listener) {}
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {}
    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {}
    public void setOnPoiClickListener(OnPoiClickListener listener) {}
    public void setOnCircleClickListener(OnCircleClickListener listener) {}
    public void setOnPolygonClickListener(OnPolygonClickListener listener) {}
    public void setOnPolylineClickListener(OnPolylineClickListener listener) {}
    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {}
}
