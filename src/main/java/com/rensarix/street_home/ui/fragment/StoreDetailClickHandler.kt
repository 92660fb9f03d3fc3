/*
 * Opens the detail screen of the store fixed at construction whenever it runs; the clicked view is
 * ignored and a null dpid becomes an empty string.
 */
package com.rensarix.street_home.ui.fragment

import android.view.View
import com.rensarix.street_home.bean.ShoppingStoreBean
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity

/**
 * 商铺详情点击处理器
 * 处理商铺详情的点击事件
 */
class StoreDetailClickHandler(
    private val fragment: ShoppingFragment,
    private val bean: ShoppingStoreBean
) : (View) -> Unit {

    override fun invoke(view: View) {
        HomeStoreDetailActivity.launchWithFrom(fragment.requireContext(), bean.dpid ?: "")
    }
}
