package com.rensarix.street_home.ui.activity

import android.content.Context
import com.rensarix.street_home.bean.StoreDishBean

/**
 * 菜品点击处理器
 *
 * 用户点击某道菜品后，以店铺 dpid 和点击位置跳转至店铺菜品页面。
 * 实现了签名 `(StoreDishBean, Int) -> Unit`。
 *
 * @property activity 宿主详情页面
 */
class DishClickHandler(private val activity: HomeLookStoreDetailActivity) : (StoreDishBean, Int) -> Unit {

    /** 执行菜品点击操作 */
    override fun invoke(item: StoreDishBean, position: Int) {
        openStoreDish(item, position)
    }

    /** 打开店铺菜品页 */
    private fun openStoreDish(item: StoreDishBean, position: Int) {
        // Passes the tapped position rather than the dish; a missing store bean or dpid becomes an
        // empty string.
        HomeStoreDishActivity.start(activity as Context, activity.store?.dpid ?: "", position)
    }
}
