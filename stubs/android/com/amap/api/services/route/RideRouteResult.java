// Stand-in for AMap's search SDK (the served search jar asks AMap's servers): a kind of route the app doesn't search.
package com.amap.api.services.route;

public class RideRouteResult {
}
