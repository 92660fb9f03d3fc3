// Shared by the geocoding stand-ins (AMap's GeocodeSearch, Baidu's GeoCoder), whose real searches
// ask the vendors' servers: hands each lookup on to Android's Geocoder, as the app's LocationHelper
// does, and answers on the main thread, as the SDKs do. Nothing found (or no geocoder) gives an
// empty list.
package stub.map;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class Places {

    public interface Found {
        void on(List<Address> found);
    }

    private Places() {
    }

    /** The address (or, without one, the city) as a place name. */
    public static void byName(String city, String address, Found found) {
        String name = address != null && !address.isEmpty() ? address : city;
        Geocoder geocoder = new Geocoder(application());
        if (name == null || name.isEmpty()) {
            answer(found, Collections.emptyList());
        } else if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(found, addresses);
                }

                @Override
                public void onError(String message) {
                    answer(found, Collections.emptyList());
                }
            });
        } else {
            try {
                answer(found, geocoder.getFromLocationName(name, 1));
            } catch (IOException e) {
                answer(found, Collections.emptyList());
            }
        }
    }

    public static void byLocation(double lat, double lng, Found found) {
        try {
            answer(found, new Geocoder(application()).getFromLocation(lat, lng, 1));
        } catch (IOException | IllegalArgumentException e) {
            answer(found, Collections.emptyList());
        }
    }

    private static void answer(Found found, List<Address> addresses) {
        List<Address> list = addresses == null ? Collections.emptyList() : addresses;
        new Handler(Looper.getMainLooper()).post(() -> found.on(list));
    }

    /** The SDKs take the application from their own init; the stand-ins read the running one. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
