// Stand-in for AMap's search SDK (the served search jar asks AMap's servers): each route is the straight line between the two points
// (stub.map.StraightRoute), one step long; the listener hears it on the main thread with result
// code 1000 (success), as in the SDK.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

import stub.map.StraightRoute;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    /** Mode, stops on the way and areas or a road to avoid change nothing on a straight line. */
    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private static final int SUCCESS = 1000;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        RouteStep step = straight(query.fromAndTo, StraightRoute.WALK_METERS_PER_SECOND);
        WalkRouteResult result = new WalkRouteResult(Collections.singletonList(new WalkPath(Collections.singletonList(new WalkStep(step)))));
        StraightRoute.answer(() -> {
            if (listener != null) {
                listener.onWalkRouteSearched(result, SUCCESS);
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        RouteStep step = straight(query.fromAndTo, StraightRoute.DRIVE_METERS_PER_SECOND);
        DriveRouteResult result = new DriveRouteResult(Collections.singletonList(new DrivePath(Collections.singletonList(new DriveStep(step)))));
        StraightRoute.answer(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(result, SUCCESS);
            }
        });
    }

    private static RouteStep straight(FromAndTo fromAndTo, float metersPerSecond) {
        LatLonPoint a = fromAndTo.from;
        LatLonPoint b = fromAndTo.to;
        float meters = StraightRoute.meters(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        return new RouteStep(meters, meters / metersPerSecond);
    }
}
