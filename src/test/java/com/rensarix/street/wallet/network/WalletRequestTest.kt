package com.rensarix.street.wallet.network

import com.google.gson.reflect.TypeToken
import com.rensarix.street.testing.Backend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletRequestTest {

    /** A reply that the server marks failed ends the request with null, so the screen can stop waiting. */
    @Test
    fun aFailedReplyEndsTheRequestWithNull() {
        Backend.start()
        var done = false
        var resp: WalletResp<Any>? = WalletResp()
        GlobalScope.launch(Dispatchers.Unconfined) {
            // Without a session the server refuses the coupon-activation query.
            resp = WalletRequest.request("/msvr-lz/0605230106000011", emptyMap(), object : TypeToken<WalletResp<Any>>() {}.type)
            done = true
        }
        Backend.waitFor { done }
        assertNull(resp)
    }
}
