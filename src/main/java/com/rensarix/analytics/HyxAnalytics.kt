/*
 * Turns page views, H5 page ends, custom events and crashes into event beans passed to
 * AnalysisInitializer.report. Each public entry stamps the current time as "yyyy-MM-dd HH:mm:ss"
 * and goes through record, which adds the mobile and uid stored by setUser; both are null before
 * setUser runs. upload only hands sending to AnalysisInitializer.
 */
package com.rensarix.analytics

import com.rensarix.analysis.AnalysisInitializer
import com.rensarix.analysis.analysis.HyxEventBean
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

object HyxAnalytics {

    private var mobile: String? = null
    private var uid: String? = null
    /**
     * Only page events from onPause carry these two, copied into bbm and sbbh.
     */
    private var version = ""
    private var sbid = ""

    fun setUser(mobile: String?, uid: String?, version: String, sbid: String) {
        this.mobile = mobile
        this.uid = uid
        this.version = version
        this.sbid = sbid
        // A null mobile is passed on as "00000000", but the stored mobile stays null, so events
        // report null.
        AnalysisInitializer.setUserInfo(mobile ?: "00000000", "06")
    }

    @JvmStatic
    fun onPause(
        pageName: String,
        fatherName: String,
        openTime: Long,
        resumeTime: Long
    ) {
        // The same timestamp fills both the event time and pageTime, so the two always match.
        val eventTime = HyxTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        record(
            eventTime = eventTime,
            eventName = "page",
            extra = HyxExtraPageBean(
                pageTime = eventTime,
                page = pageName,
                url = "",
                startTime = openTime.toString(),
                showTime = resumeTime.toString()
            ).apply {
                bbm = version
                sbbh = sbid
            },
            callStack = null,
            activityName = pageName,
            activityStickName = fatherName
        )
    }

    fun onEventAnaly(event: JSONObject?) {
        val eventTime = HyxTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        record(
            eventTime = eventTime,
            eventName = "analyse",
            extra = event,
            callStack = null
        )
    }

    /**
     * A null name becomes an empty string; props default to null and the event code to an empty
     * string.
     */
    fun onEvent(name: String?) {
        onEvent(name ?: "", null)
    }

    fun onEvent(name: String?, props: Any?) {
        onEvent(name ?: "", props, "")
    }

    @JvmStatic
    fun onEvent(name: String, props: Any?, eventCode: String) {
        val eventTime = HyxTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        // The event code travels in the activityName slot, and activityStickName stays empty.
        record(eventTime, name, props, null, activityName = eventCode)
    }

    @JvmStatic
    fun onH5End(activityName: String?, openTime: Long, resumeTime: Long) {
        val eventTime = HyxTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        // Unlike onPause, the H5 name goes into url with page empty and no bbm, sbbh or parent
        // name.
        record(
            eventTime = eventTime,
            eventName = "page",
            extra = HyxExtraPageBean(
                pageTime = eventTime,
                page = "",
                url = activityName!!,
                startTime = openTime.toString(),
                showTime = resumeTime.toString()
            ),
            callStack = null
        )
    }

    fun reportCrash(t: Throwable) {
        val sw = StringWriter()
        // The full stack trace becomes callStack, while extra holds only t.toString(), the class
        // name and message.
        t.printStackTrace(PrintWriter(sw))
        val eventTime = HyxTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        record(eventTime, "crash", t.toString(), sw.toString())
    }

    fun upload() {
        AnalysisInitializer.upload()
    }

    private fun record(
        eventTime: String,
        eventName: String,
        extra: Any?,
        callStack: String?,
        activityName: String = "",
        activityStickName: String = ""
    ) {
        AnalysisInitializer.report(
            HyxEventBean(
                eventTime,
                eventName,
                mobile,
                uid,
                extra,
                callStack,
                activityName,
                activityStickName
            )
        )
    }
}
