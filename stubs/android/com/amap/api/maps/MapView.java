// Stand-in for AMap's map view: the served 3dmap jar's view needs native renderer libraries that
// can't load here. A plain view (stub.map.MapSurface) that shows the markers, circles and camera
// its AMap is given.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;

import stub.map.MapSurface;

public class MapView extends MapSurface {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        clearMap();
    }
}
