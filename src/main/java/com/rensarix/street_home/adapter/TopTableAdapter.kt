/*
 * Binds string labels to a row of tabs and highlights the one at selectedPosition. Changing
 * selectedPosition notifies only the old and new rows, which are then rebound through convert.
 */
package com.rensarix.street_home.adapter

import android.graphics.Color
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street_home.R

class TopTableAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_member_find_store_class3) {

  private var previousPosition = -1 // 上一个选中位置

  /**
   * Setting -1 clears the highlight; setting the current value again triggers no refresh.
   */
  var selectedPosition = -1
    set(value) {
      previousPosition = field
      field = value
      // 只刷新选中状态发生变化的项
      val current = field
      if (current != previousPosition) {
        if (current >= 0) notifyItemChanged(current)
        if (previousPosition >= 0) notifyItemChanged(previousPosition)
      }
    }

  override fun convert(holder: BaseViewHolder, item: Any) = bindItem(holder, item as String)

  protected fun bindItem(holder: BaseViewHolder, s:String) {
    try {
      holder.setText(R.id.nameText, s)
      // getItemPosition finds the label's index by value, so when labels repeat, each copy
      // resolves to the first matching index.
      if (selectedPosition>=0&&selectedPosition==getItemPosition(s)){
        Log.e("main", "----------onPageSelected---选中")
        holder.getView<TextView>(R.id.nameText).setTextColor(Color.parseColor("#ff1882fb"))
        holder.getView<LinearLayout>(R.id.ll_parent).setBackgroundResource(R.drawable.bg_store_class_selected)
      }else{
        Log.e("main", "----------onPageSelected--www-")
        holder.getView<TextView>(R.id.nameText).setTextColor(Color.parseColor("#ff46505f"))
        holder.getView<LinearLayout>(R.id.ll_parent).setBackgroundResource(R.drawable.bg_store_class_unselect)
      }
    }catch (e:Exception){
      Log.e("main","------DishesAdapter----errrr---" )
    }
  }
}
