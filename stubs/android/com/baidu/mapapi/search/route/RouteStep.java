// Stand-in for Baidu's search SDK (not served): one step of a route, its length (m) and time (s).
package com.baidu.mapapi.search.route;

public class RouteStep {
    int distance;
    int duration;

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
