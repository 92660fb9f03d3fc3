// Stand-in for AMap's map SDK (its view is native, see com.amap.api.maps.MapView): a circle on the map.
package com.amap.api.maps.model;

public final class Circle {
}
