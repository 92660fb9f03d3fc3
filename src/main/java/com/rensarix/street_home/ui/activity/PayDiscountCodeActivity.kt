/*
 * Shows a rotating QR code for a paid discount card. start passes a MemberCardBean under
 * "card_bean"; initWidgets fills the discount and store texts from it and starts in the failed
 * state. initObservers calls refreshCode, which asks HomeMemberViewModel.loadCardCode with the
 * card's kcp, and the cardCodeLiveData observer draws the code or shows the failed state. Each
 * emission schedules message 0 on the handler 300000 ms later, and its callback calls refreshCode
 * again, so the code reloads every five minutes until the activity finishes or is destroyed.
 */
package com.rensarix.street_home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.utils.QrCodeUtils
import com.quaravel.libs.common.utils.StringUtils
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_common.bean.MemberCardBean
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.ScanCodeBaseBinding
import com.rensarix.street_home.viewmodel.HomeMemberViewModel

class PayDiscountCodeActivity : BaseDataBindingActivity<ScanCodeBaseBinding>() {

    companion object {
        fun start(context: Context, cardBean: MemberCardBean) {
            Intent(context, PayDiscountCodeActivity::class.java).apply {
                putExtra("card_bean", cardBean)
            }.run {
                context.startActivity(this)
            }
        }
    }

    private val cardBean: MemberCardBean? by lazy {
        // as? gives null when the extra is missing or of another type, and intent?. covers a null
        // intent.
        intent?.getSerializableExtra("card_bean") as? MemberCardBean
    }

    private lateinit var mViewModel: HomeMemberViewModel

    /**
     * Created in initData; its message 0 drives the timed refresh, and onDestroy clears it.
     */
    private var handler: Handler? = null

    /**
     * 获取当前布局ID
     */
    override val layoutId: Int get() {
        return R.layout.activity_pay_discount_code
    }

    /**
     *初始化视图
     */
    override fun initView() {
        super.initView()
        mViewModel =
            ViewModelProvider(this).get(HomeMemberViewModel::class.java)
        bindingView.lifecycleOwner = this
    }

    /**
     *初始化控件
     */
    override fun initWidgets() {
        super.initWidgets()
        kotlin.run {
            // finish() does not end this method, so the lines below still run with a null
            // cardBean, which is why they read it through ?.
            if (cardBean == null) {
                com.quaravel.libs.common.logging.LogUtil.error("PayDiscountCodeActivity", "error null cardBean!")
                finish()
            }
        }

        val statusView = bindingView.statusBar
        var statusViewlps = statusView.layoutParams
        // The height is set only when the parent is a LinearLayout; otherwise the params are
        // assigned back unchanged.
        if (statusViewlps is LinearLayout.LayoutParams) {
            statusViewlps.height = ImmersionBar.getStatusBarHeight(this)
        }
        statusView.layoutParams = statusViewlps
        bindingView.tvCardDiscount.text =
            "付费折扣卡(${StringUtils.multiplyDecimal(cardBean?.kzkl, "10")}折)"
        bindingView.tvDpmc.text = "仅限${cardBean?.dpmc ?: ""}使用"
        // Starting in the failed state keeps the code image hidden until the first code arrives.
        updateViewState(false)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        bindingView.ivBack.unlockClick {
            finish()
        }
        bindingView.tvRefresh.unlockClick {
            // Dropping the pending message 0 keeps a manual refresh from leaving a second timed
            // refresh queued; the observer schedules a new one after the result.
            handler?.removeMessages(0)
            refreshCode()
        }
        // Returning true marks the message handled; the isFinishing check stops loading once the
        // activity is closing.
        handler = Handler {
            if (!isFinishing) {
                refreshCode()
            }
            true
        }
    }

    /**
     * 初始化数据监听
     */
    override fun initListener() {
        mViewModel.cardCodeLiveData.observe(this, {
            if (!TextUtils.isEmpty(it)) {
                // The bitmap is square at the image view's measured width, in pixels.
                val size = bindingView.ivScanCode.measuredWidth
                val code = QrCodeUtils.createQrCode(it, size, size)
                if (code != null) {
                    bindingView.ivScanCode.setImageBitmap(code)
                    updateViewState(true)
                } else {
                    updateViewState(false)
                }
            } else {
                updateViewState(false)
            }
            // 300000 ms is five minutes, scheduled after both a drawn code and a failure, so a
            // failed load is also retried.
            handler?.sendEmptyMessageDelayed(0, 300000)
        })
    }

    /**
     *初始化观察者
     */
    override fun initObservers() {
        refreshCode()
    }

    /**
     * 是否沉浸式状态栏
     */
    override fun isTransparentBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes all pending messages and callbacks, so no refresh runs after
        // destroy.
        handler?.removeCallbacksAndMessages(null)
    }

    private fun refreshCode() {
        // Without a card, an empty string is sent as the card code key.
        mViewModel.loadCardCode(cardBean?.kcp ?: "")
    }

    private fun updateViewState(isCodeReady: Boolean) {
        // The two states swap visibility; INVISIBLE keeps each view's space so the layout does not
        // shift between them.
        if (isCodeReady) {
            bindingView.tvTopTips.text = "请向收银员出示二维码,进行核销打折"
            bindingView.ivCodeBg.visibility = View.VISIBLE
            bindingView.ivScanCode.visibility = View.VISIBLE
            bindingView.ivCodeError.visibility = View.INVISIBLE
            bindingView.tvRefresh.visibility = View.INVISIBLE
            bindingView.tvBottomTips.visibility = View.VISIBLE
        } else {
            bindingView.tvTopTips.text = "加载失败,请刷新后再次出示二维码"
            bindingView.ivCodeBg.visibility = View.INVISIBLE
            bindingView.ivScanCode.visibility = View.INVISIBLE
            bindingView.ivCodeError.visibility = View.VISIBLE
            bindingView.tvRefresh.visibility = View.VISIBLE
            bindingView.tvBottomTips.visibility = View.INVISIBLE
        }
    }

}
