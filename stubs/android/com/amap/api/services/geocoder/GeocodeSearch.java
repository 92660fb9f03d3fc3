// Stand-in for AMap's search SDK (the served search jar asks AMap's servers): geocoding hands on to Android's Geocoder (stub.map.Places), as the app's
// LocationHelper does; the listener hears the answer on the main thread. Coordinates are passed on
// as they are: GCJ-02 and the Geocoder's WGS-84 differ by less than a kilometre, below what a city
// or address lookup tells apart. The result code is 1000 (success) as in the SDK.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import stub.map.Places;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final int SUCCESS = 1000;

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        Places.byName(query.city, query.locationName, (List<Address> found) -> {
            List<GeocodeAddress> list = new ArrayList<>();
            for (Address a : found) {
                list.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
            }
            if (listener != null) {
                listener.onGeocodeSearched(new GeocodeResult(list), SUCCESS);
            }
        });
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Places.byLocation(query.point.getLatitude(), query.point.getLongitude(), (List<Address> found) -> {
            RegeocodeAddress address = new RegeocodeAddress(found.isEmpty() ? null : found.get(0).getLocality());
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(address), SUCCESS);
            }
        });
    }
}
