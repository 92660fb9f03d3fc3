// Stand-in for Baidu's map view (SDK not served, renderer native): a plain view (stub.map.MapSurface)
// that shows the overlays and map status its BaiduMap is given.
package com.baidu.mapapi.map;

import android.content.Context;

import stub.map.MapSurface;

public class MapView extends MapSurface {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        clearMap();
    }
}
