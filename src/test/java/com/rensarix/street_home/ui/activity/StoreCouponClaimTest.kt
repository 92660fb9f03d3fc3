/*
 * Checks that a coupon can be claimed only once, using a second seed account. The test opens store
 * D101, waits for the view model's coupon, and taps the coupon block to claim it, then checks the
 * coupon's state, the stock kept by the backend and the request count. It then sends the same
 * claim request again straight through RemoteApi, bypassing the screen, and checks from the
 * backend's request log that the second reply is refused and the stock does not change.
 */
package com.rensarix.street_home.ui.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.quaravel.libs.common.bean.CommonResp
import com.rensarix.street.testing.Backend
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreCouponGetBean
import com.rensarix.street_home.ui.fragment.SignIn
import com.rensarix.street_home.viewmodel.HomeStoreViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** 立即领取 on the store page claims the store's coupon once: the stock drops by one, a second claim is refused. */
@RunWith(RobolectricTestRunner::class)
class StoreCouponClaimTest {

    @Test
    fun claimingTheStoresCouponTakesOneFromStockOnce() {
        val server = Backend.start()
        // A different seed account is used, so the claim starts from a coupon this account has not
        // yet taken.
        SignIn.asSeedUser("13800000002", "Street2024")
        val intent = Intent(ApplicationProvider.getApplicationContext(), HomeStoreDetailActivity::class.java)
            .putExtra("dpid", "D101")
        val screen = Robolectric.buildActivity(HomeStoreDetailActivity::class.java, intent).setup().get()
        val coupon = ViewModelProvider(screen).get(HomeStoreViewModel::class.java).goodCoupon
        Backend.waitFor { coupon.value != null }
        // Before the claim the coupon's button text reads 立即领取.
        assertEquals("立即领取", coupon.value!!.getText())

        screen.findViewById<android.view.View>(R.id.couponLayout).performClick()
        // After a successful claim the coupon's qzt field reads "2".
        Backend.waitFor { coupon.value?.qzt == "2" }
        // The stock field kc of coupon Q1001 in the backend must read "4" after one claim.
        assertEquals("4", server.field("coupons", "qydm", "Q1001", "kc"))
        assertEquals(1, server.requests("/msvr-lz/0604231128000013").size)

        // The repeat request is built from BaseReq's default fields plus the same dpid and qydm
        // the screen sent.
        val again = BaseReq().toMap().toMutableMap().apply { put("dpid", "D101"); put("qydm", "Q1001") }
        // The call runs in the activity's lifecycle scope and its result is ignored; only the
        // backend's view of it is checked.
        screen.lifecycleScope.launch { RemoteApi.request<CommonResp<StoreCouponGetBean>>("/msvr-lz/0604231128000013", again) }
        Backend.waitFor { server.requests("/msvr-lz/0604231128000013").size == 2 }
        // Each log line for the claim endpoint carries the reply's status after "-> "; the first
        // claim returned "0" and the repeat must return something else.
        val states = server.requestLog().filter { "0604231128000013" in it }.map { it.substringAfter("-> ") }
        assertEquals("0", states[0])
        assertNotEquals("0", states[1])
        // The refused second claim leaves the stock at "4".
        assertEquals("4", server.field("coupons", "qydm", "Q1001", "kc"))
    }
}
