// Stand-in for Baidu's search SDK (not served): a kind of route the app doesn't search.
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
}
