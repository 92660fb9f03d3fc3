/*
 * One Robolectric test that shows CouponUseDialog over a bare FragmentActivity, redeems the
 * coupon's code directly on the backend, and checks that the dialog notices without any user
 * action. The steps must run in this order: the QR image has to be drawn before redemption, and
 * only then is the success view polled for.
 */
package com.rensarix.street_home.ui.dialog

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.rensarix.street.testing.Backend
import com.rensarix.street.testing.Shot
import com.rensarix.street_common.bean.CouponInfo
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.fragment.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The coupon-use dialog shows the server's QR code for the coupon and turns to "used" once the merchant redeems that code. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CouponUseDialogTest {

    @Test
    fun qrCodeFromServerThenUsedOnceRedeemed() {
        val server = Backend.start()
        SignIn.asSeedUser()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CouponUseDialog()
        // Nothing in the app hands the dialog its coupon yet; the test sets the field it reads.
        CouponUseDialog::class.java.getDeclaredField("couponInfo").apply { isAccessible = true }
            .set(dialog, CouponInfo().apply { ffid = "FF9001"; qbt = "满减券" })
        dialog.show(activity.supportFragmentManager, "use")
        // This is a lambda rather than a value, so each call reads the dialog's current view.
        val view = { dialog.requireView() }
        Backend.waitFor { dialog.view != null && view().findViewById<ImageView>(R.id.qrCodeImage).drawable != null }
        Shot.of(dialog.dialog!!.window!!.decorView, "CouponUseDialog")
        // The code is read from the backend's _code column for the FF9001 user coupon, not from
        // the dialog, so the test never has to read the QR image.
        val code = server.field("userCoupons", "ffid", "FF9001", "_code")!!
        assertTrue(server.redeemCouponCode(code))
        // Nothing is tapped here, so the switch to qrCodeSuccess has to come from the dialog
        // itself; the wait gives it time.
        Backend.waitFor { view().findViewById<View>(R.id.qrCodeSuccess).visibility == View.VISIBLE }
        assertEquals(View.GONE, view().findViewById<View>(R.id.qrCodeImage).visibility)
        // qzt becoming "1" shows the redemption was stored for that coupon.
        assertEquals("1", server.field("userCoupons", "ffid", "FF9001", "qzt"))
    }
}
