/*
 * Binds one cell of the store's score and label row and shows exactly one of four views: score,
 * new-store text, phone text or a plain text label. The cell at position 0 always shows the score.
 * Later cells choose a view by the item string.
 */
package com.rensarix.street_home.ui.activity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street_home.R
import com.rensarix.street_home.ui.view.StoreScoreView

private object StoreScoreLabelBinder : (BaseViewHolder, String) -> Unit {

    override fun invoke(holder: BaseViewHolder, item: String) {
        // The choice depends on position, not text, so even "新店" at position 0 is passed to
        // setScore.
        if(holder.adapterPosition==0){
            holder.getView<StoreScoreView>(R.id.scoreView).setScore(item)
            holder.setGone(R.id.scoreView,false)
            holder.setGone(R.id.newText,true)
            holder.setGone(R.id.labelText,true)
            holder.setGone(R.id.phoneText,true)
        }else{
            // Only exact matches on "新店" and "联系商家" take the special views; any other string,
            // including an empty one, becomes the label text.
            if(item=="新店"){
                holder.setGone(R.id.scoreView,true)
                holder.setGone(R.id.newText,false)
                holder.setGone(R.id.labelText,true)
                holder.setGone(R.id.phoneText,true)
            }else if(item=="联系商家"){
                holder.setGone(R.id.scoreView,true)
                holder.setGone(R.id.newText,true)
                holder.setGone(R.id.labelText,true)
                holder.setGone(R.id.phoneText,false)
            }else{
                // Each branch sets the visibility of all four views, so a recycled cell never
                // keeps a view left visible by earlier data.
                holder.setText(R.id.labelText,item)
                holder.setGone(R.id.scoreView,true)
                holder.setGone(R.id.newText,true)
                holder.setGone(R.id.labelText,false)
                holder.setGone(R.id.phoneText,true)
            }
        }
    }
}
