/*
 * Shows a store's member cards in a bottom dialog, each opening a discount history, a card detail
 * page, a pay code page or a pay-details request. The caller passes the cards, the count text, the
 * store id and the store name through setData or bind; these fields are read in onResume and in
 * the adapter's click listener. onResume also sets the window size and gravity and fills the
 * adapter each time the dialog resumes. A pay-details result goes to PayDetailsCallback, which
 * opens nothing once the dialog has lost its context.
 */
package com.rensarix.street_home.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.quaravel.libs.common.rx.LifecycleTransformer
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.ViewUtils
import com.rensarix.lib_net.error.ErrorConsumer
import com.rensarix.street_common.bean.MemberCardInfo
import com.rensarix.street_home.R
import com.rensarix.street_home.adapter.StoreMemberCardAdapter
import com.rensarix.street_home.api.HomeModel
import com.rensarix.street_home.ui.activity.MemberCardDetailsActivity
import com.rensarix.street_home.ui.activity.PayDiscountCodeActivity
import com.rensarix.street_home.ui.activity.PayDiscountHistoryActivity

class MemberCardDialog : DialogFragment() {

    val viewCache = mutableMapOf<Int, View>()
    private lateinit var vipCountView: TextView
    /**
     * Stays null until setData runs; onResume treats null as zero cards.
     */
    private var memberCards: MutableList<MemberCardInfo>? = null
    private val cardAdapter by lazy { StoreMemberCardAdapter() }
    /**
     * Store id used as the fallback for cards without their own dpid, and as the pay-details
     * request key.
     */
    private var dpid = ""
    private var dpmc = ""
    private var zsl = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // StoreMemberCardAdapter binds clicks to its context as a LifecycleOwner: the activity's, not the dialog's wrapper
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_home_store_vip_card, container, false)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = cardAdapter
        view.findViewById<ImageView>(R.id.closeImg).setOnClickListener(::onCloseClick)
        vipCountView = view.findViewById(R.id.vipCountText)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = cardAdapter
        cardAdapter.setOnCardActionListener(object : StoreMemberCardAdapter.OnCardActionListener {
            override fun onDiscountClick(item: MemberCardInfo) {
                // Writes the store id into the card object itself, so the item keeps it for later
                // clicks.
                if (item.dpid.isNullOrEmpty()) item.dpid = dpid
                if (item.isPayDiscount()) {
                    PayDiscountHistoryActivity.start(requireContext(), item.kcpdm, item.dpid)
                } else {
                    MemberCardDetailsActivity.start(requireContext(), item, dpmc.orEmpty())
                }
            }

            override fun onUseClick(item: MemberCardInfo) {
                if (item.isPayDiscount()) {
                    val cardBean = item.toMemberCardBean()
                    cardBean.dpmc = dpmc
                    PayDiscountCodeActivity.start(requireContext(), cardBean)
                } else {
                    // The request uses the dialog's dpid, not item.dpid, and the cast needs the
                    // fragment's context to be a LifecycleOwner or it throws.
                    HomeModel.getMemberCardPayDetails(dpid)
                        .compose(
                            LifecycleTransformer.bind(
                                requireContext(),
                                true
                            )
                        )
                        .`as`(ViewUtils.autoDisposeScope(context as LifecycleOwner))
                        .subscribe(PayDetailsCallback(this@MemberCardDialog, item), ErrorConsumer())
                }

            }
        })

        return view
    }

    /**
     * Window attributes and data are applied here, not in onCreateView, so data set before show is
     * used. Height example: 4 cards give 512dp, while 3, 0 or a null list give 450dp.
     */
    override fun onResume() {
        super.onResume()
        val dialogWindow = dialog?.window
        val lp = dialogWindow?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height =
            ScreenUtils.dp2px(context, if ((memberCards?.size ?: 0) > 3) 512F else 450F)
        lp?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = lp
        // zsl is inserted as given, so "2" shows as 已办理2张.
        vipCountView.text = "已办理$zsl" + "张"
        // toMutableList hands the adapter a new list of the same items, typed as Any; a null list
        // stays null.
        cardAdapter.setNewInstance(memberCards?.toMutableList<Any>())
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    /**
     * Only stores the values; list and count reach the screen at the next onResume.
     */
    fun setData(memberCards: MutableList<MemberCardInfo>?, zsl: String, dpid: String, dpmc: String) {
        this.memberCards = memberCards
        this.zsl = zsl
        this.dpid = dpid
        this.dpmc = dpmc
    }

    /**
     * Same as setData with the same argument order.
     */
    fun bind(memberCards: MutableList<MemberCardInfo>?, zsl: String, dpid: String, dpmc: String) = setData(memberCards, zsl, dpid, dpmc)

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Empties viewCache whenever the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
