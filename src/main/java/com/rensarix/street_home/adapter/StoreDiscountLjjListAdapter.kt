/*
 * Binds one group per store, showing the icon, name and a distance text, plus a nested list of
 * entries that each show xfjje. A group with more than two entries shows a toggle labelled with
 * its entry count. Tapping the toggle flips isOpen and rebinds the row, and a collapsed group
 * lists only its first two entries. A tap on a nested entry is forwarded to
 * DiscountItemClickListener with the group's position and the entry's position. The location
 * passed to setLocation is read on each bind to work out the distance.
 */
package com.rensarix.street_home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.helper.NumberParser
import com.rensarix.baidu_map.LocationHelper
import com.rensarix.baidu_map.model.CommonLocation
import com.rensarix.street_common.ui.StoreIconView
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.MerchantLjjGroupBean
import com.rensarix.street_home.bean.MerchantStoreInfo
import com.rensarix.street_home.pay.FormatUtils

class StoreDiscountLjjListAdapter :
    BaseQuickAdapter<MerchantLjjGroupBean, BaseViewHolder>(R.layout.item_home_ljj_disc_store) {
    private var listener: DiscountItemClickListener? = null
    /**
     * While this is null, the distance is measured from latitude 0.0, longitude 0.0.
     */
    private var location: com.rensarix.baidu_map.model.CommonLocation? = null
    override fun convert(holder: BaseViewHolder, item: MerchantLjjGroupBean) {
        bindGroup(holder, item)
    }

    fun setLocation(location: com.rensarix.baidu_map.model.CommonLocation?) {
        this.location = location
    }

    /**
     * notifyItemChanged makes the base adapter bind the row again, and that bind reads the flipped
     * isOpen to pick the arrow and the list length.
     */
    fun toggleExpand(position: Int, group: MerchantLjjGroupBean) {
        group.isOpen = !group.isOpen
        notifyItemChanged(position)
    }

    fun setListener(ls: DiscountItemClickListener) {
        this@StoreDiscountLjjListAdapter.listener = ls
    }

    protected fun bindGroup(holder: BaseViewHolder, item: MerchantLjjGroupBean) {
        holder.getView<StoreIconView>(R.id.disc_item_img).setUrl(item.dptx, item.dpmc)
        holder.setText(R.id.disc_tv_name, item.dpmc)
        // The distance view is hidden before its text is set, so the computed distance is never
        // shown.
        holder.setGone(R.id.distanceText, true)
        holder.setText(
            R.id.distanceText,
            FormatUtils.formatDistanceOrEmpty(
                LocationHelper.distanceBetween(
                    location?.latitude ?: 0.0,
                    location?.longitude ?: 0.0,
                    NumberParser.parseDouble(item.wd),
                    NumberParser.parseDouble(item.jd)
                ).toString()
            )
        )
        val showMsg = holder.getView<TextView>(R.id.disc_show_msg)
        // For example, 3 entries show the toggle, while 2 entries hide it because the collapsed
        // view already lists both.
        showMsg.visibility =
            if ((item.yhList?.size ?: 0) > 2) View.VISIBLE else View.GONE
        if (item.isOpen) {
            showMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_arrow_up, 0)
            holder.setText(R.id.disc_show_msg, "" + item.yhList?.size + "")
            // "2" passes the full list. The group position comes from getItemPosition(item) and is
            // captured for nested item clicks.
            bindSubList(holder, item, "2", getItemPosition(item))
        } else {
            showMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_arrow_down, 0)
            holder.setText(R.id.disc_show_msg, "" + item.yhList?.size + "")
            bindSubList(holder, item, "1", getItemPosition(item))
        }
        // The position is looked up when the tap happens, so it stays correct if groups before
        // this one are added or removed.
        showMsg.setOnClickListener { toggleExpand(getItemPosition(item), item) }
    }

    fun bindSubList(
        holder: BaseViewHolder,
        item: MerchantLjjGroupBean,
        type: String,
        position: Int
    ) {
        item.yhList?.let {
            holder.getView<RecyclerView>(R.id.disc_rc).isNestedScrollingEnabled = false
            holder.getView<RecyclerView>(R.id.disc_rc).layoutManager =
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            val adapter = DiscountLjjListAdapter()
            // The outer position is captured at bind time, and p is the entry's index in the
            // nested list. In the collapsed state the first two indexes match the same entries of
            // yhList.
            adapter.setOnItemClickListener { adapter, _, p -> listener?.onDiscountItemClick(position, p) }
            // child view clicks are registered but not handled here
            adapter.setOnItemChildClickListener { _, _, _ -> }
            holder.getView<RecyclerView>(R.id.disc_rc).adapter = adapter
            val newList: MutableList<MerchantStoreInfo> = mutableListOf()
            // collapsed state ("1") shows only the first two entries
            if (type == "1") {
                var index = 0
                for (bean in it) {
                    bean.isOpen = false
                    // index stops at 2, so only the first two entries are added. For example, with
                    // 5 entries, entries 0 and 1 are kept. Every entry still gets isOpen set to
                    // false.
                    if (index != 0x2) {
                        newList.add(bean)
                        index++
                    }
                }
                adapter.setList(newList)
            } else {
                // The expanded view shows yhList itself and leaves each entry's isOpen unchanged.
                adapter.setList(it)
            }
        }

    }

    interface DiscountItemClickListener {
        fun onDiscountItemClick(parent: Int, pPosition: Int)
    }

    /**
     * Registers couponUse as a child-click view, so taps on it go to the child listener rather
     * than the item listener.
     */
    inner class DiscountLjjListAdapter :
        BaseQuickAdapter<MerchantStoreInfo, BaseViewHolder>(R.layout.item_home_ljj_disc_q) {
        init {
            addChildClickViewIds(R.id.couponUse)
        }

        override fun convert(holder: BaseViewHolder, item: MerchantStoreInfo) {
            bindItem(holder, item)
        }

        protected fun bindItem(holder: BaseViewHolder, item: MerchantStoreInfo) {
            // Prefixing "" turns xfjje into the String that setText receives.
            holder.setText(R.id.tv_ljj_money, "" + item.xfjje)
        }
    }

}
