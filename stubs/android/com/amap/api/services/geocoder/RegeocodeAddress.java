// Stand-in for AMap's search SDK (the served search jar asks AMap's servers): an address; its city is null when nothing was found.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String city;

    RegeocodeAddress(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
