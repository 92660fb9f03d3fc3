/*
 * Inflates each home tab layout and binds it through DataBindingUtil, with the binding asked for
 * as a base type. It checks that the mapper returns the generated subclass and that the key view
 * fields are set. The wallet card binding comes from its own module and is inflated through that
 * class's static inflate.
 */
package com.rensarix.street_home.binding

import android.app.Activity
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.rensarix.street.wallet.binding.ViewWalletLayoutBinding
import com.rensarix.street_home.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The tab fragments get their views through DataBindingUtil: the app mapper must hand each home
 * layout to its binding class, the wallet card included (its own module mapper).
 */
@RunWith(RobolectricTestRunner::class)
class HomeLayoutsBindTest {

    @Test
    fun homeTabLayoutsBindToTheirBindingClasses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        // Asked for as BaseWalletBinding, the mapper must return StreetMainBinding; a wrong
        // mapping would give null or another class.
        val stage = DataBindingUtil.bind<BaseWalletBinding>(inflater.inflate(R.layout.fragment_home_stage, null))
        assertTrue(stage is StreetMainBinding)
        assertNotNull(stage!!.stagePager)
        assertNotNull(stage.walletView)
        // The same check for the shopping tab: StreetBinding is asked for, and StreetHomeBinding
        // must come back.
        val shopping = DataBindingUtil.bind<StreetBinding>(inflater.inflate(R.layout.fragment_home_shopping, null))
        assertTrue(shopping is StreetHomeBinding)
        assertNotNull(shopping!!.recommendRecyclerView)
        val storeCard = DataBindingUtil.bind<StoreCardBaseBinding>(inflater.inflate(R.layout.fragment_stage_store, null))
        assertNotNull(storeCard!!.storeImage1)
        // The wallet card is inflated through its own class, which uses that module's mapper.
        val wallet = ViewWalletLayoutBinding.inflate(inflater, null, false)
        assertNotNull(wallet.tvCouponCount)
    }
}
