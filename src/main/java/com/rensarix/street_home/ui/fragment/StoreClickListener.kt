/*
 * Opens the store detail screen for a tapped store, with its dpid or an empty string when dpid is
 * null; the position is ignored.
 */
package com.rensarix.street_home.ui.fragment

import com.rensarix.street_home.bean.ShoppingStoreBean
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity

/**
 * 商铺点击监听器
 * 处理商铺项的点击事件
 */
class StoreClickListener(private val fragment: ShoppingFragment) : (ShoppingStoreBean, Int) -> Unit {

    override fun invoke(item: ShoppingStoreBean, position: Int) {
        // 跳转到商铺详情
        HomeStoreDetailActivity.launchWithFrom(fragment.requireContext(), item.dpid ?: "")
    }
}
