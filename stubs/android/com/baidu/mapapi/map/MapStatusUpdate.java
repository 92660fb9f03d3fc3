// Stand-in for Baidu's map SDK (not served): a change of the map status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus from) {
        return new MapStatus.Builder().target(target != null ? target : from.target)
                .zoom(zoom != null ? zoom : from.zoom).build();
    }
}
