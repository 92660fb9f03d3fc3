/*
 * Receives Baidu route-plan results for the trip from startLatLng to endLatLng and writes a
 * distance·duration summary into TreasureMapActivity's tvRouteInfo. The distance limit for walking
 * comes from xtyxcs.ljjl in the login init info held by UserSession. Any driving search is started
 * on the same RoutePlanSearch that was passed in. Transit, mass transit, indoor and biking results
 * are ignored.
 */
package com.rensarix.street_home.ui.activity

import android.view.View
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteLine
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteLine
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_common.room.UserSession as LoginInfoStore
import com.rensarix.street_home.R
import com.rensarix.street_home.pay.FormatUtils as RouteFormatUtils

/**
 * Walking is tried first, and driving is searched with the same endpoints when walking is missing
 * or too long. Both outcomes write to tvRouteInfo.
 */
class TreasureMapRoutePlanListener(
		private val search: RoutePlanSearch,
		private val startLatLng: LatLng,
		private val endLatLng: LatLng,
		private val activity: TreasureMapActivity
	) : OnGetRoutePlanResultListener {
    /**
     * Only the first route line is used. The other walking alternatives are never looked at.
     */
    override fun onGetWalkingRouteResult(walkingRouteResult: WalkingRouteResult?) {
        if (walkingRouteResult != null && walkingRouteResult.routeLines != null && walkingRouteResult.routeLines.isNotEmpty()) {
            val lineList: MutableList<WalkingRouteLine> = walkingRouteResult.routeLines
            val line = lineList[0]
            // A null first line changes nothing and leaves tvRouteInfo as it was.
            if (line != null) {
                // Walking is shown only within the configured distance, otherwise a driving route is planned
                if (line.distance > NumberUtils.parseInt(LoginInfoStore.getLoginInitInfo()?.xtyxcs?.ljjl)) {
                    // tvRouteInfo keeps its earlier visibility and text until the driving result
                    // comes back.
                    search.drivingSearch(DrivingRoutePlanOption().from(PlanNode.withLocation(startLatLng))
                        .to(PlanNode.withLocation(endLatLng)))
                } else {
                    TreasureMapActivity.getViewBinding(activity).tvRouteInfo.visibility = View.VISIBLE
                    TreasureMapActivity.getViewBinding(activity).tvRouteInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_walk, 0, 0, 0)
                    // Distance and duration are turned into strings for FormatUtils and joined
                    // with a middle dot, for example "<distance>·<duration>".
                    TreasureMapActivity.getViewBinding(activity).tvRouteInfo.text = "${RouteFormatUtils.formatDistance(line.distance.toString())}·${RouteFormatUtils.formatDuration(line.duration.toString())}"
                }
            }
        } else {
            search.drivingSearch(DrivingRoutePlanOption().from(PlanNode.withLocation(startLatLng))
                .to(PlanNode.withLocation(endLatLng)))
        }
    }

    /**
     * Driving is the last mode tried, so an empty result or a null first line hides tvRouteInfo
     * and no other mode is searched.
     */
    override fun onGetDrivingRouteResult(drivingRouteResult: DrivingRouteResult?) {
        if (drivingRouteResult != null && drivingRouteResult.routeLines != null && drivingRouteResult.routeLines.isNotEmpty()) {
            val lineList: MutableList<DrivingRouteLine> = drivingRouteResult.routeLines
            val line = lineList[0]
            if (line == null) {
                TreasureMapActivity.getViewBinding(activity).tvRouteInfo.visibility = View.GONE
            } else {
                TreasureMapActivity.getViewBinding(activity).tvRouteInfo.visibility = View.VISIBLE
                val drivingRouteLine = drivingRouteResult.routeLines[0]
                if (drivingRouteLine != null) {
                    TreasureMapActivity.getViewBinding(activity).tvRouteInfo.visibility = View.VISIBLE
                    // The driving icon replaces any walking icon left from an earlier result,
                    // because the left drawable is always set again here.
                    TreasureMapActivity.getViewBinding(activity).tvRouteInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_driver, 0, 0, 0)
                    TreasureMapActivity.getViewBinding(activity).tvRouteInfo.text = "${RouteFormatUtils.formatDistance(drivingRouteLine.distance.toString())}·${RouteFormatUtils.formatDuration(drivingRouteLine.duration.toString())}"
                }
            }
        } else {
            TreasureMapActivity.getViewBinding(activity).tvRouteInfo.visibility = View.GONE
        }
    }

    /**
     * Transit results are dropped, as are the mass transit, indoor and biking callbacks below, so
     * they never touch tvRouteInfo.
     */
    override fun onGetTransitRouteResult(p0: TransitRouteResult?) {
    }

    override fun onGetMassTransitRouteResult(p0: MassTransitRouteResult?) {
    }

    override fun onGetIndoorRouteResult(p0: IndoorRouteResult?) {
    }

    override fun onGetBikingRouteResult(p0: BikingRouteResult?) {
    }
}
