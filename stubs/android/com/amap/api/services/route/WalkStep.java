// Stand-in for AMap's search SDK (the served search jar asks AMap's servers).
package com.amap.api.services.route;

public class WalkStep extends RouteStep {
    WalkStep(RouteStep of) {
        super(of);
    }
}
