/*
 * Shows two summed amounts from a KtkBean and opens a mini program when the view is tapped. The
 * bean has to be handed in through setKtkBean before initViews runs, because the amounts are read
 * only once during view setup. The click handler reads the field at tap time, so a bean set later
 * still drives the tap but not the displayed amounts.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.quaravel.libs.common.helper.unlockClick
import com.quaravel.libs.common.route.WebUrls
import com.rensarix.login.utils.HYXThirdLoginUtil
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_home.R
import com.rensarix.street_home.binding.LjjMoneyBaseBinding
import com.rensarix.street_home.bean.KtkBean
import kotlinx.coroutines.launch

class StageKtkFragment : BaseFragment<BasePresenter>() {

    private lateinit var bindingView: LjjMoneyBaseBinding
    private var ktkBean : KtkBean? = null

    override fun getLayoutId(): Int =R.layout.fragment_stage_ktk

    override fun initViews(view: View, bundle: Bundle?) {

        bindingView = DataBindingUtil.bind(rootView)!!


        // The summary and detail views are made visible only when a bean is present; otherwise
        // they keep the visibility set in the layout.
        if (ktkBean != null) {
            val ljjzje = ktkBean!!.ljjzje
            val ljjjrje = ktkBean!!.ljjjrje

            bindingView.summaryView.visibility = View.VISIBLE
            bindingView.detailView.visibility = View.VISIBLE

            // TextUtils.isEmpty is true for both null and "", so a missing ljjzje shows as "0".
            bindingView.ljjzjeText.text = if (TextUtils.isEmpty(ljjzje)) "0" else ljjzje
            bindingView.ljjjrjeText.text = if (TextUtils.isEmpty(ljjjrje)) "0" else "" + ljjjrje + ""
        }


        // The whole root view is the tap target.
        bindingView.root.unlockClick {
            lifecycleScope.launch {
                if (ktkBean != null) {
                    val tjnrdm = ktkBean!!.tjnrdm
                    val tjtz = ktkBean!!.tjtz

                    // The mini program is launched only when the share URL built from tjnrdm and
                    // tjtz is non-empty.
                    if (!TextUtils.isEmpty(WebUrls.getShareUrl(tjnrdm,tjtz))) {
                        HYXThirdLoginUtil.startMini(
                            context, WebUrls.getShareUrl(tjnrdm,tjtz)
                        )
                    }
                }
            }
        }

    }

    /**
     * This must be called before the view is created for the amounts to appear.
     */
    fun setKtkBean(ktkBean: KtkBean?) {
        this.ktkBean = ktkBean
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
        // After the view is destroyed, the map no longer keeps any View references.
        clearViewCache()
    }
}
