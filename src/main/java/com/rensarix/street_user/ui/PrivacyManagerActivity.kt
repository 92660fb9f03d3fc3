/*
 * Shows the privacy management screen and turns taps on its rows into navigation. The rows open
 * either a local activity or a page through RouterUtils.
 */
package com.rensarix.street_user.ui

import android.content.Intent
import android.view.View
import com.quaravel.libs.common.utils.RouterUtils
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_user.R

class PrivacyManagerActivity : BaseActivity<BasePresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_privacy_manager
    }

    override fun initData() {
        setTitleText("隐私管理")
    }

    /**
     * Dispatches on the tapped view's id, so a view whose id is not listed does nothing; takes a
     * View so it can serve as a click handler.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.authManager -> startActivity(Intent(this, AuthManagerActivity2::class.java))
            R.id.privacyText -> RouterUtils.openPrivacyPage()
            R.id.privacySummaryText -> RouterUtils.openPrivacyAbstract()
            R.id.messageText -> RouterUtils.openCollectionList()
            R.id.descText -> RouterUtils.openAppPermission()
            R.id.thirdSdk -> {
                RouterUtils.openThirdSdkList()
            }
            R.id.recommendService  -> {
                startActivity(Intent(this, RecommendManagerActivity::class.java))
            }
        }
    }
}
