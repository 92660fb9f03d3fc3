// Stand-in for AMap's map controller (its view is native, see MapView): keeps the markers, circles
// and camera it is given, shows them on its MapView and calls the listeners the code sets.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private float maxZoom = 20f;
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The location source is asked for positions while "my location" is on. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource != null && enabled) {
            // The listener handed to the source drops every location, so nothing is drawn, unlike
            // AMap, which shows the reported position.
            locationSource.activate(location -> { });
        } else if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** Moves at once; the listener hears the change and its finish, then the callback. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // Unlike AMap, which animates over durationMs, this stub ignores the duration, moves at
        // once and caps the zoom at maxZoom.
        CameraPosition next = update.apply(camera);
        camera = new CameraPosition(next.target, Math.min(next.zoom, maxZoom), next.tilt, next.bearing);
        view.moveTo(camera.target.latitude, camera.target.longitude, camera.zoom);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void clear() {
        view.clearMap();
    }

    public Circle addCircle(CircleOptions options) {
        view.addCircle(options.getCenter().latitude, options.getCenter().longitude, options.getRadius(), options.getFillColor());
        return new Circle();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] marker = new Marker[1];
        LatLng at = options.getPosition();
        marker[0] = new Marker(at, view.addMarker(at.latitude, at.longitude, options.getInfoWindowOffsetY(),
                options.getIcon(), () -> {
                    if (markerListener != null) {
                        // The return value is ignored here; in AMap, false lets the map run its
                        // default marker handling.
                        markerListener.onMarkerClick(marker[0]);
                    }
                }));
        return marker[0];
    }
}
