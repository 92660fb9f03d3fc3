/*
 * Binds a store recommendation row. The top banner, headline and subline are styled by whether the
 * store is marked isAuto, and then the store's image, name, distance and category are filled in.
 * Colors fall back to fixed defaults when the item supplies none. The distance and category views
 * are hidden when their values are empty.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreRecommendBean
import com.rensarix.street_home.pay.FormatUtils

class WalletRecommendAdapter : BaseQuickAdapter<StoreRecommendBean, BaseViewHolder>(
    R.layout.item_member_store_recommend
) {
    override fun convert(holder: BaseViewHolder, item: StoreRecommendBean) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: StoreRecommendBean) {
        // isAuto picks the banner background, the fixed texts and one set of default colors; the
        // else branch uses the other set.
        if (item.isAuto) {
            holder.setBackgroundResource(
                R.id.topBackground,
                R.drawable.bg_wallet_store_recommend_top_discount
            )
            holder.setText(R.id.amountText, "自动领券，纵享好礼")
            // A non-empty hbzbtsz replaces the default color. It must be a string Color.parseColor
            // accepts, such as "#RRGGBB", or parsing throws an IllegalArgumentException. hbfbtsz
            // works the same way for descText.
            holder.setTextColor(
                R.id.amountText,
                Color.parseColor(
                    if (item.hbzbtsz.isNullOrEmpty()) "#FA9219" else item.hbzbtsz
                )
            )
            holder.setText(R.id.descText, "数量有限")
            holder.setTextColor(
                R.id.descText,
                Color.parseColor(
                    if (item.hbfbtsz.isNullOrEmpty()) "#FEAD4D" else item.hbfbtsz
                )
            )
        } else {
            holder.setBackgroundResource(
                R.id.topBackground,
                R.drawable.bg_wallet_store_recommend_top_cash
            )
            holder.setText(R.id.amountText, "到店享优惠")
            holder.setTextColor(
                R.id.amountText,
                Color.parseColor(
                    if (item.hbzbtsz.isNullOrEmpty()) "#4460AB" else item.hbzbtsz
                )
            )
            holder.setText(R.id.descText, "用券优惠多")
            holder.setTextColor(
                R.id.descText,
                Color.parseColor(
                    if (item.hbfbtsz.isNullOrEmpty()) "#7791D8" else item.hbfbtsz
                )
            )
        }

        // icon_default_store is the placeholder passed to ImageLoader along with dptx.
        ImageLoader.loadImage(item.dptx, holder.getView<ImageView>(R.id.iconImg), R.drawable.icon_default_store)

        holder.setText(R.id.nameText, item.dpmc)

        // jl is formatted by FormatUtils.formatDistance, and the view is hidden when jl is null or
        // empty, so formatted text appears only when a distance is present.
        holder.setText(R.id.distanceText, FormatUtils.formatDistance(item.jl))
        holder.setGone(R.id.distanceText, item.jl.isNullOrEmpty())

        holder.setText(R.id.classText, item.flmc)
        holder.setGone(R.id.classText, item.flmc.isNullOrEmpty())
    }
}
