/*
 * Binds StoreRecommendClassBean items to category rows and shows a check image on the row whose
 * flid equals selectedId.
 */
package com.rensarix.street_home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.StoreRecommendClassBean

class StoreRecommendClassAdapter :
  BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_member_store_class) {

  /**
   * The setter only stores the value; callers must refresh the rows themselves to move the check
   * mark.
   */
  var selectedId: String = ""
    set(value) {
      field = value
    }

  override fun convert(holder: BaseViewHolder, item: Any) = bindItem(holder, item as StoreRecommendClassBean)

  protected fun bindItem(holder: BaseViewHolder, item: StoreRecommendClassBean) {
    holder.setText(R.id.nameText, item.flmc)
    holder.setVisible(R.id.checkImg, item.flid == selectedId)
  }
}
