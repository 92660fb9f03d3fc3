package com.rensarix.street_home.ui.activity

/**
 * 刷新动作
 *
 * 触发店铺详情页面数据的重新加载。
 * 实现了签名 `() -> Unit`。
 *
 * @property activity 宿主详情页面
 */
class RefreshAction(private val activity: HomeLookStoreDetailActivity) : () -> Unit {

    /** 执行刷新操作 */
    override fun invoke() {
        refresh()
    }

    /** 刷新详情数据 */
    private fun refresh() {
        // Delegates entirely to the host page; nothing is reloaded here.
        activity.loadStoreDetail()
    }
}
