/*
 * Click handler for a LinearLayout. It ignores the clicked layout and only calls
 * RouterUtils.openConfiguredPage.
 */
package com.rensarix.street_home.ui.activity

import android.widget.LinearLayout
import com.quaravel.libs.common.utils.RouterUtils

/**
 * 布局点击处理器
 *
 * 点击时调用 [RouterUtils.openConfiguredPage]。
 * 实现了签名 `(LinearLayout) -> Unit`。
 */
object LayoutClickHandler : (LinearLayout) -> Unit {

    /** 执行布局点击操作 */
    override fun invoke(layout: LinearLayout) {
        hideLayout(layout)
    }

    /** 打开配置页面 */
    private fun hideLayout(layout: LinearLayout) {
        // The layout parameter is unused, and nothing in the layout is changed here.
        RouterUtils.openConfiguredPage()
    }
}
