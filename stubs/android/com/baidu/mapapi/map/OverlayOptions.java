// Stand-in for Baidu's map SDK (not served): what an overlay is drawn from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
