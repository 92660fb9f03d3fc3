/*
 * Shows treasure packs for a chosen city as markers on a map, using either the Baidu or the AMap
 * SDK; MapLocationManager.isAMap picks the branch in each map-specific step. Loading runs as a
 * chain: permission check, one location fix, the city list request, matching the located city by
 * name, then the pack list request, after which every marker is redrawn from packList. Tapping a
 * marker, or picking a pack in the search screen, sets selectedPack and selectedIndex together,
 * slides the bottom panel up, fills it, plans a route and fetches the pack image lazily. Separate
 * listener classes reach private state through the companion object.
 */
package com.rensarix.street_home.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ZoomControls
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.MapView as AMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.DriveStep
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.quaravel.libs.common.bean.CommonListResp
import com.quaravel.libs.common.bean.CommonResp
import com.quaravel.libs.common.ext.CoordinateParser
import com.quaravel.libs.common.ext.ViewClickHelper
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.log.AppLogger
import com.quaravel.libs.common.utils.DensityUtils
import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.baidu_map.MapLocationManager
import com.rensarix.baidu_map.MapViewWrapper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.baidu_map.overlay.OverlayAdapter
import com.rensarix.baidu_map.overlay.OverlayManager
import com.rensarix.baidu_map.toGcj02
import com.rensarix.street_common.api.commons.RemoteApi as ApiClient
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession as UserCacheHelper
import com.rensarix.street_common.misc.NavigationLauncher as NavigationHelper
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.TreasureCityBean
import com.rensarix.street_home.bean.TreasurePackBean
import com.rensarix.street_home.bean.TreasurePackUrlBean
import com.rensarix.street_home.databinding.TreasureMapBinding
import com.rensarix.street_home.pay.FormatUtils as DistanceFormatter
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 说明：藏宝地图
 */
class TreasureMapActivity : BaseDataBindingActivity<TreasureMapBinding>() {

    /**
     * Baidu geocoder, created on first access with its result listener already attached; in AMap
     * mode only geocodeSearch is used for lookups, and onDestroy releases this one only in Baidu
     * mode.
     */
    private val geoCoder: GeoCoder by lazy {
        GeoCoder.newInstance().apply {
            setOnGetGeoCodeResultListener(TreasureMapBaiduGeocodeListener(this@TreasureMapActivity))
        }
    }

    /**
     * AMap geocoding client, built lazily like geoCoder so that the SDK object of the unused map
     * backend is never made for a lookup.
     */
    private val geocodeSearch: GeocodeSearch by lazy {
        GeocodeSearch(this).apply {
            setOnGeocodeSearchListener(TreasureMapGeocodeListener(this@TreasureMapActivity))
        }
    }

    /**
     * Last location fix, written only by the location listener; route planning, reverse geocoding
     * and the my-location overlays all depend on it being non-null.
     */
    private var currentLocation: CommonLocation? = null
    /**
     * City of the last fix with any missing value turned into an empty string; listener classes
     * can overwrite it through setCityName.
     */
    private var cityName: String = ""
    /**
     * Stays true until bindLocationCallback starts a fix, so the permission path and the delayed
     * check in onResume request a location at most once between them.
     */
    private var firstLoad = true

    /**
     * Cities returned by the server, replaced as a whole on each successful response; city
     * matching and the city picker both read this list.
     */
    private val cityList = mutableListOf<TreasureCityBean>()
    private var selectedCity: TreasureCityBean? = null
    /**
     * Request codes that onActivityResult uses to tell the city picker result apart from the pack
     * search result.
     */
    private val CITY_QUERY_CODE = 200
    private val PACK_QUERY_CODE = 201

    /**
     * Packs of the selected city, replaced only when a response carries a list; the marker index
     * stored on Baidu markers is a position in this list.
     */
    private var packList: List<TreasurePackBean> = emptyList()
    /**
     * Cluster and marker manager, created only in the AMap branch, so it stays null on the Baidu
     * backend and every use goes through a safe call.
     */
    private var packOverlayManager: OverlayManager<TreasurePackBean>? = null
    private var selectedPack: TreasurePackBean? = null
    /**
     * Position of selectedPack in packList, with -1 meaning nothing is selected; every handler
     * that changes the selection updates both values together.
     */
    private var selectedIndex: Int = -1
    private var zoomLevel: Float = 0F
    /**
     * One inflated marker layout reused for every pack, so each caller must draw it into a bitmap
     * before the next buildPackView call overwrites its contents.
     */
    private var packView: View? = null

    override val layoutId: Int get() = R.layout.activity_home_treasure_map

    override fun initView() {
        showMessage("地图寻宝")

        setupMapViews()

        // The post runs after the panel has been measured, because measuredHeight is still 0
        // during initView; moving the panel down by its own height hides it below the screen.
        getBinding().clPackPanel.postDelayed({
            // 用 translationY = 高度 表示收起
            getBinding().clPackPanel.translationY = getBinding().clPackPanel.measuredHeight.toFloat()
        }, 200)
    }

    override fun initListener() {
        // 定位按钮
        ViewClickHelper.singleClick(getBinding().ivLocate) {
            // AMap needs the converted coordinate from getAMapLatLng, while Baidu takes the raw
            // latitude and longitude; without a fix the Baidu branch falls back to 0.0, 0.0 and
            // the AMap branch does nothing.
            if (MapLocationManager.isAMap) {
                currentLocation?.getAMapLatLng()?.let {
                    moveCamera(it.latitude, it.longitude, 19F)
                }
            } else {
                moveCamera(
                    currentLocation?.getLatitude() ?: 0.0,
                    currentLocation?.getLongitude() ?: 0.0,
                    19F
                )
            }
            // Also restores the located city in the header and reloads its packs, undoing any city
            // chosen in the picker.
            getBinding().tvCity.text = cityName
            selectCityByName(cityName)
        }

        // 关闭底部面板
        ViewClickHelper.singleClick(getBinding().ivClose) {
            // Clears the selection before redrawing, so the previously enlarged marker goes back
            // to the small icon.
            selectedIndex = -1
            selectedPack = null
            ViewCompat.animate(getBinding().clPackPanel)
                .translationY(getBinding().clPackPanel.measuredHeight.toFloat())
                .setDuration(500L)
                .start()
            updateMapMarkers()
        }

        // 导航到红包地址
        ViewClickHelper.singleClick(getBinding().tvNavigate) {
            val len = packList.size
            // The range check stops a click that arrives after the selection was cleared, or after
            // packList was replaced by a shorter list, from indexing out of bounds.
            if (selectedIndex in 0 until len) {
                val selectedPack = packList[selectedIndex]
                NavigationHelper.navigate(
                    this@TreasureMapActivity,
                    selectedPack.wd,
                    selectedPack.jd,
                    selectedPack.dz
                )
            }
        }

        // 城市切换
        ViewClickHelper.singleClick(getBinding().tvCity) {
            // The picker opens only after the city list has loaded; its choice comes back through
            // onActivityResult under CITY_QUERY_CODE.
            if (cityList.isNotEmpty()) {
                TreasureCityActivity.start(this@TreasureMapActivity,
                    cityName,
                    cityList,
                    CITY_QUERY_CODE)
            }
        }

        // 搜索按钮
        ViewClickHelper.singleClick(getBinding().tvSearch) {
            // selectedCity may still be null here if no city has matched; the chosen pack returns
            // under PACK_QUERY_CODE.
            TreasureSearchActivity.start(this@TreasureMapActivity,
                selectedCity,
                PACK_QUERY_CODE)
        }

        // 开启定位
        ViewClickHelper.singleClick(getBinding().tvOpenLocation) {
            // When location services are on but this button is visible, the missing piece is the
            // app permission, so the permission settings open; otherwise the system location
            // settings open.
            if (MapLocationManager.isLocationEnabled(this@TreasureMapActivity)) {
                MapLocationManager.openPermissionSettings()
            } else {
                MapLocationManager.openLocationSettings(this@TreasureMapActivity)
            }
        }

        // 面板：进入店铺详情
        ViewClickHelper.singleClick(getBinding().clPackPanel) {
            val len = packList.size
            // Same bounds check as the navigate button; a missing dpid becomes an empty id instead
            // of failing.
            if (selectedIndex in 0 until len) {
                val selectedPack = packList[selectedIndex]
                HomeStoreDetailActivity.launchWithFrom(this@TreasureMapActivity,
                    selectedPack.dpid ?: "")
            }
        }
    }

    override fun loadData() {
        // Data loading starts with the permission request, and everything else (city list, packs,
        // markers) follows from the first location fix.
        bindLocationCallback()
    }

    // 定位回调
    private fun bindLocationCallback() {
        // When permission is refused, the empty panel is shown in its compact form with the
        // open-location button instead of the tip.
        requestLocationPermissions { granted, forever ->
            if (!granted) {
                setPanelVisibility(emptyList = true, miniType = true)
                return@requestLocationPermissions
            }
            // 1. 查开关
            if (MapLocationManager.isLocationEnabled(this)) {
                // 有权限 + 开关开 → 真正开始定位
                if (!firstLoad) return@requestLocationPermissions
                // firstLoad is cleared before locating, so a repeated permission callback or the
                // check in onResume cannot start a second fix; if location services were off, it
                // stays true and onResume locates once the user returns with them on.
                firstLoad = false
                locateCurrentPosition()
            } else {
                // 底部面板显示开启定位按钮
                setPanelVisibility(emptyList = true, miniType = true)
            }
        }
    }

    private fun locateCurrentPosition() {
        // A null location object means no request is started; each fix the listener receives
        // recenters at zoom 19 and starts a fresh city list request.
        MapLocationManager.location()
            ?.setLocationListener { loc ->
                if (loc != null) {
                    currentLocation = loc
                    if (MapLocationManager.isAMap) {
                        val latLng = loc.getAMapLatLng()
                        moveCamera(latLng.latitude, latLng.longitude, 19F)
                    } else {
                        moveCamera(loc.getLatitude(), loc.getLongitude(), 19F)
                    }
                    // A fix without a city leaves cityName empty, which makes queryCityList fall
                    // back to reverse geocoding the position.
                    cityName = loc.getCity() ?: ""
                    getBinding().tvCity.text = cityName
                    queryCityList()
                } else
                    ToastUtils.show("定位失败")
            }
            ?.start()
    }

    private fun setupMapViews() {
        // The wrapper calls only the overload that matches the map backend in use, so each one
        // sets up its own controls, listeners and marker click handling.
        getBinding().mapViewWrapper.createView(object : MapViewWrapper.MapViewListener {
            override fun onMapViewCreated(view: MapView) {
                view.showZoomControls(false)
                // Hides the second child of the Baidu map view only when it is an ImageView or
                // ZoomControls, so a different view at that position is left as it is.
                view.getChildAt(1)?.let { child ->
                    if (child is ImageView || child is ZoomControls) {
                        child.visibility = View.INVISIBLE
                    }
                }
                // 隐藏比例尺
                view.showScaleControl(false)
                val baiduMap = view.map
                baiduMap.isMyLocationEnabled = true
                // 地图状态监听
                baiduMap.setOnMapStatusChangeListener(TreasureMapStatusChangeListener(this@TreasureMapActivity))
                // Marker 点击监听
                baiduMap.setOnMarkerClickListener { marker ->
                    val bundle = marker.extraInfo
                    // The my-location marker carries index -2 and pack markers carry their
                    // packList position, so the check below ignores the location dot but still
                    // recenters on it.
                    val index = bundle.getInt("index")
                    if (index >= 0) {
                        // Tapping the already selected marker keeps the panel as it is and only
                        // redraws and recenters; a new index binds the panel and slides it up to
                        // translationY 0.
                        if (selectedIndex != index) {
                            selectedIndex = index
                            val len = packList.size
                            if (selectedIndex in 0 until len) {
                                selectedPack = packList[selectedIndex]
                                bindPackDetail(selectedPack)
                            }
                            ViewCompat.animate(getBinding().clPackPanel)
                                .translationY(0F)
                                .setDuration(500L)
                                .start()
                        }
                        updateMapMarkers()
                    }
                    // Keeps the current zoom when centering on the tapped marker; returning true
                    // marks the click as handled.
                    moveCamera(marker.position.latitude, marker.position.longitude, getCurrentZoom())
                    true
                }
            }

            override fun onMapViewCreated(view: AMapView) {
                // 视图创建后调用 onCreate()
                view.onCreate(null)
                val aMap = view.map
                aMap.isMyLocationEnabled = false

                // 红包覆盖物管理
                packOverlayManager = OverlayManager<TreasurePackBean>(aMap)
                // Marker bitmaps are sized to 70 dp, and the cluster minimum zoom is 18.
                val size = DensityUtils.dp2px(this@TreasureMapActivity, 70F)
                packOverlayManager?.setBitmapSize(size)
                packOverlayManager?.setClusterMinZoom(18F)
                aMap.uiSettings.setLogoBottomMargin(-150)         // 干掉 Logo
                aMap.uiSettings.isCompassEnabled = false       // 干掉指南针
                aMap.uiSettings.isZoomControlsEnabled = false  // 干掉+/-
                aMap.setMaxZoomLevel(25f)                     // 限制最大缩放

                aMap.setOnCameraChangeListener(TreasureMapCameraChangeListener(this@TreasureMapActivity))
                // Uses its own location source, while the blue circle and dot are drawn by
                // drawAMapOverlays.
                aMap.setLocationSource(TreasureMapLocationSource())
                // Marker 点击监听
                aMap.setOnMarkerClickListener { marker ->
                    val pack = marker.`object` as? TreasurePackBean
                    if (pack != selectedPack) {
                        selectedPack = pack
                        selectedIndex = packList.indexOf(pack)
                        bindPackDetail(selectedPack)
                        ViewCompat.animate(getBinding().clPackPanel)
                            .translationY(0F)
                            .setDuration(500L)
                            .start()
                    }
                    // Markers are redrawn on every tap so that isSelected and buildPackView show
                    // the enlarged icon for the current pack.
                    updateMapMarkers()
                    moveCamera(marker.position.latitude, marker.position.longitude, getCurrentZoom())
                    true // 拦截点击
                }
            }
        })
    }

    /** 取当前地图缩放级别，取不到时为 15 */
    private fun getCurrentZoom(): Float {
        // The ref starts at 15 and is read right after withMapView returns, so the result changes
        // only if TreasureMapZoomListener writes into it during that call.
        val zoom = Ref.FloatRef()
        zoom.element = 15F
        getBinding().mapViewWrapper.withMapView(TreasureMapZoomListener(zoom))
        return zoom.element
    }

    private fun updateMapMarkers() {
        // Dispatches to the drawing routine for whichever map view the wrapper holds; both
        // routines rebuild every overlay from currentLocation and packList.
        getBinding().mapViewWrapper.withMapView(object : MapViewWrapper.MapViewListener {
            override fun onMapViewCreated(view: MapView) {
                val baiduMap = view.map
                // 先清掉旧覆盖物（包括气泡），然后把每条记录都新建 Marker
                drawBaiduOverlays(baiduMap)

            }

            override fun onMapViewCreated(view: AMapView) {
                drawAMapOverlays(view)
            }
        })
    }

    /* ======================= 百度地图专用 ======================= */
    private fun drawBaiduOverlays(baiduMap: BaiduMap) {
        // Clearing also removes the location circle and dot, so they are added again below before
        // the pack markers.
        baiduMap.clear()

        // Location overlays are skipped until the first fix, so an early redraw shows only pack
        // markers.
        if (currentLocation != null) {
            // 圆点图标
            val dotBitmap =
                com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.ic_home_treasure_map_my_loc)
            val myLoc = LatLng(currentLocation!!.getLatitude(), currentLocation!!.getLongitude())
            val circle = com.baidu.mapapi.map.CircleOptions()
                .center(myLoc)
                .radius(50)                               // 50 米
                .fillColor(android.graphics.Color.parseColor("#190000FF"))  // 半透明蓝
            baiduMap.addOverlay(circle)
            // 把圆点当 Marker 显示
            val marker = com.baidu.mapapi.map.MarkerOptions().position(myLoc)
                .yOffset(25)
            val bundle = Bundle()
            // The -2 index lets the marker click handler tell the location dot apart from packs,
            // whose indexes start at 0.
            bundle.putInt("index", -2)
            marker.extraInfo(bundle).icon(dotBitmap)
            baiduMap.addOverlay(marker)
        }

        val options = mutableListOf<OverlayOptions>()
        for ((index, info) in packList.withIndex()) {
            // 1. 把 itemView 变成 Bitmap
            val viewShot = buildPackView(index, info)

            val bitmap = Bitmap.createBitmap(
                viewShot.measuredWidth, viewShot.measuredHeight, Bitmap.Config.ARGB_8888
            )
            viewShot.draw(android.graphics.Canvas(bitmap))

            // 2. 变成 Marker 图标
            val marker =
                com.baidu.mapapi.map.MarkerOptions().position(LatLng(CoordinateParser.parseDouble(info.wd),
                    CoordinateParser.parseDouble(info.jd)))
            val bundle = Bundle()
            bundle.putInt("index", index)
            marker.extraInfo(bundle)
                .isJoinCollision(baiduMap.mapStatus.zoom < 21)
            marker.isForceDisPlay(index == selectedIndex)
                .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromBitmap(bitmap))
            options.add(marker)
        }
        // All pack markers are added in one batch after the loop.
        baiduMap.addOverlays(options)
    }


    /* ======================= 高德地图专用 ======================= */
    private fun drawAMapOverlays(view: AMapView) {
        val aMap = view.map
        // Clearing the AMap removes the location circle and marker, which are added again below;
        // the pack markers are then supplied through the overlay manager.
        aMap.clear()

        if (currentLocation != null) {
            aMap.addCircle(
                CircleOptions().center(currentLocation!!.getAMapLatLng())
                    .radius(50.0)
                    .fillColor(android.graphics.Color.parseColor("#190000FF"))
                    .strokeWidth(0f)
            )
            // 圆点 Marker 用 AMap 的图标
            val dotIcon =
                BitmapDescriptorFactory.fromResource(R.drawable.ic_home_treasure_map_my_loc)
            aMap.addMarker(
                MarkerOptions().icon(dotIcon).draggable(false)
                    .position(currentLocation!!.getAMapLatLng())
                    .setInfoWindowOffset(0, 25)
            )
        }
        // Sets a new adapter on every redraw so that its isSelected reads the current
        // selectedPack; setData below then hands over the full list.
        packOverlayManager?.setAdapter(object : OverlayAdapter<TreasurePackBean> {

            /** 把数据对象转成 MarkerOptions（图标、坐标） */
            override fun createMarkerOptions(
                index: Int,
                item: TreasurePackBean,
            ): com.amap.api.maps.model.MarkerOptions {
                // 1. 把 itemView 变成 Bitmap
                val viewShot = buildPackView(index, item)

                // Same bitmap capture as on the Baidu side: the reused packView is rendered at its
                // measured size right after binding this item.
                val bitmap = Bitmap.createBitmap(
                    viewShot.measuredWidth, viewShot.measuredHeight, Bitmap.Config.ARGB_8888
                )
                viewShot.draw(android.graphics.Canvas(bitmap))

                // 2. 变成 Marker 图标
                return com.amap.api.maps.model.MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .draggable(false)
                    .position(
                        LatLng(CoordinateParser.parseDouble(item.wd), CoordinateParser.parseDouble(item.jd)).toGcj02()
                    )
            }

            /** 是否为当前选中的红包 */
            override fun isSelected(index: Int, item: TreasurePackBean) = selectedPack == item

            /** 返回该数据点的经纬度 */
            override fun getLatLng(item: TreasurePackBean): com.amap.api.maps.model.LatLng {
                // Uses the same conversion as createMarkerOptions so the manager's positions match
                // the drawn markers.
                return LatLng(
                    CoordinateParser.parseDouble(item.wd),
                    CoordinateParser.parseDouble(item.jd)
                ).toGcj02()
            }

            /** 高德专用：把数据绑定到已经画好的 Marker 上 */
            override fun bindMarker(
                index: Int,
                item: TreasurePackBean,
                marker: com.amap.api.maps.model.Marker,
            ) {
                // The AMap click handler reads this object back to find which pack was tapped.
                marker.`object` = item      // 点击监听要用
            }
        })
        packOverlayManager?.setData(packList)
    }

    /*---------- 构造红包 Marker 的 ItemView ----------*/
    private fun buildPackView(index: Int, item: TreasurePackBean): View {
        // 懒加载并绑定数据
        if (packView == null) packView =
            LayoutInflater.from(this).inflate(R.layout.view_red_pack_layout, null)
        // Views are looked up on every call, and the safe calls make each step a no-op if an id is
        // missing from the layout.
        val imageView = packView?.findViewById<ImageView>(R.id.ivTopImage)
        val titleView = packView?.findViewById<TextView>(R.id.tvTitle)
        val contentView = packView?.findViewById<TextView>(R.id.tvHotText)
        // Compared with equals against selectedPack, so the selected pack gets the large image and
        // all others get the small one.
        if (item == selectedPack) {
            imageView?.setImageResource(R.drawable.ic_home_treasure_map_pack_big)
        } else
            imageView?.setImageResource(R.drawable.ic_home_treasure_map_pack)
        titleView?.text = item.hbmmch
        contentView?.text = item.rd

        // Measuring with 0, 0 means unspecified width and height, so the view takes its content
        // size; the layout call then gives it those bounds so draw has something to paint.
        packView?.measure(0, 0)
        packView?.layout(
            0, 0, packView?.measuredWidth ?: 0, packView?.measuredHeight ?: 0
        )

        return packView!!
    }

    /* ======================= 接口 ======================= */


    private fun queryCityList() {
        lifecycleScope.launch {
            // The request carries the base parameters plus sjh taken from the user session.
            val params = BaseReq().toMap()
                .toMutableMap()
                .apply {
                    put("sjh", UserCacheHelper.getBdsjh())
                }
            val cityType = TreasureMapCityListType().type
            val resp: CommonListResp<TreasureCityBean>? = ApiClient.request(
                "/msvr-lz/0605230106000010",
                params,
                cityType,
                TreasureMapNetErrorFilter(true)
            )
            // Only a response that contains a list replaces cityList; a failed or empty response
            // keeps the old contents.
            resp?.result?.dataList?.let { cityList ->
                this@TreasureMapActivity.cityList.clear()
                this@TreasureMapActivity.cityList.addAll(cityList)
                // An empty cityName means the fix had no city, so the position is reverse geocoded
                // first; otherwise the packs of the matched city are loaded right away.
                if (cityName.isEmpty()) {
                    reverseGeocodeCurrent()
                } else {
                    selectCityByName(cityName)
                }
            }
            // This reads the field, not the lambda parameter, so the empty state shows both when
            // nothing has ever loaded and when the server returned an empty list.
            if (cityList.isEmpty()) {
                setPanelVisibility(emptyList = true, miniType = false)
            }
        }
    }

    private fun selectCityByName(cityName: String) {
        cityList.forEach { city ->
            if (city.csmch?.replace("市", "") == cityName.replace("市", "")) {
                selectedCity = city
                queryPackList()
                // The non-local return leaves the whole function, so the empty state below is
                // shown only when no city matched.
                return
            }
        }
        // A missing match shows the empty panel with the tip and without the open-location button.
        setPanelVisibility(emptyList = true, miniType = false)
    }

    private fun queryPackList() {
        lifecycleScope.launch {
            val params = BaseReq().toMap().toMutableMap().apply {
                // Without a selected city both parameters are sent as empty strings.
                put("cs", selectedCity?.csmch ?: "")
                put("csbm", selectedCity?.csbm ?: "")
            }
            val packListType = TreasureMapPackListType().type
            val resp: CommonListResp<TreasurePackBean>? = ApiClient.request(
                "/msvr-lz/0605230106000008",
                params,
                packListType,
                TreasureMapPackErrorFilter(true)
            )
            // A failed request keeps the previous packList, yet the markers are still redrawn and
            // the empty state hidden.
            resp?.result?.dataList?.let { packList = it }
            updateMapMarkers()
            setPanelVisibility(false, false)
        }
    }

    /**
     * @param emptyList 是否显示空状态
     * @param miniType 空状态下是否显示开启定位按钮
     */
    private fun setPanelVisibility(emptyList: Boolean, miniType: Boolean) {
        // emptyList true, miniType true shows the open-location button without the tip; emptyList
        // true, miniType false shows the tip without the button; emptyList false hides the empty
        // layout and shows the tip.
        if (emptyList) {
            getBinding().layoutEmpty.visibility = View.VISIBLE
            getBinding().tvTip.visibility = if (miniType) View.GONE else View.VISIBLE
            getBinding().tvOpenLocation.visibility = if (miniType) View.VISIBLE else View.GONE

        } else {
            getBinding().tvTip.visibility = View.VISIBLE
            getBinding().layoutEmpty.visibility = View.GONE
        }
    }

    private fun bindPackDetail(pack: TreasurePackBean?) {
        // A null pack leaves the panel unchanged.
        if (pack == null) return
        with(getBinding()) {
            tvPackName.text = pack.hbmmch
            tvAddress.text = pack.dz
            // Route info is shown only when the selected city matches the city of the current fix,
            // compared without 市; showRouteTo does nothing while there is no fix.
            if (selectedCity?.csmch?.replace("市", "") == currentLocation?.getCity()
                    ?.replace("市", "")
            ) {
                tvNavigate.visibility = View.VISIBLE
                val endLatLon = LatLng(CoordinateParser.parseDouble(pack.wd), CoordinateParser.parseDouble(pack.jd))
                showRouteTo(endLatLon)
            } else {
                tvNavigate.visibility = View.GONE
                tvRouteInfo.visibility = View.GONE
            }

            // The image URL is fetched once per pack and stored on the pack, so reselecting it
            // later loads the image straight away; a pack whose URL stays empty triggers a new
            // request on each selection.
            if (pack.tpUrl.isNullOrEmpty()) {
                lifecycleScope.launch {
                    val params = BaseReq().toMap().toMutableMap().apply {
                        put("cs", selectedCity?.csmch ?: "")
                        put("csbm", selectedCity?.csbm ?: "")
                        // The image lookup sends the selected city, the user's sjh and the pack's
                        // identifiers, with any missing value sent as an empty string.
                        put("sjh", UserCacheHelper.getBdsjh())
                        put("hbmlx", pack.hbmlx ?: "")
                        put("dpid", pack.dpid ?: "")
                        put("hbmid", pack.hbmid ?: "")
                        put("mtzid", pack.mtzid ?: "")
                    }
                    val packUrlType = TreasureMapPackUrlType().type
                    val urlResp: CommonResp<TreasurePackUrlBean>? = ApiClient.request(
                        "/msvr-lz/0605230106000009",
                        params,
                        packUrlType,
                        TreasureMapUrlErrorFilter(true)
                    )
                    val urlBean = urlResp?.result
                    if (urlBean != null) {
                        // The URL is stored even if the user has moved on, but the panel is
                        // painted only when this pack is still the selected one, so a slow
                        // response cannot show the image of an old pack.
                        pack.tpUrl = urlBean.tpUrl
                        if (selectedPack != pack) return@launch
                        if (pack.tpUrl.isNullOrEmpty()) {
                            this@with.ivPackImage.setImageResource(R.drawable.ic_home_treasure_pack)
                        } else {
                            ImageLoader.load(pack.tpUrl, this@with.ivPackImage, 0)
                        }
                    } else if (selectedPack == pack) {
                        this@with.ivPackImage.setImageResource(R.drawable.ic_home_treasure_pack)
                    }
                }
            } else {
                ImageLoader.load(pack.tpUrl, this@with.ivPackImage, 0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle to the map view before any location work.
        getBinding().mapViewWrapper.onResume()
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 有权限再检查开关
            if (MapLocationManager.isLocationEnabled(this)) {
                // 开关开了就尝试定位
                getBinding().mapViewWrapper.postDelayed({
                    // The 300 ms delay runs after the resume, and the condition limits it to the
                    // case where no fix has been requested yet, such as returning from the
                    // settings screens.
                    if (firstLoad && currentLocation == null) {
                        locateCurrentPosition()
                    }
                }, 300)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        getBinding().mapViewWrapper.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each cleanup step is wrapped on its own, so a failure while destroying the geocoder does
        // not stop the overlays and map view from being released.
        try {
            if (!MapLocationManager.isAMap) {
                geoCoder.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The overlays are removed before the map view is destroyed.
            packOverlayManager?.removeFromMap()
            getBinding().mapViewWrapper.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /* ======================= 正/逆地理编码 ======================= */

    /**
     * 正向地理编码，通过城市与地址名称查询经纬度信息。
     */
    @Suppress("DEPRECATION")
    private fun geocodeAddress(cityName: String?, address: String?) {
        // The results arrive in the listener classes registered on geocodeSearch and geoCoder, not
        // in this method.
        if (MapLocationManager.isAMap) {
            geocodeSearch.getFromLocationNameAsyn(
                GeocodeQuery(cityName, address)
            )
        } else {
            geoCoder.geocode(
                GeoCodeOption()
                    .city(cityName).address(address)
            )
        }
    }

    private fun reverseGeocodeCurrent() {
        if (MapLocationManager.isAMap) {
            // Uses currentLocation with a non-null assertion; its only caller runs after a fix has
            // been stored. The query uses a 500 radius.
            currentLocation!!.getAMapLatLng().let { latLng ->
                geocodeSearch.getFromLocationAsyn(
                    RegeocodeQuery(
                        LatLonPoint(latLng.latitude, latLng.longitude),
                        500f, ""
                    )
                )
            }
        } else {
            geoCoder.reverseGeoCode(
                ReverseGeoCodeOption().location(
                    LatLng(
                        currentLocation!!.getLatitude(),
                        currentLocation!!.getLongitude()
                    )
                )
            )
        }
    }


    /* ======================= 平滑移动共用 ======================= */
    /**
     * 同时移动到指定经纬度 + 缩放级别
     * @param lat 纬度
     * @param lng 经度
     * @param level 缩放级别
     */
    private fun moveCamera(lat: Double, lng: Double, level: Float) {
        // Hands the target coordinates and zoom level to whichever map view the wrapper holds.
        getBinding().mapViewWrapper.withMapView(TreasureMapMoveToListener(lat, lng, level))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                CITY_QUERY_CODE -> {
                    // Geocodes the city name as both city and address so the map can be recentered
                    // on that city; the selection is cleared and the panel collapses.
                    selectedCity = (data.getSerializableExtra("city") as TreasureCityBean)
                    getBinding().tvCity.text = selectedCity?.csmch
                    geocodeAddress(selectedCity?.csmch, selectedCity?.csmch)
                    selectedIndex = -1
                    selectedPack = null
                    ViewCompat.animate(getBinding().clPackPanel)
                        .translationY(getBinding().clPackPanel.measuredHeight.toFloat())
                        .setDuration(500L)
                        .start()
                }

                PACK_QUERY_CODE -> {
                    // The returned pack is matched against packList by hbmid, so the list's own
                    // instance is selected; if no item matches, nothing changes.
                    val pack = data.getSerializableExtra("pack") as TreasurePackBean
                    packList.forEachIndexed { index, item ->
                        if (item.hbmid == pack.hbmid) {
                            selectedIndex = index
                            selectedPack = item
                            bindPackDetail(item)
                            ViewCompat.animate(getBinding().clPackPanel)
                                .translationY(0F)
                                .setDuration(500L)
                                .start()
                            updateMapMarkers()
                            // A missing wd or jd falls back to 0.0, and the camera zooms to 15
                            // instead of the 19 used for the user's own position.
                            selectedPack?.let {
                                moveCamera(
                                    it.wd?.let { wd -> CoordinateParser.parseDouble(wd) } ?: 0.0,
                                    it.jd?.let { jd -> CoordinateParser.parseDouble(jd) } ?: 0.0,
                                    15F
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a fix nothing is planned, and the route line keeps whatever state it had.
     */
    fun showRouteTo(endLatLng: LatLng) {
        if (currentLocation == null) return
        getBinding().mapViewWrapper.withMapView(object : MapViewWrapper.MapViewListener {
            override fun onMapViewCreated(view: MapView) {
                planWalkingRoute(endLatLng)
            }

            override fun onMapViewCreated(view: AMapView) {
                searchRouteTo(endLatLng)
            }

        })

    }

    ///////////////////////////////////////////// 高德路线规划 //////////////////////////////////////////////
    private fun searchRouteTo(endLatLng: LatLng) {
        // 1. 起点：你的当前位置
        if (currentLocation == null) return
        // Both ends are in AMap coordinates: the start from getAMapLatLng and the end converted
        // with toGcj02.
        val startLatLngAMap = currentLocation!!.getAMapLatLng()
        val endLatLngAMap = endLatLng.toGcj02()
        val startPoint = LatLonPoint(startLatLngAMap.latitude, startLatLngAMap.longitude)
        // 2. 终点：藏宝点
        val endPoint = LatLonPoint(endLatLngAMap.latitude, endLatLngAMap.longitude)

        // A new RouteSearch is made per call and captured by the listener below, which reuses it
        // for the driving fallback.
        val routeSearch = RouteSearch(this)
        //设置查询结果监听
        routeSearch.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {
            override fun onBusRouteSearched(
                busRouteResult: BusRouteResult,
                errorCode: Int,
            ) {
            }

            override fun onDriveRouteSearched(
                driveRouteResult: DriveRouteResult?,
                errorCode: Int,
            ) {
                // Any missing result, empty path list or empty step list hides the route line.
                if (driveRouteResult != null && driveRouteResult.paths != null) {
                    if (driveRouteResult.paths.size > 0) {
                        val driveSteps: MutableList<DriveStep> =
                            driveRouteResult.paths[0].steps
                        if (driveSteps != null && driveSteps.size > 0) {
                            var totalDistance = 0f
                            var totalTime = 0f
                            // 2. 累加
                            for (step in driveSteps) {
                                // Distance and time are summed over the steps of the first path
                                // only.
                                totalDistance += step.distance

                                totalTime += step.duration
                            }
                            val readableDistance: String =
                                DistanceFormatter.formatDistance(totalDistance.toString())
                            val readableTime: String =
                                DistanceFormatter.formatDuration(totalTime.toInt().toString())
                            getBinding().tvRouteInfo.visibility = View.VISIBLE
                            getBinding().tvRouteInfo.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_driver,
                                0,
                                0,
                                0
                            )
                            // Shown as "distance·time" next to the driving icon.
                            getBinding().tvRouteInfo.text = "$readableDistance·$readableTime"
                        } else {
                            getBinding().tvRouteInfo.visibility = View.GONE
                        }
                    } else {
                        getBinding().tvRouteInfo.visibility = View.GONE
                    }
                } else {
                    getBinding().tvRouteInfo.visibility = View.GONE
                }
            }

            override fun onRideRouteSearched(
                rideRouteResult: RideRouteResult,
                errorCode: Int,
            ) {
            }

            override fun onWalkRouteSearched(
                walkRouteResult: WalkRouteResult?,
                errorCode: Int,
            ) {
                // 驾车路线兜底查询
                val driveQuery = RouteSearch.DriveRouteQuery(
                    RouteSearch.FromAndTo(startPoint, endPoint),
                    2,
                    null,
                    null,
                    ""
                )
                // Walking is tried first; without a walking path the driving query built above is
                // sent on the same RouteSearch.
                if (walkRouteResult == null || walkRouteResult.paths == null || walkRouteResult.paths.size == 0) {
                    routeSearch.calculateDriveRouteAsyn(driveQuery)
                } else {
                    val walkSteps = walkRouteResult.paths[0].steps
                    // The walking limit comes from ljjl in the login info and is 0 when absent,
                    // which always leads to the driving route because a total distance is never
                    // negative; with ljjl "1000", a 1200 walk goes to driving and an 800 walk is
                    // shown.
                    val cityCode = UserCacheHelper.getLoginInfo()?.ljjl
                    val maxWalkingDistance = if (cityCode != null) {
                        CoordinateParser.parseInt(cityCode)
                    } else {
                        0
                    }
                    var totalDistance = 0F
                    var totalTime = 0F
                    // 2. 累加
                    walkSteps?.forEach {
                        totalDistance += it.distance
                        totalTime += it.duration
                    }
                    // Missing steps fall back to driving as well.
                    if (walkSteps == null || walkSteps.size == 0 || totalDistance >= maxWalkingDistance) {
                        routeSearch.calculateDriveRouteAsyn(driveQuery)
                    } else {
                        val readableDistance: String =
                            DistanceFormatter.formatDistance(totalDistance.toString())
                        val readableTime: String =
                            DistanceFormatter.formatDuration(totalTime.toInt().toString())
                        getBinding().tvRouteInfo.visibility = View.VISIBLE
                        getBinding().tvRouteInfo.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_walk,
                            0,
                            0,
                            0
                        )
                        // Same format as the driving result, but with the walking icon.
                        getBinding().tvRouteInfo.text = "$readableDistance·$readableTime"
                    }
                }
            }
        })
        // A failure while starting the walking search is logged and printed, and the route line
        // keeps its earlier state.
        try {
            //得到路劲规划query
            val query = RouteSearch.WalkRouteQuery(
                RouteSearch.FromAndTo(startPoint, endPoint)
            )
            //开始搜索
            routeSearch.calculateWalkRouteAsyn(query)
        } catch (e: Exception) {
            AppLogger.e("LocationManager", "drivingRouteByAMap, e: $e")
            e.printStackTrace()
        }
    }

    ///////////////////////////////////////////////// 百度路线规划 //////////////////////////////////////////////
    private fun planWalkingRoute(endLatLng: LatLng) {
        // 1. 起点：你的当前位置
        val startLatLng = LatLng(currentLocation?.getLatitude() ?: 0.0, currentLocation?.getLongitude() ?: 0.0)

        // 2. 终点：藏宝点

        // 3. 创建搜索实例
        val walkRouteSearch = RoutePlanSearch.newInstance()
        // The listener gets the search instance and both end points, so the result is handled
        // outside this method.
        walkRouteSearch.setOnGetRoutePlanResultListener(TreasureMapRoutePlanListener(walkRouteSearch, startLatLng, endLatLng, this))
        walkRouteSearch.walkingSearch(
            WalkingRoutePlanOption()
                .from(PlanNode.withLocation(startLatLng))
                .to(PlanNode.withLocation(endLatLng))
        )
    }

    // 5. 方式兜底：驾车路线
    private fun driveRouteByBaidu(
        startLatLng: LatLng, endLatLng: LatLng,
        mRoutePlanSearch: RoutePlanSearch?,
    ) {
        mRoutePlanSearch?.drivingSearch(
            DrivingRoutePlanOption()
                .from(PlanNode.withLocation(startLatLng))
                .to(PlanNode.withLocation(endLatLng))
        )
    }

    /** 监听类（TreasureMap*Listener）访问本页的入口 */
    companion object {
        /**
         * These helpers take the activity as an explicit argument, giving the separate listener
         * classes read and write access to private fields and methods.
         */
        fun getViewBinding(activity: TreasureMapActivity): TreasureMapBinding = activity.getBinding()
        fun getCityName(activity: TreasureMapActivity): String = activity.cityName
        fun setCityName(activity: TreasureMapActivity, name: String) { activity.cityName = name }
        fun getZoomLevel(activity: TreasureMapActivity): Float = activity.zoomLevel
        fun setZoomLevel(activity: TreasureMapActivity, zoom: Float) { activity.zoomLevel = zoom }
        fun selectCityByNameOf(activity: TreasureMapActivity, name: String) = activity.selectCityByName(name)
        fun moveCameraOf(activity: TreasureMapActivity, lat: Double, lng: Double, zoom: Float) = activity.moveCamera(lat, lng, zoom)
        fun queryPackListOf(activity: TreasureMapActivity) = activity.queryPackList()
        fun updateMapMarkersOf(activity: TreasureMapActivity) = activity.updateMapMarkers()
    }
}
