/*
 * Turns the recommend switch on remotely; a null or failed response only shows a toast, while
 * success also marks it opened and selects tab 1.
 */
package com.rensarix.street_home.ui.fragment

import com.quaravel.libs.common.utils.ToastUtils
import com.rensarix.street_home.api.HomeModel

// 开启逻辑处理
suspend fun runStart(fragment: ShoppingFragment) {
    val resp = HomeModel.setRecommendSwitch(true)
    if (resp?.isSuccess() == true) {
        fragment.recommendOpened = true
        fragment.selectTab(1)
        ToastUtils.showToast("开启成功")
    } else ToastUtils.showToast("开始失败")
}
