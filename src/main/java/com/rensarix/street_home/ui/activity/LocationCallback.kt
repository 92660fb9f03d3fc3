package com.rensarix.street_home.ui.activity

import com.rensarix.baidu_map.model.CommonLocation

/**
 * 定位回调
 *
 * 将定位结果交给宿主页面，然后加载店铺数据。
 * 实现了签名 `(CommonLocation?) -> Unit`。
 *
 * @property activity 宿主详情页面
 */
class LocationCallback(private val activity: HomeLookStoreDetailActivity) : (CommonLocation?) -> Unit {

    /** 执行定位回调操作 */
    override fun invoke(location: CommonLocation?) {
        onLocation(location)
    }

    /** 处理定位结果：保存定位 + 加载店铺数据 */
    private fun onLocation(location: CommonLocation?) {
        // Stores the location first so the data load runs after it; a null location is still
        // passed on.
        activity.location = location
        activity.loadStoreDetail()
    }
}
