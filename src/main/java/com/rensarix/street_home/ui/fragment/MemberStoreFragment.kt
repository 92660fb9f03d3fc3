/*
 * Hosts a member card child page. It fetches the card summary through an activity-scoped ViewModel
 * and shows MemberStoreCardFragment in frameLayout when the summary stream emits. The fetch runs
 * in initExtra and again whenever an EventBus message with code 505 arrives while the view exists.
 */
package com.rensarix.street_home.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.quaravel.libs.common.events.EventBusUtils
import com.quaravel.libs.common.events.EventMessage
import com.rensarix.street_common.base.BaseFragment
import com.rensarix.street_common.base.BasePresenter
import com.rensarix.street_common.bean.MemberCardSummaryInfo
import com.rensarix.street_home.R
import com.rensarix.street_home.viewmodel.MemberStoreViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员店铺页，承载会员卡子页面
 */
class MemberStoreFragment : BaseFragment<BasePresenter>() {
    /**
     * Taken from the activity's ViewModel store, so other fragments of the same activity using
     * this class get the same instance and summary.
     */
    private lateinit var viewModel: MemberStoreViewModel

    override fun getLayoutId(): Int = R.layout.fragment_member_store

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so messages are received only while the
        // view exists.
        EventBusUtils.register2(this)
    }

    override fun onDestroyView() {
        EventBusUtils.unregister2(this)
        super.onDestroyView()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(
            activity as ViewModelStoreOwner)
            .get(MemberStoreViewModel::class.java)
    }

    override fun initExtra() {
        viewModel.fetchMemberCardSummary()
    }

    override fun initListeners() {
        viewModel.memberCardSummary.observe(this) {
            showStoreCard(it)
        }
    }

    private var childFragment: Fragment? = null
    /**
     * The summary is not read. A new card fragment replaces the child only when none exists or the
     * current one is MemberStoreMoreFragment, so repeated emissions keep the existing card.
     */
    private fun showStoreCard(memberCardSummary: MemberCardSummaryInfo?) {
        if (childFragment == null || childFragment is MemberStoreMoreFragment) {
            childFragment = MemberStoreCardFragment()
            this.childFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, childFragment!!).commit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(message: EventMessage<Any>) {
        // Any code other than 505 is ignored.
        when (message.code) {
            505 -> {
                initExtra()
            }
            else -> {
            }
        }
    }

    override fun useLazyImmersion(): Boolean {
        return true
    }
}
