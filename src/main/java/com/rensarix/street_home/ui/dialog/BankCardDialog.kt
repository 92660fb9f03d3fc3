/*
 * A non-cancelable dialog that shows one bank branch: a title with the bank name highlighted, the
 * branch name and address, and a QR code built from the active coupon URL with the user id, qydm
 * and ffid as query parameters. showTicket stores the ticket that the navigation click, registered
 * in init, later reads. Call showTicket before the user can tap navigation, or NavigationLauncher
 * receives nulls.
 */
package com.rensarix.street_home.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.RouterUtils
import com.quaravel.libs.common.utils.QrCodeUtils
import com.rensarix.lib_widget.utils.DensityUtils
import com.rensarix.street_common.misc.NavigationLauncher
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.DialogStageBankLayoutBinding
import com.rensarix.street_home.bean.RightTicketBean

/**
 * 前往银行网点办理银行卡的弹框
 */
class BankCardDialog(context: Context): Dialog(context, R.style.common_dialog_style) {
    private val binding=DialogStageBankLayoutBinding.inflate(LayoutInflater.from(context))
    /**
     * Set by showTicket and read only when the navigation text is clicked. It stays null until
     * showTicket runs.
     */
    private var ticket: RightTicketBean.Yhwd? = null

    init {
        setCanceledOnTouchOutside(false)
        // Together with the line above, this leaves only the close image and the navigation text
        // as ways to dismiss.
        setCancelable(false)
        setContentView(binding.root)
        binding.closeImage.unlockClick {
            dismiss()
        }
        binding.navText.unlockClick {
            dismiss()
            NavigationLauncher.navigate(
                context, ticket?.wdwd, ticket?.wdjd, ticket?.wddz
            )
        }
    }

    fun showTicket(
        ticket: RightTicketBean.Yhwd?,
        qydm: String,
        ffid: String,
    ) {
        this.ticket=ticket
        val content="请前往${ticket?.yhmc ?: ""}办理银行卡"
        val ssb=SpannableString(content)
        val color= Color.parseColor("#F8750C")
        // The span starts at 3 because the prefix "请前往" is three characters long, so it covers
        // exactly the bank name. For example, a four-character yhmc gives a span from 3 to 7.
        ssb.setSpan(ForegroundColorSpan(color), 3, (ticket?.yhmc?.length?:0) + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.titleText.text=ssb
        binding.nameText.text=ticket?.yhmc
        binding.addressText.text=ticket?.wddz

        // The 80 dp size is converted to pixels here, and the bank icon is drawn as the logo over
        // the code.
        val qrCode= QrCodeUtils.createQrCodeWithLogo(
            RouterUtils.getActiveCouponUrl() + "?yhid=${UserSession.uid}&qydm=${qydm}&ffid=$ffid",
            BitmapFactory.decodeResource(context.resources, R.drawable.icon_bank),
            DensityUtils.dp2px(context,80f)
        )
        binding.qrCodeImage.setImageBitmap(qrCode)

    }

}
