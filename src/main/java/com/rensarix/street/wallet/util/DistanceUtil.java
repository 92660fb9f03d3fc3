/*
 * Computes the great-circle distance between two longitude/latitude points, and turns a numeric
 * distance string into a short label in metres or kilometres.
 */
package com.rensarix.street.wallet.util;

import java.math.BigDecimal;

public final class DistanceUtil {
    public static final DistanceUtil instance = new DistanceUtil();

    private DistanceUtil() {
    }

    public final double calcDistance(double lonA, double latA, double lonB, double latB) {
        // Multiplying by 0.017453292519943295 (pi/180) converts degrees to radians.
        double radLat1 = latA * 0.017453292519943295;
        double radLat2 = latB * 0.017453292519943295;
        double temp = (Math.sin(radLat1) * Math.sin(radLat2)) + (Math.cos(radLat1) * Math.cos(radLat2) * Math.cos((lonA * 0.017453292519943295) - (lonB * 0.017453292519943295)));
        // Rounding can push the cosine just outside [-1, 1], where acos returns NaN, so it is
        // clamped first.
        if (temp > 1.0d) {
            temp = 1.0d;
        } else if (temp < -1.0d) {
            temp = -1.0d;
        }
        return Math.acos(temp) * 6370693.5d;
    }

    public final String formatDistance(String distance) {
        String str = "0m";
        if (distance == null) {
            return str;
        }
        try {
            double d = Double.parseDouble(distance);
            // Example: "250.4" rounds to "250m", and "1234" becomes 1.234, rounded half-up to one
            // decimal, giving "1.2km"; values under 100, including negatives, show "<100m".
            if (d < 1000) {
                if (d < 100) {
                    str = "<100m";
                } else {
                    str = kotlin.math.MathKt.roundToInt(d) + "m";
                }
            } else {
                str = new BigDecimal(d / 1000).setScale(1, 4).doubleValue() + "km";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
