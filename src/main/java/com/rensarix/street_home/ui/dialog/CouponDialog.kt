/*
 * A non-cancelable coupon dialog whose fields are filled through data binding. The icon and title
 * images dismiss it. Tapping the content opens a mini-program page through
 * HYXThirdLoginUtil.startMini and leaves the dialog open. bind simply forwards to bindCoupon.
 */
package com.rensarix.street_home.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.rensarix.login.utils.HYXThirdLoginUtil
import com.quaravel.libs.common.helper.unlockClick
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.DialogStoreGoodCouponBinding
import com.rensarix.street_home.bean.StoreGoodCoupon

/**
 * 优惠券卡券弹框
 */
class CouponDialog(context: Context) : Dialog(context, R.style.common_dialog_style) {
    private val binding = DialogStoreGoodCouponBinding.inflate(LayoutInflater.from(context))

    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        binding.iconImage.unlockClick {
            dismiss()
        }
        binding.titleText.unlockClick {
            dismiss()
        }
        binding.contentLayout.unlockClick {
            HYXThirdLoginUtil.startMini(context, "pages/home/index?source=7")
        }
        // The safe cast gives null when the context is not a LifecycleOwner, so the binding then
        // has no owner.
        binding.lifecycleOwner = context as? LifecycleOwner
    }

    fun bindCoupon(
        coupon: StoreGoodCoupon?,
    ) {
        binding.setCoupon(coupon)
        // The arrow image changes only for a non-null coupon. Passing null leaves the previous
        // image in place.
        coupon?.let { bean ->
            binding.arrowImage.setImageResource(bean.getTopImage())
        }

    }

    fun bind(coupon: StoreGoodCoupon?) = bindCoupon(coupon)
}
