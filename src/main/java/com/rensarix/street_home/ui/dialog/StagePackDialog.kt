/*
 * A full-screen DialogFragment for a store coupon pack. setStagePack only stores the bean, and
 * onResume reads it to fill the views. It must therefore be called before the dialog resumes, and
 * later calls show no change until the next resume. The binding is created in onCreateView, and
 * onResume and onPause then use it to start and stop the rotating background. The use button opens
 * the store detail for the pack's dpid.
 */
package com.rensarix.street_home.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import com.quaravel.libs.common.helper.unlockClick
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.DialogHomeStagePackBinding
import com.rensarix.street_home.bean.StagePackBean
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity

/**
 * 店铺券包弹框
 */
class StagePackDialog: DialogFragment() {
    private lateinit var bindingView: DialogHomeStagePackBinding
    /**
     * Lazy, so context is read only on first use in onResume, when the fragment is already
     * attached.
     */
    private val rotateAnim: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.rotate_anim).apply {
            interpolator=LinearInterpolator()
        }
    }
    private var stagePack: StagePackBean? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(activity!!, R.style.BottomDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with a new inflater from context rather than the supplied one, and not attached
        // to container.
        bindingView=DialogHomeStagePackBinding.inflate(LayoutInflater.from(context))
        return bindingView.root
    }

    override fun onResume() {
        super.onResume()
        // The attributes are changed and then assigned back so that the window applies the
        // match-parent, centered size.
        dialog?.window?.attributes?.apply {
            width=  WindowManager.LayoutParams.MATCH_PARENT
            height=  WindowManager.LayoutParams.MATCH_PARENT
            gravity= Gravity.CENTER
        }.also { attributes->
            dialog?.window?.attributes = attributes
        }
        bindingView.backgroundImage.startAnimation(rotateAnim)
        // Listeners are re-registered on every resume, each time replacing the previous one.
        bindingView.toUseText.unlockClick {
            // An empty string is passed when there is no pack or its dpid is null.
            HomeStoreDetailActivity.launchWithFrom(requireContext(), stagePack?.dpid ?: "", "", "", "")
            dismiss()
        }
        bindingView.closeImage.unlockClick {
            dismiss()
        }
        stagePack?.let { bean ->
            bindingView.nameText.text=bean.qbt
            // A discount puts the value large on the left with a small "折", so a qje of "8.5"
            // reads "8.5折". Otherwise a small "¥" sits left of a large amount.
            if (bean.isDiscount()){
                bindingView.amountLeftText.textSize=44f
                bindingView.amountRightText.textSize=21f
                bindingView.amountLeftText.text = bean.qje
                bindingView.amountRightText.text = "折"
                bindingView.limitText.text = "指定商品可用"
            }else{
                bindingView.amountLeftText.textSize=21f
                bindingView.amountRightText.textSize=44f
                bindingView.amountLeftText.text = "¥"
                bindingView.amountRightText.text = bean.qje
                // Packs show their coupon count qzs. Single coupons show the threshold instead,
                // e.g. a yqzdje of "100" gives "满100元可用".
                if (bean.isPack()){
                    bindingView.limitText.text = "含${bean.qzs}张店铺券"
                }else{
                    bindingView.limitText.text = "满${bean.yqzdje}元可用"
                }
            }
        }
    }
    override fun onPause() {
        super.onPause()
        // onResume starts the rotation again.
        bindingView.backgroundImage.clearAnimation()
    }

    fun setStagePack(stagePack: StagePackBean) {
        this.stagePack = stagePack
    }
}
