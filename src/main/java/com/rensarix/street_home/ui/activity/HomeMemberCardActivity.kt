/*
 * Full-screen activity that hosts one MemberStoreCardFragment in frameLayout with its back button
 * shown. On setup it first asks the fragment manager for a fragment restored after recreation and
 * only creates one through the lazy FragmentFactory when none is found.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import com.rensarix.street_common.base.BaseActivity
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.fragment.MemberStoreCardFragment

class HomeMemberCardActivity : BaseActivity<BasePresenter>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HomeMemberCardActivity::class.java))
        }
    }

    private val fragment by lazy(FragmentFactory)

    override fun getLayoutId(): Int = R.layout.activity_home_member_card

    override fun initData() {
        val restored = supportFragmentManager.findFragmentById(R.id.frameLayout) as? MemberStoreCardFragment
        (restored ?: fragment).setShowBackButton(true)
        // Adding only when nothing was restored keeps a second fragment from being stacked on top
        // of the restored one.
        if (restored == null) supportFragmentManager.beginTransaction().add(R.id.frameLayout, fragment).commit()
    }

    override fun isFullScreenEnabled(): Boolean = true
}
