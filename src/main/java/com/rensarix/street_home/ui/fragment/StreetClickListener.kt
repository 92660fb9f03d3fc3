/*
 * Opens the street detail screen for a tapped street, passing the fragment's location, the
 * StreetBean and true; the position is ignored.
 */
package com.rensarix.street_home.ui.fragment

import com.rensarix.street_home.bean.StreetBean
import com.rensarix.street_home.ui.activity.HomeStreetDetailActivity

/**
 * 街道点击监听器
 * 处理街道项的点击事件
 */
class StreetClickListener(private val fragment: ShoppingFragment) : (StreetBean, Int) -> Unit {

    override fun invoke(item: StreetBean, position: Int) {
        // 跳转到街道详情
        HomeStreetDetailActivity.start(fragment.requireContext(), fragment.location, item, true)
    }
}
