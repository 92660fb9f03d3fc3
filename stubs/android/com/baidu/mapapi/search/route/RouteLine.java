// Stand-in for Baidu's search SDK (not served): a route, its length (m), time (s) and steps.
package com.baidu.mapapi.search.route;

import java.util.List;

public class RouteLine {
    int distance;
    int duration;
    List<RouteStep> steps;

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<RouteStep> getAllStep() {
        return steps;
    }
}
