/*
 * Plain JUnit tests, without Robolectric, of DecimalTrimmer, MoneyParser and WalletResp.isSuccess,
 * covering the odd inputs: null, blank, padded and non-numeric strings, and a response with no
 * state.
 */
package com.rensarix.street.wallet

import com.rensarix.street.wallet.network.WalletResp
import com.rensarix.street.wallet.util.DecimalTrimmer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The wallet card shows amounts through these: "20.00" must read "20", never "2" or "20.".
 */
class MoneyParserTest {

    @Test
    fun trimsOnlyTheDecimalZeros() {
        // Zeros after the point go, then the point itself: 20.00 gives 20 and 18.50 gives 18.5,
        // while 100 has no point, so its zeros stay.
        assertEquals("20", DecimalTrimmer.trimTrailingZeros("20.00"))
        assertEquals("18.5", DecimalTrimmer.trimTrailingZeros("18.50"))
        assertEquals("100", DecimalTrimmer.trimTrailingZeros("100"))
        // The same trimming is reached through instance as through the object.
        assertEquals("0.05", DecimalTrimmer.instance.trimTrailingZeros("0.0500"))
        // null gives the empty string rather than throwing.
        assertEquals("", DecimalTrimmer.trimTrailingZeros(null))
    }

    @Test
    fun badOrMissingNumbersCountAsZero() {
        assertEquals(0, MoneyParser.parseInt(null))
        assertEquals(0, MoneyParser.parseInt("abc"))
        // Surrounding spaces do not stop the number from being read.
        assertEquals(3, MoneyParser.parseInt(" 3 "))
        assertEquals(12.5, MoneyParser.parseAmount("12.50"), 0.0)
        assertEquals(0.0, MoneyParser.parseDouble(""), 0.0)
    }

    @Test
    fun onlyStateZeroIsSuccess() {
        assertTrue(WalletResp<Any>().apply { state = "0" }.isSuccess)
        assertFalse(WalletResp<Any>().apply { state = "1" }.isSuccess)
        // A WalletResp whose state was never set is no success.
        assertFalse(WalletResp<Any>().isSuccess)
    }
}
