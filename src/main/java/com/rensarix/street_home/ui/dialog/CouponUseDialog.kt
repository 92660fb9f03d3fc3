/*
 * Shows a coupon as a QR code in a full-width, centered dialog while polling the coupon's state.
 * onViewCreated starts two timers that ask the view model for the coupon state and for fresh QR
 * content. LiveData observers registered in onResume send new content to renderQrCode and new
 * states to handleStatus. Any non-empty state stops both timers, and state "D" replaces the QR
 * code with the success message. dismiss and onDestroyView cancel the timers, and dismiss also
 * releases the bitmap.
 */
package com.rensarix.street_home.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.QrCodeEncoder
import com.rensarix.street_common.bean.CouponInfo
import com.rensarix.street_home.R
import com.rensarix.street_home.viewmodel.CouponStateViewModel
import java.util.Timer
import java.util.TimerTask

class CouponUseDialog: DialogFragment() {

    private var couponInfo: CouponInfo? = null
    /**
     * Holds the bitmap currently on screen; it is recycled before each replacement and on dismiss
     * so old QR images do not stay in memory.
     */
    private var qrBitmap: Bitmap? = null
    private var statusTimer: Timer? = null
    private var qrRefreshTimer: Timer? = null
    /**
     * Runs when state "D" arrives, before the view switches to the success message.
     */
    private var onSuccess: (() -> Unit)? = null
    private lateinit var viewModel: CouponStateViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached to an activity.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Scoping to this fragment gives the view model the dialog's lifetime, not the activity's.
        viewModel = ViewModelProvider(this)[CouponStateViewModel::class.java]
        return inflater.inflate(R.layout.dialog_home_coupon_use, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Window attributes are set here because the dialog window exists by this point;
        // MATCH_PARENT stretches it across the screen.
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        dialog?.window?.attributes = params

        viewModel.couponState.observe(this){
            handleStatus(it)
        }
        viewModel.couponCode.observe(this){
            onQrContentChanged(it)
        }
    }

    private fun handleStatus(it: String?) {
        // 券状态是否确认
        if (!it.isNullOrEmpty()) {
            // Any non-empty state stops polling, whatever its value, but only "D" shows success;
            // other values leave the last QR code visible and no longer refreshed.
            statusTimer?.cancel()
            qrRefreshTimer?.cancel()
            if (it == "D"){
                activity!!.runOnUiThread {
                    onQrSuccess()
                }
            }
        }
    }

    private fun onQrSuccess() {
        onSuccess?.invoke()
        requireView().findViewById<ImageView>(R.id.qrCodeImage).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.qrCodeText).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.qrCodeSuccess).visibility = View.VISIBLE
    }

    private fun onQrContentChanged(it: String?) {
        if (!it.isNullOrEmpty()) {
            // The previous bitmap is released before a new one is encoded.
            qrBitmap?.recycle()
            qrBitmap = null
            activity!!.runOnUiThread {
                renderQrCode(it)
            }
        }
    }

    private fun renderQrCode(qrContent: String) {
        // The QR code is a 200 dp square, for example 600 × 600 px on a screen with density 3.0.
        val qrSize = ScreenUtils.dp2px(context, 200f)
        qrBitmap = QrCodeEncoder.encode(qrContent, qrSize,qrSize)
        requireView().findViewById<ImageView>(R.id.qrCodeImage).setImageBitmap(qrBitmap)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.closeImage).setOnClickListener { onCloseClick(it) }
        view.findViewById<TextView>(R.id.couponName).text = couponInfo?.qbt
        // Without a limit, the layout's default text stays in place; for example, yqzdje 50 shows
        // "满50元可用".
        if (couponInfo?.isLimit() == true){
            view.findViewById<TextView>(R.id.couponLimit).text = "满${couponInfo?.yqzdje}元可用"
        }

        // Each Timer runs its tasks on its own background thread, not on the main thread.
        statusTimer = Timer()
        qrRefreshTimer = Timer()
        statusTimer?.schedule(object :TimerTask() { //定时轮询请求优惠券状态定时器
            override fun run() {
                // A missing coupon or id is sent as an empty string.
                val qbch = couponInfo?.ffid.orEmpty()
                viewModel.queryCouponState(qbch)
            }
        }, 3000, 3000)
        qrRefreshTimer?.schedule(object :TimerTask() { //定时轮询请求二维码定时器
            override fun run() {
                val qbch = couponInfo?.ffid.orEmpty()
                viewModel.queryCouponCode(qbch)
            }
        }, 0, 12000)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        qrBitmap?.recycle()
        qrBitmap = null
        statusTimer?.cancel()
        qrRefreshTimer?.cancel()
    }

    /**
     * Cancelling here also covers teardown that does not pass through the dismiss override.
     */
    override fun onDestroyView() {
        statusTimer?.cancel()
        qrRefreshTimer?.cancel()
        super.onDestroyView()
    }
}
