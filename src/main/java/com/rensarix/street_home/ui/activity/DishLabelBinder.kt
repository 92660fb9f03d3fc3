/*
 * Binds a dish row: it loads the image from tpUrl, shows cpmch as the name and adds a rank badge
 * based only on the row's position.
 */
package com.rensarix.street_home.ui.activity

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quaravel.libs.common.glide.ImageLoader
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreDishBean

private object DishLabelBinder : (BaseViewHolder, StoreDishBean) -> Unit {
    
    override fun invoke(holder: BaseViewHolder, item: StoreDishBean) {
        // Position 0 gets TOP1, 1 gets TOP2 and 2 gets TOP3; a holder without a position (-1)
        // falls through to the hidden case.
        if (holder.adapterPosition==0){
            holder.setGone(R.id.labelText,false)
            holder.setText(R.id.labelText,"TOP1")
        }else if (holder.adapterPosition==1){
            holder.setGone(R.id.labelText,false)
            holder.setText(R.id.labelText,"TOP2")
        }else if (holder.adapterPosition==2){
            holder.setGone(R.id.labelText,false)
            holder.setText(R.id.labelText,"TOP3")
        }else{
            // Rows are recycled, so the badge is hidden explicitly; otherwise a reused top-three
            // row would keep its old label.
            holder.setGone(R.id.labelText,true)
        }
        ImageLoader.load(item.tpUrl,
            holder.getView<ImageView>(R.id.iconView),0)
        holder.setText(R.id.nameText,item.cpmch)
    }
}
