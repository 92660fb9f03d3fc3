/*
 * Lets the user pick an installed map app and opens driving directions to a point in it. navigate
 * rejects coordinates that do not parse above zero, then lists the recognised map apps found among
 * the installed packages and shows them in a MapNavDialog. The chosen index is looked up in that
 * same list and passed to startMapApp, which builds the app-specific URI. Coordinates are treated
 * as BD09: they are passed unchanged to one app and converted to GCJ02 for the other two.
 */
package com.rensarix.street_common.misc

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.quaravel.lib_bean.bean.NavMapAppInfo
import com.quaravel.libs.common.utils.NumberUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.baidu_map.CoordinateTransform
import com.rensarix.street_common.ui.MapNavDialog

class NavigationLauncher {
    companion object LauncherCompanion {

        @JvmStatic
        fun navigate(context: Context, lat: String?, lng: String?, name: String?) {
            // Both values must parse above zero, so "0" or "-1.5" in either one blocks navigation
            // with a toast.
            if (NumberUtils.parseDoubleSafe(lat) <= 0 || NumberUtils.parseDoubleSafe(lng) <= 0) {
                ToastUtils.showToast("经纬度数据异常，无法提供导航服务")
                return
            }
            val items = ArrayList<String>()
            val resolveInfos = queryInstalledMapApps(context)
            for (info in resolveInfos) {
                items.add(info.appName)
            }

            val dialog = MapNavDialog(context)
            // pos indexes resolveInfos directly, which works because items was filled from
            // resolveInfos in the same order.
            dialog.showItems(items) { pos ->
                startMapApp(
                    context, resolveInfos[pos],
                    lat, lng, name
                )
                dialog.dismiss()
            }
            dialog.show()

        }

        /**
         * Scans every installed package and adds an entry for each of three known package names,
         * in the order the package manager lists them. The display names set here are what
         * startMapApp matches on. If none of the apps is installed, the list is empty and the
         * dialog gets no items.
         */
        private fun queryInstalledMapApps(context: Context): List<NavMapAppInfo> {
            val infos: MutableList<NavMapAppInfo> = ArrayList()
            val pm = context.packageManager
            val list = pm.getInstalledPackages(0)
            for (i in list.indices) {
                val packageInfo = list[i]
                val pName = packageInfo.packageName

                // 过滤百度
                if (TextUtils.equals(pName, "com.baidu.BaiduMap")) {
                    val info = NavMapAppInfo("com.baidu.BaiduMap", "百度地图")
                    infos.add(info)
                }


                // 过滤高德
                if (TextUtils.equals(pName, "com.autonavi.minimap")) {
                    val info = NavMapAppInfo("com.autonavi.minimap", "高德地图")
                    infos.add(info)
                }


                // 过滤腾讯
                if (TextUtils.equals(pName, "com.tencent.map")) {
                    val info = NavMapAppInfo("com.tencent.map", "腾讯地图")
                    infos.add(info)
                }
            }

            return infos
        }

        private fun startMapApp(
            context: Context, info: NavMapAppInfo,
            lat: String?, lng: String?, name: String?
        ) {
            // Dispatch is by display name, so each name here must match the one set in
            // queryInstalledMapApps exactly; any other name does nothing.
            when (info.appName) {
                "百度地图" -> {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Baidu receives lat and lng unconverted, as BD09. The name is percent-encoded
                    // before it is inserted into the URI.
                    intent.data =
                        Uri.parse("baidumap://map/direction?" +
                                "origin=" + "我的位置" +
                                "&destination=name:" + Uri.encode(name) + "|latlng:" + lat + "," + lng +
                                "&mode=driving&sy=3&index=0&target=1")
                    context.startActivity(intent)
                }

                "腾讯地图" -> {

                    // 导航数据需要处理经纬度标准
                    // 百度地图：BD09
                    // 高德地图：GCJ02
                    // 腾讯地图：GCJ02
                    val tempLng = lng?.trim()!!.toDouble()
                    val tempLat = lat?.trim()!!.toDouble()
                    // The transform takes lng first, and its result is read the same way: index 1
                    // is written as latitude and index 0 as longitude.
                    val gcj02 = CoordinateTransform.bd09ToGcj02(tempLng, tempLat)

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(
                        "qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=0,0" +
                                "&to=" + Uri.encode(name) + "&tocoord=" + gcj02[1] + "," + gcj02[0] + "&policy=0&referer=myapp"
                    )
                    context.startActivity(intent)
                }

                "高德地图" -> {
                    // 高德地图
                    val tempLng = lng?.trim()!!.toDouble()
                    val tempLat = lat?.trim()!!.toDouble()
                    val gcj02 = CoordinateTransform.bd09ToGcj02(tempLng, tempLat)

                    val naviIntent = Intent(Intent.ACTION_VIEW)
                    // Setting the package sends the intent only to that app instead of letting the
                    // system choose one.
                    naviIntent.setPackage("com.autonavi.minimap")
                    naviIntent.addCategory(Intent.CATEGORY_DEFAULT)
                    naviIntent.data = Uri.parse(
                        "androidamap://route?sourceApplication=示例应用" +
                                "&sname=我的位置&dlat=" + gcj02[1] + "&dlon=" +
                                gcj02[0] + "&dname=" + Uri.encode(name) +
                                "&dev=0&m=0&t=0"
                    )
                    context.startActivity(naviIntent)
                }
                else -> {}
            }
        }
    }
}
