// Stand-in for Baidu's map SDK (not served): a marker icon (stub.map.Icon).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import stub.map.Icon;

public final class BitmapDescriptor extends Icon {
    BitmapDescriptor(int resId, Bitmap bitmap) {
        super(resId, bitmap);
    }
}
