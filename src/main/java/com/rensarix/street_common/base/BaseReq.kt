/*
 * Builds the common parameter set sent with requests: device identity and model, OS and app
 * version, a request timestamp, the signed-in session's ids and token, and the current coordinates
 * and city. Every default is computed when a BaseReq is constructed, so each new instance reads
 * the session, device and location at that moment. The companion turns a fresh instance into a
 * multipart form that carries those fields plus one file part. It also supplies the location
 * lookups, which fall back from the live fix to the login-time values and then to an empty string.
 */
package com.rensarix.street_common.base

import android.text.TextUtils
import com.quaravel.libs.common.CommonApplication
import com.quaravel.libs.common.bean.Constant
import com.quaravel.libs.common.utils.AppUtils
import com.quaravel.libs.common.utils.DeviceIdUtil
import com.quaravel.libs.common.utils.DeviceUtils
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.lib_net.ssl.JsonUtils
import com.rensarix.street_common.misc.CommonActivityUtils
import com.rensarix.street_common.room.UserSession
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Several values appear under two keys, each pair filled from the same source: base_mobile and
 * mobile, token and tk, base_version and version, base_appid and appid, base_sblx and dt.
 * base_qqsj is a 14-digit local-time stamp, year first, with a 24-hour hour.
 */
data class BaseReq(
    var base_jkbb: String = "1.0",
    var base_appid: String = Constant.BASE_APPID,
    var base_sbid: String = DeviceIdUtil.getDeviceUUID(CommonApplication.app),
    var base_sblx: String = Constant.DEVICE_TYPE,
    var base_sbcs: String = DeviceUtils.getBrand(),
    var base_sbxh: String = DeviceUtils.getModel(),
    var base_czxtbb: String = DeviceUtils.getOsVersion(),
    var base_qqsj: String = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date(System.currentTimeMillis())),
    var base_version: String = AppUtils.getVersionName(CommonApplication.app),
    var base_bbm: String = AppUtils.getVersionCode(CommonApplication.app).toString(),
    var base_mobile: String = UserSession.bdsjh,
    var mobile: String = UserSession.bdsjh,
    var base_mark: String = "U",
    var uid: String = UserSession.uid,
    var pjid: String = UserSession.pjid,
    var token: String = UserSession.token,
    var tk: String = UserSession.token,
    var container: String = Constant.CONTAINER,
    var dt: String = Constant.DEVICE_TYPE,
    var version: String = AppUtils.getVersionName(CommonApplication.app),
    var appid: String = Constant.BASE_APPID,
    var jd: String = currentJd(),
    var wd: String = currentWd(),
    var csmc: String = currentCsmc()
) : Serializable {

    companion object {
        /**
         * Only a non-null file yields a populated form. A null file returns a bare builder with no
         * type set and no parts.
         */
        fun createMultipartBuilder(file: File?): MultipartBody.Builder {
            if (file != null) {
                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                // A new instance is made on each call, so the timestamp, session and location are
                // read fresh for this upload.
                val defaultParams = BaseReq()

                // The id part repeats uid and the mobile part repeats base_mobile. The file goes
                // last under the name file, with its name passed through encodeFileName, and
                // callers can keep adding parts before building.
                return MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("base_appid", defaultParams.base_appid)
                    .addFormDataPart("base_sbid", defaultParams.base_sbid)
                    .addFormDataPart("base_sblx", defaultParams.base_sblx)
                    .addFormDataPart("base_jkbb", defaultParams.base_jkbb)
                    .addFormDataPart("base_sbcs", defaultParams.base_sbcs)
                    .addFormDataPart("base_sbxh", defaultParams.base_sbxh)
                    .addFormDataPart("base_czxtbb", defaultParams.base_czxtbb)
                    .addFormDataPart("base_qqsj", defaultParams.base_qqsj)
                    .addFormDataPart("base_mobile", defaultParams.base_mobile)
                    .addFormDataPart("base_version", defaultParams.base_version)
                    .addFormDataPart("base_bbm", defaultParams.base_bbm)
                    .addFormDataPart("jd", defaultParams.jd)
                    .addFormDataPart("wd", defaultParams.wd)
                    .addFormDataPart("csmc", defaultParams.csmc)
                    .addFormDataPart("pjid", defaultParams.pjid)
                    .addFormDataPart("uid", defaultParams.uid)
                    .addFormDataPart("id", defaultParams.uid)
                    .addFormDataPart("tk", defaultParams.tk)
                    .addFormDataPart("container", defaultParams.container)
                    .addFormDataPart("mobile", defaultParams.base_mobile)
                    .addFormDataPart("version", defaultParams.version)
                    .addFormDataPart("appid", defaultParams.appid)
                    .addFormDataPart("file", CommonActivityUtils.encodeFileName(file.name), requestBody)
            }
            return MultipartBody.Builder()
        }

        /**
         * Both aliases delegate unchanged to createMultipartBuilder.
         */
        fun multiBuilder(file: File?): MultipartBody.Builder = createMultipartBuilder(file)

        fun toMultipart(file: File?): MultipartBody.Builder = createMultipartBuilder(file)

        /**
         * The inner return exits currentJd directly with the live longitude. Only when there is no
         * current location does it fall back to the login-time jd, and then to an empty string.
         */
        fun currentJd(): String {
            return LocationHelper.getCurrentLocation()?.let {
                return it.longitude.toString()
            } ?: UserSession.loginInitInfo?.jd ?: ""
        }

        fun currentWd(): String {
            return LocationHelper.getCurrentLocation()?.let {
                return it.latitude.toString()
            } ?: UserSession.loginInitInfo?.wd ?: ""
        }

        /**
         * A live fix with an empty city still falls back to the login-time csmc, so a blank city
         * never replaces a stored one.
         */
        fun currentCsmc(): String {
            return LocationHelper.getCurrentLocation()?.let { locationBean ->
                if (!TextUtils.isEmpty(locationBean.city)) locationBean.city else UserSession.loginInitInfo?.csmc ?: ""
            } ?: UserSession.loginInitInfo?.csmc ?: ""
        }

        private const val serialVersionUID = -1805744323478541879L
    }

    /**
     * Lists only a subset of the fields; mobile, base_mobile, base_bbm, base_mark, pjid, jd, wd
     * and csmc are left out.
     */
    override fun toString(): String {
        return "BaseReq{" +
                "base_jkbb='" + base_jkbb + '\'' +
                ", base_appid='" + base_appid + '\'' +
                ", base_sbid='" + base_sbid + '\'' +
                ", base_sblx='" + base_sblx + '\'' +
                ", base_sbcs='" + base_sbcs + '\'' +
                ", base_sbxh='" + base_sbxh + '\'' +
                ", base_czxtbb='" + base_czxtbb + '\'' +
                ", base_qqsj='" + base_qqsj + '\'' +
                ", base_version='" + base_version + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", tk='" + tk + '\'' +
                ", container='" + container + '\'' +
                ", dt='" + dt + '\'' +
                ", version='" + version + '\'' +
                ", appid='" + appid + '\'' +
                '}'
    }

    fun toMap(): Map<String, String> = JsonUtils.toMap(this)
}
