/*
 * Turns numeric strings into short display text: distances as metres or kilometres, and durations
 * as minutes or hours plus minutes using unit strings from the application's resources. Parse
 * failures are caught and logged, and each method then falls back to a fixed string instead of
 * throwing.
 */
package com.rensarix.street_home.pay;

import com.rensarix.street_common.base.app.BaseApplication;
import com.rensarix.street_home.R;

import java.math.BigDecimal;

public class FormatUtils {
    /**
     * Values under 100 collapse to "<100m", 100 up to 1000 are rounded to whole metres, and larger
     * values are divided by 1000 and rounded half-up to one decimal, e.g. 1234 gives "1.2km" and
     * 2000 gives "2.0km".
     */
    public static String formatDistance(String distance) {
        if (distance == null) {
            return "0m";
        }
        try {
            double dis = Double.parseDouble(distance);
            if (dis < 1000) {
                if (dis < 100) {
                    return "<100m";
                } else {
                    // Rounding happens after the range test, so 999.6 prints as "1000m" rather
                    // than switching to km.
                    return (int) Math.round(dis) + "m";
                }
            } else {
                BigDecimal num1 = new BigDecimal(dis / 1000);
                double dis2 = num1.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                return dis2 + "km";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "0m";
        }
    }

    /**
     * Same output as formatDistance, but a null or unparseable input yields an empty string; null
     * reaches the catch because parseDouble throws on it.
     */
    public static String formatDistanceOrEmpty(String distance) {
        try {
            double dis = Double.parseDouble(distance);
            if (dis < 1000) {
                if (dis < 100) {
                    return "<100m";
                } else {
                    return (int) Math.round(dis) + "m";
                }
            } else {
                BigDecimal num1 = new BigDecimal(dis / 1000);
                double dis2 = num1.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                return dis2 + "km";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The count is read as seconds: 60 or less shows as 1 minute, below 3600 as whole minutes, and
     * above that as hours plus leftover minutes, e.g. 3725 gives 1 hour 2 minutes; non-numeric
     * input shows 0 minutes.
     */
    public static String formatDuration(String duration) {
        try {
            int _duration = Integer.parseInt(duration);
            if (_duration <= 60) {
                return 1+ BaseApplication.getInstance().getString(R.string.time_min);
            } else if (_duration < 3600) {
                return _duration/60 + BaseApplication.getInstance().getString(R.string.time_min);
            } else {
                int hour = _duration/3600;
                int min = (_duration%3600)/60;
                return hour+ BaseApplication.getInstance().getString(R.string.time_hour)+min+BaseApplication.getInstance().getString(R.string.time_min);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "0" + BaseApplication.getInstance().getString(R.string.time_min);
        }
    }
}
