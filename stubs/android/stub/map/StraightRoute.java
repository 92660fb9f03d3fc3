// Shared by the route-search stand-ins (AMap's RouteSearch, Baidu's RoutePlanSearch), whose real
// searches ask the vendors' servers: a route is the straight line between its two points, with
// its length in metres and the seconds it takes at a steady walking or driving speed. The answer
// comes on the main thread, as the SDKs' do.
package stub.map;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

public final class StraightRoute {

    /** About 4.3 km/h. */
    public static final float WALK_METERS_PER_SECOND = 1.2f;
    /** About 30 km/h in town. */
    public static final float DRIVE_METERS_PER_SECOND = 8.3f;

    private StraightRoute() {
    }

    public static float meters(double fromLat, double fromLng, double toLat, double toLng) {
        float[] result = new float[1];
        Location.distanceBetween(fromLat, fromLng, toLat, toLng, result);
        return result[0];
    }

    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
