/*
 * Reads device identity strings directly from android.os.Build; several methods are alternate
 * names that forward to getOsVersion or getModel and return the same value.
 */
package com.quaravel.libs.common.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getOsVersion(){
        String osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }

    public static String getModel(){
        String model = Build.MODEL;
        return model;
    }

    public static String getSystemVersion(){
        return getOsVersion();
    }

    public static String getDeviceModel(){
        return getModel();
    }

    /**
     * 安装设备的型号
     */
    public static String getInstallId(){
        // Returns the device model, identical to getModel, so two devices of the same model give
        // the same value.
        return getModel();
    }

    public static String getManufacturer(){
        return Build.MANUFACTURER;
    }

    public static String getBrand(){
        String brand = Build.BRAND;
        return brand;
    }
}
