// Stand-in for AMap's map SDK (its view is native, see com.amap.api.maps.MapView): a point in
// GCJ-02 coordinates.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
