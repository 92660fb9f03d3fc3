// Stand-in for Baidu's search SDK (not served): where an address lies; null when not found.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {
    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
