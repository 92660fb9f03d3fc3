// Stand-in for AMap's search SDK (the served search jar asks AMap's servers): one step of a route, its length (m) and time (s).
package com.amap.api.services.route;

public class RouteStep {
    private final float distance;
    private final float duration;

    RouteStep(float distance, float duration) {
        this.distance = distance;
        this.duration = duration;
    }

    RouteStep(RouteStep of) {
        this(of.distance, of.duration);
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
