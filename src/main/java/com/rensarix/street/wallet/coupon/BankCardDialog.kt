/*
 * Shows a modal dialog that tells the user which bank branch to visit and shows a QR code linking
 * to a coupon activation page. Back presses and outside taps do not close it; only the close image
 * dismisses it. bindTicket must be called after construction to fill the texts and the QR image,
 * and it stores the ticket so it can be read later.
 */
package com.rensarix.street.wallet.coupon

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import com.rensarix.street.wallet.R
import com.rensarix.street.wallet.WalletConfig
import com.rensarix.street.wallet.binding.DialogWalletBankLayoutBinding
import com.rensarix.street.wallet.bean.RightTicketBean
import com.rensarix.street.wallet.network.EnvConfig
import com.rensarix.street.wallet.util.QrCodeBuilder

class BankCardDialog(context: Context) : Dialog(context, R.style.wallet_dialog_style) {

    private val binding = DialogWalletBankLayoutBinding.inflate(LayoutInflater.from(context))
    var ticket: RightTicketBean.Yhwd? = null
        private set

    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        binding.closeImg.setOnClickListener { dismiss() }
    }

    fun bindTicket(b: RightTicketBean.Yhwd?, qydm: String, ffid: String) {
        ticket = b
        val builder = SpannableString("请前往${b?.yhmc ?: ""}办理银行卡")
        // Colours the bank name, which starts at index 3, right after the three-character prefix.
        // For example, a four-character name spans indexes 3 to 7. With a null name the span is
        // empty.
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#F8750C")), 3, 3 + (b?.yhmc?.length ?: 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.titleText.text = builder
        binding.nameText.text = b?.yhmc
        binding.addressText.text = b?.wddz
        val qrCodeText = "${EnvConfig.getBaseUrl()}/bbsvr-app-web/assets/html/crm/active_coupon.html?yhid=${WalletConfig.memberId}&qydm=$qydm&ffid=$ffid"
        val logo = BitmapFactory.decodeResource(context.resources, R.drawable.wallet_icon_bank)
        // Converts 80dp to pixels for the current screen density, e.g. 240 px at a density of 3.
        val qrCodeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80F, context.resources.displayMetrics).toInt()
        val qrBitmap = QrCodeBuilder.createQrCode(qrCodeText, logo, qrCodeSize)
        binding.qrCodeImg.setImageBitmap(qrBitmap)
    }
}

typealias BankDialog = BankCardDialog
