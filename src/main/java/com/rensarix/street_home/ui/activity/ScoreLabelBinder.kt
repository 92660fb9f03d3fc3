/*
 * Binds one label row. The first adapter position shows the score view, filled from the item
 * string. Later positions show exactly one of three views: the new-store marker, the phone text or
 * the generic label. Which one is shown depends on comparing the item with two fixed strings.
 */
package com.rensarix.street_home.ui.activity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.view.StoreScoreView

/**
 * 评分标签绑定器
 *
 * 将标签字符串数据绑定到 [BaseViewHolder]，处理评分展示/标签展示/新店/联系商家的可见性。
 */
object ScoreLabelBinder : (BaseViewHolder, String) -> Unit {

    /** 执行绑定逻辑 */
    override fun invoke(helper: BaseViewHolder, item: String) {
        bindScoreLabel(helper, item)
    }

    /** 内部实现：根据位置和内容决定显示评分视图、新店标识、标签文本或电话文本 */
    private fun bindScoreLabel(helper: BaseViewHolder, item: String) {
        // Position 0 is checked first, so a first item of "新店" still goes to the score view.
        if (helper.adapterPosition == 0) {
            // 设置评分
            helper.getView<StoreScoreView>(R.id.scoreView).setScore(item)
            // 显示评分，隐藏新店、标签和电话
            helper.setGone(R.id.scoreView, false)
            // Every branch sets the visibility of all four views because rows are recycled.
            // Leaving any one out would keep a previous row's state.
            helper.setGone(R.id.newText, true)
            helper.setGone(R.id.labelText, true)
            helper.setGone(R.id.phoneText, true)
        } else {
            // These are exact string matches. For example, "新店" at position 2 shows newText,
            // "联系商家" shows phoneText, and any other text becomes the label.
            if (item == "新店") {
                // 显示新店，隐藏评分、标签和电话
                helper.setGone(R.id.scoreView, true)
                helper.setGone(R.id.newText, false)
                helper.setGone(R.id.labelText, true)
                helper.setGone(R.id.phoneText, true)
            } else if (item == "联系商家") {
                // 显示电话，隐藏评分、新店和标签
                helper.setGone(R.id.scoreView, true)
                helper.setGone(R.id.newText, true)
                helper.setGone(R.id.labelText, true)
                helper.setGone(R.id.phoneText, false)
            } else {
                // 显示标签，隐藏评分、新店和电话
                helper.setText(R.id.labelText, item)
                helper.setGone(R.id.scoreView, true)
                helper.setGone(R.id.newText, true)
                helper.setGone(R.id.labelText, false)
                helper.setGone(R.id.phoneText, true)
            }
        }
    }
}
