// Stand-in for AMap's map SDK (its view is native, see com.amap.api.maps.MapView): a marker icon (stub.map.Icon).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

import stub.map.Icon;

public final class BitmapDescriptor extends Icon {
    BitmapDescriptor(int resId, Bitmap bitmap) {
        super(resId, bitmap);
    }
}
