// Stand-in for Baidu's route search (SDK not served; it asks Baidu's servers): each route is the
// straight line between the two nodes (stub.map.StraightRoute), one step long.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

import stub.map.StraightRoute;

/**
 * Only walking and driving searches exist; Baidu's transit, biking and mass-transit searches are
 * absent.
 */
public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteLine line = new WalkingRouteLine();
        fill(line, option.from, option.to, StraightRoute.WALK_METERS_PER_SECOND);
        // Every search yields exactly one line, so a result is never empty; Baidu's route lines
        // may be null when nothing is found.
        WalkingRouteResult result = new WalkingRouteResult(Collections.singletonList(line));
        StraightRoute.answer(() -> {
            if (listener != null) {
                listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteLine line = new DrivingRouteLine();
        fill(line, option.from, option.to, StraightRoute.DRIVE_METERS_PER_SECOND);
        DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(line));
        StraightRoute.answer(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    private static void fill(RouteLine line, PlanNode from, PlanNode to, float metersPerSecond) {
        LatLng a = from.location;
        LatLng b = to.location;
        int meters = Math.round(StraightRoute.meters(a.latitude, a.longitude, b.latitude, b.longitude));
        line.distance = meters;
        line.duration = Math.round(meters / metersPerSecond);
        RouteStep step = new RouteStep();
        step.distance = line.distance;
        step.duration = line.duration;
        line.steps = Collections.singletonList(step);
    }

    public void destroy() {
        listener = null;
    }
}
