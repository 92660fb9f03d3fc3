// Stand-in for AMap's search SDK (the served search jar asks AMap's servers).
package com.amap.api.services.route;

public class DriveStep extends RouteStep {
    DriveStep(RouteStep of) {
        super(of);
    }
}
