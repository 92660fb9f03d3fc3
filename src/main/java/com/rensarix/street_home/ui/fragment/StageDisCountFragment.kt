/*
 * Drives a staged discount screen. Setting up the view starts looping animations, loads a stage
 * background image and launches a coroutine request for ticket data. The fetched RightTicketBean
 * is kept in rightTicket and shared by the view update, the mini program entry tap and the bank
 * card dialog. Each of these reads only the first entry of dataList and does nothing while that
 * list is null or empty, so taps made before the request returns have no effect.
 */
package com.rensarix.street_home.ui.fragment

import com.quaravel.libs.common.bean.CommonResp
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.route.WebUrls
import com.quaravel.libs.common.utils.ScreenUtils
import com.rensarix.login.utils.HYXThirdLoginUtil
import com.rensarix.octopus_zhidao.ZhiDaoManager
import com.rensarix.street_common.api.commons.RemoteApi
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.base.BaseReq
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.FragmentStageDiscountBinding
import com.rensarix.street_home.bean.RightTicketBean
import com.rensarix.street_home.ui.dialog.BankCardDialog
import com.rensarix.zhidao_core.PushManager2
import kotlinx.coroutines.launch

class StageDisCountFragment : BaseFragment<BasePresenter>() {
    override fun getLayoutId(): Int  = R.layout.fragment_stage_discount

    private lateinit var bindingView: FragmentStageDiscountBinding
    var rightTicket:RightTicketBean? = null

    override fun initViews(view: View, bundle: Bundle?) {
        // bind only works if the layout from getLayoutId is a data-binding layout; the !! throws
        // if it is not.
        bindingView = DataBindingUtil.bind(rootView)!!
        // One Animation instance drives both views, so the ticket image and the pulse view run on
        // the same timing.
        var operatingAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.my_anim)
        bindingView.ticketImage.startAnimation(operatingAnim)
        bindingView.pulseView.startAnimation(operatingAnim)


        // The float view moves from its own position to 25dp left and 20dp up, converted to pixels
        // for the screen density; with RESTART it jumps back to the start every second and
        // repeats.
        val animationUtils = TranslateAnimation(
            0f, -ScreenUtils.dp2px(context, 25f).toFloat(), 0f, -ScreenUtils.dp2px(context, 20f).toFloat()
        )
        animationUtils.duration = 1000 //设置动画持续时间
        animationUtils.repeatCount = Animation.INFINITE //设置重复次数
        animationUtils.repeatMode = Animation.RESTART
        animationUtils.interpolator = DecelerateInterpolator()
        bindingView.floatView.startAnimation(animationUtils)


        loadBackground()
        fetchData()
    }


    fun loadBackground(){
        PushManager2.reset()
        val stageBean = ZhiDaoManager.getMainStage("")
        // If getMainStage returns null or its tpUrl is null, the url is empty and ImageLoader gets
        // bg_home_stage_debit as its fallback drawable.
        val url = stageBean?.tpUrl ?:""
        ImageLoader.display(url,bindingView.stageBg,R.drawable.bg_home_stage_debit)
    }


    override fun initListeners() {
        bindingView.ticketImage.unlockClick{
            showYhwdDialog()
        }
        bindingView.miniLayout.unlockClick {
            // Both parts of the share URL come from the first dataList entry.
            if (rightTicket?.dataList?.isNotEmpty() == true){
                val tjnrdm =rightTicket!!.dataList!![0].tjnrdm
                val tjtz =rightTicket!!.dataList!![0].tjtz
                HYXThirdLoginUtil.startMini(
                    context, WebUrls.getShareUrl(tjnrdm,tjtz)
                )
            }
        }
    }


    private fun fetchData(){
        // lifecycleScope resumes on the main dispatcher, so updateTicketView can change views
        // directly once the request returns.
        lifecycleScope.launch {
            val map = BaseReq().toMap().toMutableMap()
            map[""] = UserSession.bdsjh
            val result = RemoteApi.request<CommonResp<RightTicketBean>>("",map)
            // A null response or a null result leaves rightTicket as it was, so the entry keeps
            // its layout state and the taps stay inert.
            if (result?.result != null) {
                rightTicket = result.result
                updateTicketView()
            }
        }
    }

    private fun updateTicketView(){
        if (rightTicket?.dataList?.isNotEmpty() == true){
            val ffid = rightTicket!!.dataList!![0].ffid
            // The length check makes sure that index 9 exists. An 11-character ffid passes, while
            // a 10-character one skips the update and leaves miniLayout as laid out.
            if (!ffid.isNullOrEmpty() && ffid.length > 10){
                //根据ffid第10位决定是否显示入口
                if (ffid[9].toString() == ""){
                    bindingView.flagView.visibility
                    bindingView.miniLayout.visibility = View.GONE
                }else {
                    bindingView.flagView.visibility
                    bindingView.miniLayout.visibility = View.VISIBLE
                    // qme is written only when the entry is shown.
                    bindingView.qmeText.text = rightTicket!!.dataList!![0].qme
                }
            }
        }
    }


    /**
     * Lazy creation builds the dialog once, on the first tap, and calls requireContext, so the
     * fragment must be attached by then. The same dialog is reused, and showTicket gets fresh
     * values before each show.
     */
    private val dialog:BankCardDialog by lazy {  BankCardDialog(requireContext())}

    fun showYhwdDialog(){
        if (rightTicket?.dataList?.isNotEmpty() == true){
            val yhwd = rightTicket?.yhwd
            // Null qydm or ffid values are passed as empty strings, while yhwd may still be null.
            val qydm = rightTicket!!.dataList!![0].qydm ?: ""
            val ffid = rightTicket!!.dataList!![0].ffid ?: ""

            dialog.showTicket(yhwd,qydm,ffid)
            dialog.show()

        }
    }





    // 存储View的缓存
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun useImmersionBar() = false

    /**
     * 释放View的缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the map here means it holds no View references after the view is destroyed.
        clearViewCache()
    }


}
