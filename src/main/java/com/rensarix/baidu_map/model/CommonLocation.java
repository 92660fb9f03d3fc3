package com.rensarix.baidu_map.model;

import com.rensarix.baidu_map.CoordinateTransform;

import java.io.Serializable;

/**
 * 定位结果（BD-09 坐标）
 */
public class CommonLocation implements Serializable {
    private static final long serialVersionUID = -5821L;

    private double latitude;
    private double longitude;
    private String city = "";
    private String cityCode;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** 高德地图用的 GCJ-02 坐标 */
    public com.amap.api.maps.model.LatLng getAMapLatLng() {
        double[] gcj02 = CoordinateTransform.INSTANCE.bd09ToGcj02(longitude, latitude);
        return new com.amap.api.maps.model.LatLng(gcj02[1], gcj02[0]);
    }

    public double a() {
        return latitude;
    }

    public double b() {
        return longitude;
    }

    public String c() {
        return city;
    }

    public String d() {
        return cityCode;
    }

    public String e() {
        return address;
    }
}
