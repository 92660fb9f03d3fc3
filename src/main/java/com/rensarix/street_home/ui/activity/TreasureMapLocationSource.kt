/*
 * LocationSource whose activate and deactivate do nothing, so it never pushes a location to the
 * map.
 */
package com.rensarix.street_home.ui.activity

import com.amap.api.maps.LocationSource

class TreasureMapLocationSource : LocationSource {
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
    }

    override fun deactivate() {
    }
}
