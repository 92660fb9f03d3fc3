/*
 * Shows a banner that asks the user to turn on location, inflating one of two layouts according to
 * the viewLocation attribute. A tap on the open text logs an analytics event and lets
 * mOuterHandler claim the click. Otherwise it either requests the location permission or opens the
 * system location settings. A tap on the close image logs an event, hides the banner and stores
 * both a closed flag and a timestamp. setActivity must be called before an open click can reach
 * the settings branch, because that branch uses activity with !!.
 */
package com.rensarix.street_common.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaravel.libs.common.utils.MmkvUtils
import com.rensarix.analytics.HyxAnalytics
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.street_common.PermissionPrefs
import com.rensarix.street_common.R
import com.rensarix.street_common.misc.CommonActivityUtils
import org.json.JSONObject

class LocationTipView(context: Context, attr: AttributeSet): LinearLayout(context, attr) {
    private var activity : Activity? = null
    var mOuterHandler: (() -> Boolean)? = null

    init {
        context.obtainStyledAttributes(attr, R.styleable.LocationTipView).run {
            // The default is 1, so when the attribute is missing the common layout is used; only
            // an explicit 0 selects the home layout.
            if (getInt(R.styleable.LocationTipView_viewLocation, 1) == 0) {
                inflate(context, R.layout.view_home_location_tip, this@LocationTipView)
            } else {
                inflate(context, R.layout.view_common_location_tip, this@LocationTipView)
            }
            recycle()
        }

        // With ?. a layout that has no openText or closeImage simply gets no listener for it.
        findViewById<TextView>(R.id.openText)?.setOnClickListener { onOpenClicked(context,it) }
        findViewById<ImageView>(R.id.closeImage)?.setOnClickListener { onCloseClicked(it) }
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    private fun onOpenClicked(context: Context,view: View) {
        JSONObject().run {
            put("anayleType", "loc_guide_open")
            HyxAnalytics.onEventAnaly(this)
        }

        // An outer handler that returns true takes over the click
        if (mOuterHandler?.invoke() == true) {
            return
        }

        // When location is already on, only the app permission is missing, so the permission is
        // requested and the rejected flag is cleared; otherwise the user is sent to settings
        // first.
        val isOpen = LocationHelper.isLocationEnabled(context)
        if (isOpen) {
            // The activity field is passed as it stands here, so it is null if setActivity was
            // never called.
            CommonActivityUtils.requestLocationPermission(activity)
            PermissionPrefs.setLocationRejected(false)
        } else {
            LocationHelper.openLocationSettings(activity!!)
        }
    }

    private fun onCloseClicked(view: View) {
        JSONObject().run {
            put("anayleType", "loc_guide_close")
            HyxAnalytics.onEventAnaly(this)
        }

        // The banner is hidden at once; the flag stored next is what keeps it hidden later.
        visibility = GONE
        //记录永久隐藏系统定位引导页
        PermissionPrefs.setLocationTipsClosed(true)
        //至今有弹起过系统定位引导页
        MmkvUtils.getCurrent()?.encode("has_show_location_guide", System.currentTimeMillis())
    }

}
