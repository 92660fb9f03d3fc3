// Stand-in for Baidu's map controller (SDK not served): keeps the overlays and the map status it is
// given, shows them on its MapView and calls the listeners the code sets.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands overlays and status moves straight to its MapView and calls the app's listeners within the
 * same call, before animateMapStatus returns.
 */
public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** The reason a status change gives when the app moved the map. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final MapView view;
    private MapStatus status = new MapStatus.Builder().build();
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, 300);
    }

    /** Moves at once; the listener hears the start, the change and the finish. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        MapStatus next = update.apply(status);
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
        }
        status = next;
        view.moveTo(next.target.latitude, next.target.longitude, next.zoom);
        if (statusListener != null) {
            statusListener.onMapStatusChange(next);
            statusListener.onMapStatusChangeFinish(next);
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is kept; nothing here draws Baidu's location layer.
        myLocationEnabled = enabled;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void clear() {
        view.clearMap();
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options instanceof CircleOptions) {
            CircleOptions c = (CircleOptions) options;
            view.addCircle(c.center.latitude, c.center.longitude, c.radius, c.fillColor);
            return new Overlay();
        }
        // Any option that is not a circle is cast to a marker; Baidu's SDK also draws lines,
        // polygons and text.
        MarkerOptions m = (MarkerOptions) options;
        Marker marker = new Marker(m.position, m.extraInfo);
        view.addMarker(m.position.latitude, m.position.longitude, m.yOffset, m.icon, () -> {
            if (markerListener != null) {
                markerListener.onMarkerClick(marker);
            }
        });
        return marker;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> out = new ArrayList<>();
        for (OverlayOptions o : options) {
            out.add(addOverlay(o));
        }
        return out;
    }
}
