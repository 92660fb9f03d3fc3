/*
 * Binds store rows with icon, name, business text, address and distance, then one of three
 * promotion areas. If getCardInfoList has data, the row gets a horizontal nested list of member
 * cards. Otherwise a discount badge appears when getZgzk parses above zero. Failing that, a member
 * icon appears when getZdfq is "1" and getYhhybs is not "". A tap on the whole row logs an
 * analytics event and opens the store detail screen. A tap on the member icon goes to the listener
 * set through setMemberStoreListener. Every click binding casts the adapter's context to
 * LifecycleOwner, so the adapter only works when that context is one.
 */
package com.rensarix.street_home.adapter

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.helper.NumberParser
import com.quaravel.libs.common.route.WebUrls
import com.rensarix.lib_widget.view.RoundAngleImageView
import com.rensarix.street_common.analysis.AnalysisLogger
import com.rensarix.street_common.bean.HomeLocalLanzhiStoreInfo
import com.rensarix.street_common.bean.MemberCardInfo
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_common.ui.CustomWebViewActivity
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.pay.FormatUtils
import com.rensarix.street_home.ui.activity.HomeStoreDetailActivity
import com.rensarix.street_home.ui.activity.MemberCardDetailsActivity

class MemberStoreAdapter protected constructor() :
    BaseQuickAdapter<HomeLocalLanzhiStoreInfo, BaseViewHolder>(0) {
    /**
     * Stays null until setMemberStoreListener is called. While it is null, tapping the member icon
     * does nothing.
     */
    private var listener:MemberStoreListener?=null
    override fun convert(holder: BaseViewHolder, item: HomeLocalLanzhiStoreInfo) {
        bindStore(holder, item)
    }

    protected fun bindStore(holder: BaseViewHolder, item: HomeLocalLanzhiStoreInfo) {
        holder.getView<StoreIconView>(R.id.iv_store_pic).setUrl(item.getDptx(),item.getDpmc())
        holder.setText(R.id.tv_store_name, item.getDpmc())
        holder.setText(R.id.classText, item.getJynr())
        // Each optional text view is hidden when its value is null or empty, so no blank line is
        // left behind.
        holder.setGone(R.id.classText, item.getJynr().isNullOrEmpty())
        holder.setText(R.id.addressText, item.getWzms())
        holder.setGone(R.id.addressText, item.getWzms().isNullOrEmpty())
        holder.setText(R.id.tv_store_distance, FormatUtils.formatDistance(item.getJl()))
        holder.setGone(R.id.tv_store_distance, item.getJl().isNullOrEmpty())
        val tvMemberCard = holder.getView<TextView>(R.id.tv_member_card)
        val rvMemberCard = holder.getView<RecyclerView>(R.id.rv_member_card)
        val rivMember = holder.getView<RoundAngleImageView>(R.id.riv_member)
        val cardDiscount = holder.getView<CardView>(R.id.card_discount)
        val tvDiscount = holder.getView<TextView>(R.id.tv_discount)
        val cardInfoList = item.getCardInfoList()
        // The safe call makes a null card list count as empty, so such rows take the badge or icon
        // branch.
        if (!cardInfoList?.dataList.isNullOrEmpty()) {
            rivMember.visibility = View.GONE
            cardDiscount.visibility = View.GONE
            tvMemberCard.visibility = View.VISIBLE
            rvMemberCard.visibility = View.VISIBLE
            tvMemberCard.text = "" + item.getCardInfoList()?.zsl + ""
            // A fresh nested adapter and layout manager are made on every bind, so a recycled row
            // never shows another store's cards.
            val memberCardAdapter = StoreDetailsMemberCardAdapter()
            rvMemberCard.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvMemberCard.adapter = memberCardAdapter
            memberCardAdapter.setList(item.getCardInfoList()?.dataList)
            // i is the card's position within the nested list, not within this adapter.
            memberCardAdapter.setOnItemClickListener { _, _, i ->
                val cardInfo: MemberCardInfo = memberCardAdapter.getItem(i)
                // cards without their own store id fall back to this store's id
                if (cardInfo.dpid.isNullOrEmpty()) {
                    // This writes into the MemberCardInfo object held in the store's list, so the
                    // fallback id stays on that card after this click.
                    cardInfo.dpid = item.getDpid()
                }
                MemberCardDetailsActivity.start(context, cardInfo, item.getDpmc().toString())
            }
        } else {
            tvMemberCard.visibility = View.GONE
            rvMemberCard.visibility = View.GONE
            // The badge branch is taken only for a parsed value above zero. For example, "8.5"
            // shows the badge, while "0" falls through to the member-icon check.
            if (NumberParser.parseFloat(item.getZgzk())> 0) {
                cardDiscount.visibility = View.VISIBLE
                rivMember.visibility = View.GONE
                tvDiscount.text = "" + item.getZgzk() + ""
                // The cast throws ClassCastException if the adapter's context is not a
                // LifecycleOwner.
                ClickBinder.bindClick(cardDiscount, context as LifecycleOwner) {
                    CustomWebViewActivity.start(
                        context,
                        "${WebUrls.instance.getMemberIndexUrl()}?dpid=${item.getDpid()}" + "${item.getDpmc()}${item.getZgzk()}"
                    )
                }
            } else {
                cardDiscount.visibility = View.GONE
                // Only the empty string fails the getYhhybs check. A null value passes it.
                if (item.getZdfq() == "1" && item.getYhhybs() != "") {
                    rivMember.visibility = View.VISIBLE
                    ClickBinder.bindClick(rivMember, context as LifecycleOwner) {
                        // The !! operators throw if getDpid or getDpmc is null when the icon is
                        // tapped.
                        listener?.onStoreSelected(item.getDpid()!!, item.getDpmc()!!)
                    }
                } else {
                    rivMember.visibility = View.GONE
                }
            }
        }
        ClickBinder.bindClick(holder.itemView, context as LifecycleOwner) {
            AnalysisLogger.logEvent(
                "002",
                "0003",
                 "f=H;uid=${UserSession.instance.uid}" + "${item.getDpmc() ?: ""}"
                 )
            // Null ids are passed on as empty strings, and the last argument is always empty.
            HomeStoreDetailActivity.launchWithFrom(
                context,
                item.getDpid()?:"", item.getSfbs() ?: "", item.getHykbs() ?: "","")
        }
    }

    fun setMemberStoreListener(listener: MemberStoreListener?) {
        this.listener = listener
    }
    interface MemberStoreListener{
        fun onStoreSelected( dpid: String,  dpmc: String)
    }
}
