/*
 * Binds one recommended category row: its name above a horizontal list of that category's stores,
 * shown through a new StoreAdapter from ShoppingFragment.
 */
package com.rensarix.street_home.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensarix.street_home.R
import com.rensarix.street_home.bean.ShoppingRecommendCategoryBean

/**
 * 推荐分类绑定器
 * 负责绑定推荐分类列表的数据到视图
 */
class RecommendCategoryBinder(private val fragment: ShoppingFragment) : (BaseViewHolder, ShoppingRecommendCategoryBean) -> Unit {

    override fun invoke(holder: BaseViewHolder, item: ShoppingRecommendCategoryBean) {
        holder.setText(R.id.nameText, item.name)
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false)
        // Rows are recycled and each addItemDecoration call stacks another decoration, so the
        // shared one is added only once per list.
        if (recyclerView.itemDecorationCount <= 0) {
            recyclerView.addItemDecoration(fragment.itemDecoration)
        }
        val adapter = fragment.StoreAdapter()
        recyclerView.adapter = adapter
        // The adapter gets a copy of storeList, so its later edits leave the bean's list alone.
        adapter.setNewInstance(item.storeList?.toMutableList())
    }
}
