// Stand-in for AMap's search SDK (the served search jar asks AMap's servers): a place a search
// found. The app only reads places; no stand-in search makes them.
package com.amap.api.services.core;

public class PoiItem {
    private String title;
    private LatLonPoint latLonPoint;
    private String provinceName;
    private String cityName;
    private String adName;

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }
}
