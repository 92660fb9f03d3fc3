/*
 * Holds process-wide wallet settings in a singleton: init stores the member id, phone number and
 * location provider and installs default SmartRefreshLayout header and footer creators, while
 * enable turns on the enabled flag. The refresh creators build a MaterialHeader and a
 * BallPulseFooter tinted with colorPrimary, and callers later read the stored values and ask the
 * provider for a location.
 */
package com.rensarix.street.wallet

import android.content.Context
import com.rensarix.street.wallet.bean.BaseBean
import com.rensarix.street.wallet.bean.LocationBean
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 表示有关钱包的应用配置。
 */
object WalletConfig {

    /**
     * Starts false and only enable() can change it; nothing shown here sets it back to false.
     */
    var enabled = false
        private set

    var memberId = ""
        private set

    var sbId = ""
    /**
     * Null until init runs, and init may also set it to null, so callers must check it before use.
     */
    var locationProvider: WalletConfig.LocationProvider? = null
        private set
    var user: BaseBean? = null
    var mobile = ""// 手机号
        private set

    /**
     * 初始化配置。
     */
    fun init(id: String, phone: String, provider: WalletConfig.LocationProvider?) {
        memberId = id
        mobile = phone
        locationProvider = provider
        registerRefreshCreators()
    }

    fun enable() {
        enabled = true
    }

    private fun registerRefreshCreators() {
        // Replaces the library-wide default creators; calling init again simply registers them
        // again.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, kernel ->
            createHeader(context, kernel)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, kernel ->
            createFooter(context, kernel)
        }
    }

    private fun createHeader(context: Context, kernel: RefreshLayout): RefreshHeader {
        val header = MaterialHeader(context)
        header.setColorSchemeResources(R.color.colorPrimary)
        return header
    }

    private fun createFooter(context: Context, kernel: RefreshLayout): RefreshFooter {
        val foot = BallPulseFooter(context)
        foot.setAnimatingColor(context.resources.getColor(R.color.colorPrimary))
        return foot
    }

    /**
     * 定义定位服务提供器。
     */
    interface LocationProvider {

        fun requestLocation(context: Context)

        fun showMessage(context: Context, text: String)

        fun getLocation(): LocationBean?
    }
}
