// Stand-in for Baidu's map SDK (not served): an overlay on the map.
package com.baidu.mapapi.map;

public class Overlay {
}
