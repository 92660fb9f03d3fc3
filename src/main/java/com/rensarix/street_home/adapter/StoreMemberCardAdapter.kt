/*
 * Binds each MemberCardInfo in the list to a member-card row, choosing one of two looks per item:
 * a pay-discount card, styled by whether the card is still valid, or a stored-value card that
 * shows its balance. The host registers an OnCardActionListener through setOnCardActionListener.
 * Taps on the use button, and on the discount or balance text, are forwarded to that listener
 * together with the bound item. Every branch re-sets the visibility, colours and click handlers it
 * depends on, because rows are recycled between the two card types.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.click.ClickBinder
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.lib_widget.holder.CustomViewHolder
import com.rensarix.street_common.bean.MemberCardInfo
import com.rensarix.street_home.R

class StoreMemberCardAdapter : BaseQuickAdapter<Any, CustomViewHolder>(R.layout.item_store_member_card) {

  /**
   * Callbacks a host implements; both receive the card of the row that was tapped.
   */
  interface OnCardActionListener {
    fun onUseClick(item: MemberCardInfo)
    fun onDiscountClick(item: MemberCardInfo)
  }

  private var mListener: OnCardActionListener? = null

  fun setOnCardActionListener(listener: OnCardActionListener?) {
    mListener = listener
  }

  /**
   * Items must be MemberCardInfo; any other type fails the cast with a ClassCastException.
   */
  override fun convert(holder: CustomViewHolder, item: Any) {
    bindCard(holder, item as MemberCardInfo)
  }

  protected fun bindCard(holder: CustomViewHolder, item: MemberCardInfo) {
    val useView: TextView = holder.getView(R.id.tv_to_use)
    // Setting a listener also makes the view clickable, so the later isClickable assignments must
    // run after this line to take effect.
    useView.setOnClickListener { mListener?.onUseClick(item) }
    if (item.isPayDiscount()) {
      holder.setText(R.id.tv_discount, item.payDiscountMc)
      holder.setText(R.id.tvDeadline, "有效期 : ${item.cardYxq}")
      holder.setVisible(R.id.tvYe, false)
      holder.setVisible(R.id.tv_balance, false)
      holder.setVisible(R.id.tvDeadline, true)
      holder.setBackgroundResource(R.id.llCardBg, R.drawable.bg_member_card_payd)
      if (item.isValid()) {
        useView.setBackgroundResource(R.drawable.bg_btn_member_card)
        holder.setDrawableEnd(R.id.tv_discount, R.drawable.ic_home_member_card_right)
        useView.setTextColor(Color.parseColor("#A65F42"))
        useView.isClickable = true
        holder.setTextColor(R.id.tv_discount, Color.WHITE)
        holder.setTextColor(R.id.tvDeadline, Color.WHITE)
        holder.setGone(R.id.ivInvalid, true)
      } else {
        useView.setBackgroundResource(R.drawable.bg_btn_member_card_invalid)
        holder.setDrawableEnd(R.id.tv_discount, R.drawable.ic_home_member_card_right_invalid)
        useView.setTextColor(Color.parseColor("#C28972"))
        useView.isClickable = false
        holder.setTextColor(R.id.tv_discount, Color.parseColor("#B67756"))
        holder.setTextColor(R.id.tvDeadline, Color.parseColor("#B67756"))
        holder.setGone(R.id.ivInvalid, false)
      }
      // The adapter's context must be a LifecycleOwner, such as an activity, or this cast throws.
      ClickBinder.bindClick(holder.getView<View>(R.id.tv_discount), context as LifecycleOwner) {
        mListener?.onDiscountClick(item)
      }
    } else {
      // A null card name shows as blank text.
      holder.setText(R.id.tv_discount, item.kmc ?: "")
      holder.setText(R.id.tv_balance, "¥${NumberUtils.formatAmount(item.kyye)}")
      holder.setVisible(R.id.tvYe, true)
      holder.setVisible(R.id.tv_balance, true)
      holder.setVisible(R.id.tvDeadline, false)
      holder.setGone(R.id.ivInvalid, true)
      holder.setBackgroundResource(R.id.llCardBg, R.drawable.bg_member_card)
      holder.setDrawableEnd(R.id.tv_discount, 0)
      // Clears the discount tap handler that a pay-discount card may have left on this recycled
      // row.
      holder.getView<View>(R.id.tv_discount).setOnClickListener(null)
      useView.setBackgroundResource(R.drawable.bg_btn_member_card)
      useView.setTextColor(Color.parseColor("#C06F00"))
      useView.isClickable = true
      holder.setTextColor(R.id.tv_discount, Color.WHITE)
      holder.getView<View>(R.id.tv_balance).setOnClickListener {
        mListener?.onDiscountClick(item)
      }
    }
  }
}
