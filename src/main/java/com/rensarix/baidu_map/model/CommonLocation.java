package com.rensarix.baidu_map.model;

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
