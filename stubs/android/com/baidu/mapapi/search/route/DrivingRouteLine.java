// Stand-in for Baidu's search SDK (not served).
package com.baidu.mapapi.search.route;

public class DrivingRouteLine extends RouteLine {
}
