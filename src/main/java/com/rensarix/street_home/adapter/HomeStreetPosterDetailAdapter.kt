/*
 * Shows street poster entries with an image, title, description, a reformatted time and a like
 * view whose color, icon and text follow hasPraised() and dzl. bindPoster fills a row during
 * normal binding. updateLikeView redraws only the like view of one row from the item's current
 * data, so the item must be changed before it is called.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.utils.DateUtils
import com.rensarix.street_common.bean.StreetPosterInfo
import com.rensarix.street_home.R

class HomeStreetPosterDetailAdapter: BaseQuickAdapter<StreetPosterInfo?, BaseViewHolder>(
	R.layout.item_home_street_poster_detail) {

	override fun convert(helper: BaseViewHolder, item: StreetPosterInfo?) {
		bindPoster(helper, item)
	}

	protected fun bindPoster(helper: BaseViewHolder, item: StreetPosterInfo?) {
		// A null item leaves the row's views as they are.
		item?.run {
			Glide.with(helper.itemView)
					.load(item.tpurl)
					.placeholder(R.drawable.common_shape_gray_round4)
					.error(R.drawable.common_shape_gray_round4)
					.into(helper.getView<ImageView>(R.id.posterImage))
			helper.setText(R.id.posterTitle, item.bt)
			helper.setText(R.id.posterContent, item.ms)

			// bgsj is read with the slash pattern and shown as month, day, hour and minute; input
			// that does not match is handled by DateUtils.reformatDate.
			var time = DateUtils.reformatDate(item.bgsj, "yyyy/MM/dd HH:mm:ss", "MM月dd日 HH:mm")
			helper.setText(R.id.posterTime, time)

			val likeText = helper.getView<TextView>(R.id.posterLike)

			// 点赞
			if (item.hasPraised()) {
				// Praised posts always show the count, even 0; unpraised posts with a dzl of 0 or
				// less show the fixed placeholder text instead.
				likeText.setTextColor(Color.parseColor("#1882FB"))
				likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_street_icon_like_checked, 0, 0, 0)
				likeText.text = item.dzl.toString()
			} else {
				likeText.setTextColor(Color.parseColor("#46505f"))
				likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_street_icon_like_uncheck, 0, 0, 0)
				if (item.dzl <= 0) {
					likeText.text = "点赞"
				} else {
					likeText.text = item.dzl.toString()
				}
			}

		}
	}

	fun updateLikeView(position: Int) {
		// Returns early when no TextView is found for posterLike at that position, leaving the row
		// to pick up the new state on its next normal bind.
		val likeText = getViewByPosition(position, R.id.posterLike) as? TextView ?: return
		// Repeats the like logic of bindPoster; the two must be changed together so a partial
		// update matches a full bind.
		getItem(position)?.run {
			// 点赞
			if (hasPraised()) {
				likeText.setTextColor(Color.parseColor("#1882FB"))
				likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_street_icon_like_checked, 0, 0, 0)
				likeText.text = dzl.toString()
			} else {
				likeText.setTextColor(Color.parseColor("#46505f"))
				likeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_street_icon_like_uncheck, 0, 0, 0)
				if (dzl <= 0) {
					likeText.text = "点赞"
				} else {
					likeText.text = dzl.toString()
				}
			}
		}
	}
}
