/*
 * Binds StoreRecommendBean items to store recommendation cards, building a headline with an
 * enlarged number and choosing a discount or cash-gift theme from isDiscount. Text colours come
 * from the bean's hbzbtsz and hbfbtsz when present, otherwise from fixed defaults for each theme.
 * The store icon, name, distance and category are filled last, and distance and category are
 * hidden when their source is empty.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.quaravel.libs.common.utils.NumberUtils
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreRecommendBean
import com.rensarix.street_home.pay.FormatUtils

class StoreRecommendAdapter :
  BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_member_store_recommend) {

  override fun convert(holder: BaseViewHolder, item: Any) = bindItem(holder, item as StoreRecommendBean)

  protected fun bindItem(holder: BaseViewHolder, item: StoreRecommendBean) {
    val amountSpan = SpannableStringBuilder()
    if (item.isDiscount) {
      amountSpan.append("最高立享")
      amountSpan.append(item.zgzk)
      amountSpan.append("折")
      // Enlarges only the number to 18dp: the prefix is four characters and the final unit
      // character is excluded. For example, zgzk "8.5" gives an eight-character text, and the span
      // from 4 to 7 covers "8.5".
      amountSpan.setSpan(
        AbsoluteSizeSpan(18, true),
        4,
        amountSpan.length - 1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    } else {
      amountSpan.append("充值最高送")
      amountSpan.append(NumberUtils.trimTrailingZeros(item.zsje))
      amountSpan.append("元")
      // Same sizing with a five-character prefix, so a formatted amount of "50" gives an
      // eight-character text with the span running from 5 to 7.
      amountSpan.setSpan(
        AbsoluteSizeSpan(18, true),
        5,
        amountSpan.length - 1,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    holder.setText(R.id.amountText, amountSpan)
    if (item.isDiscount) {
      holder.setBackgroundResource(
        R.id.topBackground,
        R.drawable.bg_member_store_recommend_top_discount
      )
      // Color.parseColor throws on a malformed colour string from the bean.
      holder.setTextColor(
        R.id.amountText,
        Color.parseColor(if (item.hbzbtsz.isNullOrEmpty()) "#F65644" else item.hbzbtsz)
      )
      holder.setText(R.id.descText, "折扣更划算")
      holder.setTextColor(
        R.id.descText,
        Color.parseColor(if (item.hbfbtsz.isNullOrEmpty()) "#A5F26353" else item.hbfbtsz)
      )
    } else {
      holder.setBackgroundResource(
        R.id.topBackground,
        R.drawable.bg_member_store_recommend_top_cash
      )
      holder.setTextColor(
        R.id.amountText,
        Color.parseColor(if (item.hbzbtsz.isNullOrEmpty()) "#2C5DCF" else item.hbzbtsz)
      )
      holder.setText(R.id.descText, "数量有限")
      holder.setTextColor(
        R.id.descText,
        Color.parseColor(if (item.hbfbtsz.isNullOrEmpty()) "#A52C5DCF" else item.hbfbtsz)
      )
    }
    ImageLoader.load(item.dptx, holder.getView<ImageView>(R.id.iconImg), R.drawable.icon_default_store)
    holder.setText(R.id.nameText, item.dpmc)
    holder.setText(R.id.distanceText, FormatUtils.formatDistance(item.jl))
    // Visibility follows the raw jl value, not the formatted text.
    holder.setGone(R.id.distanceText, item.jl.isNullOrEmpty())
    holder.setText(R.id.classText, item.flmc)
    holder.setGone(R.id.classText, item.flmc.isNullOrEmpty())
  }
}
