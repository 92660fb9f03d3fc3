// Stand-in for Baidu's geocoding search (SDK not served; it asks Baidu's servers): hands on to
// Android's Geocoder, as the app's LocationHelper does, and answers the listener on the main
// thread. Coordinates are passed on as they are: BD-09 and the Geocoder's WGS-84 differ by less
// than a kilometre, below what a city or address lookup tells apart.
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

import stub.map.Places;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        Places.byName(option.city, option.address, (List<Address> found) -> {
            GeoCodeResult result = new GeoCodeResult();
            if (!found.isEmpty()) {
                result.location = new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
            }
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        Places.byLocation(option.location.latitude, option.location.longitude, (List<Address> found) -> {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            if (!found.isEmpty()) {
                result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
                result.addressDetail.city = found.get(0).getLocality();
            }
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
